/*
 * Holds one help-centre question as an id, a title and a category id, read as a plain bean.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * A help-centre question (member/help/problemList.htm "problems", and the problems of a help
 * category): its id, its title and the id of the category it sits in. Tapping it opens its help
 * page, built from the id and the category id.
 */
public class ServiceCenterProblem implements Serializable {

    private int id;
    private String title;
    /**
     * An int, so it is 0 when the reply omits it; opening the help page needs both this and the
     * id.
     */
    private int categoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
