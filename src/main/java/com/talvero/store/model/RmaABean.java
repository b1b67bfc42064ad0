/*
 * Top tier of a three-tier reason tree: each RmaABean carries its reasonId, reasonName, levelId,
 * pid and isAttachment, plus a list of RmaBBean children, which in turn hold RmaCBean leaves. All
 * fields are plain properties with no checks between them, and childReason stays null until set.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RmaABean implements Serializable {
    private static final long serialVersionUID = 1951642303492514972L;
    private ArrayList<RmaBBean> childReason;
    private int isAttachment;
    private int levelId;
    private int pid;
    private int reasonId;
    private String reasonName;

    /**
     * Returns the stored list itself, so adding or removing children through it changes this node.
     */
    public ArrayList<RmaBBean> getChildReason() {
        return childReason;
    }

    public int getIsAttachment() {
        return isAttachment;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getPid() {
        return pid;
    }

    public int getReasonId() {
        return reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setChildReason(ArrayList<RmaBBean> childReason) {
        this.childReason = childReason;
    }

    public void setIsAttachment(int isAttachment) {
        this.isAttachment = isAttachment;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

}
