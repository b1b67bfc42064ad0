/*
 * Holds one reply in a case conversation as a plain Serializable value object. Every field has a
 * matching getter and setter, and none of them checks, converts or derives anything, so values
 * stay exactly as the caller stored them.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and breaks reading of instances serialized earlier.
 */
public class CaseReplyListBean implements Serializable {

    /**
     * Numeric creation time, kept beside the preformatted gmtCreate text; the two are set
     * independently and nothing keeps them in step.
     */
    private long addTimeTimestamp;
    private String content;//对话内容
    private String gmtCreate;//格式化日期
    private int id;//对话id
    private String images;
    private int pid;//父级title的caseId
    private int replyType;//0: 官方客服 1:用户 2:系统客服
    private int state;

    public long getAddTimeTimestamp() {
        return addTimeTimestamp;
    }

    public void setAddTimeTimestamp(long addTimeTimestamp) {
        this.addTimeTimestamp = addTimeTimestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
