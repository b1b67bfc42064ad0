/*
 * Reason id and its reasonLang text, with getters and setters only and no serialization support.
 */
package com.talvero.store.model;

public class CancelResonBean {
    int reasonId;
    String reasonLang;

    public int getReasonId() {
        return reasonId;
    }

    public String getReasonLang() {
        return reasonLang;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setReasonLang(String reasonLang) {
        this.reasonLang = reasonLang;
    }
}
