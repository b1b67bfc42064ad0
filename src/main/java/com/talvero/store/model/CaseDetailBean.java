/*
 * Serializable case record with add time (as a string and as a long timestamp), attachment,
 * consultation name, content, id, complaint and open flags, a list of replies, a state and a
 * title, accessed through plain getters and setters. No serialVersionUID is declared, so Java
 * computes one from the class shape, and changing the fields changes it and breaks reading earlier
 * serialized forms.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

public class CaseDetailBean implements Serializable{
   private String addTime;
   private long addTimeTimestamp;
   private String attrchment;
   private String consultationName;
   private String content;
   private int id;
   private String isComplain;
   private int isOpen;
    /**
     * Serializing the bean also serializes this list, so the list and every CaseReplyListBean in
     * it must be Serializable, or writing fails with NotSerializableException.
     */
    private List<CaseReplyListBean> replys;
    private int state;
    private String title;

    public CaseDetailBean() {
    }

    public String getAddTime() {
        return this.addTime;
    }

    public long getAddTimeTimestamp() {
        return this.addTimeTimestamp;
    }

    public String getAttrchment() {
        return this.attrchment;
    }

    public String getConsultationName() {
        return this.consultationName;
    }

    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    /**
     * isComplain is held as a String and isOpen as an int, so the two flags are compared
     * differently by callers.
     */
    public String getIsComplain() {
        return this.isComplain;
    }

    public int getIsOpen() {
        return this.isOpen;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this bean; it is null
     * until setReplys or a deserializer assigns it.
     */
    public List<CaseReplyListBean> getReplys() {
        return this.replys;
    }

    public int getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeTimestamp(long addTimeTimestamp) {
        this.addTimeTimestamp = addTimeTimestamp;
    }

    public void setAttrchment(String attrchment) {
        this.attrchment = attrchment;
    }

    public void setConsultationName(String consultationName) {
        this.consultationName = consultationName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsComplain(String isComplain) {
        this.isComplain = isComplain;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setReplys(List<CaseReplyListBean> replys) {
        this.replys = replys;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
