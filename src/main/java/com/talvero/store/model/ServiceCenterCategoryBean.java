/*
 * Describes a category node that can nest to any depth, since child holds further
 * ServiceCenterCategoryBean instances, and carries its own list of ServiceCenterProblem entries.
 * Both lists stay null until set. Unlike the int id, pid and PCOriesOrder are strings, so a plain
 * string comparison of PCOriesOrder would place "10" before "9".
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

public class ServiceCenterCategoryBean implements Serializable {

    /**
     * Recursive link; a leaf node has this null or empty.
     */
    private List<ServiceCenterCategoryBean> child;
    private int id;
    private String PCOriesName;
    private String PCOriesOrder;
    private String pid;
    private List<ServiceCenterProblem> problems;

    public List<ServiceCenterCategoryBean> getChild() {
        return child;
    }

    public int getId() {
        return id;
    }

    public String getPCOriesName() {
        return PCOriesName;
    }

    public String getPCOriesOrder() {
        return PCOriesOrder;
    }

    public String getPid() {
        return pid;
    }

    public List<ServiceCenterProblem> getProblems() {
        return problems;
    }

    public void setChild(List<ServiceCenterCategoryBean> child) {
        this.child = child;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPCOriesName(String pCOriesName) {
        PCOriesName = pCOriesName;
    }

    public void setPCOriesOrder(String pCOriesOrder) {
        PCOriesOrder = pCOriesOrder;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    public void setProblems(List<ServiceCenterProblem> problems) {
        this.problems = problems;
    }

}
