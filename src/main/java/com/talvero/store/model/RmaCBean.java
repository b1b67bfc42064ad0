/*
 * Leaf tier of the reason tree, held in RmaBBean.childReason; it has the same reason fields as the
 * upper tiers but no child list, so the tree ends here. Ints default to zero and reasonName to
 * null.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class RmaCBean implements Serializable {
    private static final long serialVersionUID = -1987657316654467630L;
    private int isAttachment;
    private int levelId;
    private int pid;
    private int reasonId;
    private String reasonName;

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
