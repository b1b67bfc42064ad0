/*
 * Middle tier of the reason tree, found in RmaABean.childReason: it repeats the same five reason
 * fields and holds its own children as RmaCBean items. Nothing here checks that levelId or pid
 * agree with the parent node.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RmaBBean implements Serializable {
    private static final long serialVersionUID = -1509714484403342484L;
    private ArrayList<RmaCBean> childReason;
    private int isAttachment;
    private int levelId;
    private int pid;
    private int reasonId;
    private String reasonName;

    /**
     * Returns the live list, which may be null when the node has no children set.
     */
    public ArrayList<RmaCBean> getChildReason() {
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

    public void setChildReason(ArrayList<RmaCBean> childReason) {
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
