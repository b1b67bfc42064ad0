/*
 * Holds the member part of the e-mail login reply: identity, state, third-party login data and
 * display names. The int fields have no initialisers, so any the reply leaves out read as 0, and a
 * missing id is therefore the same as no matching member.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * Member returned at the top level of the e-mail login reply. An id of 0 means no member matched;
 * userState 1 is an active account and 0 an inactive one.
 */
public class UserInfoBean implements Serializable {

    /**
     * 0 when absent from the reply, which the login reply treats as no member matched.
     */
    private int id;
    private String email;
    /**
     * Only the values 1 and 0 have a stated meaning here.
     */
    private int userState;
    private int source;
    /**
     * Kept as text, unlike the numeric id.
     */
    private String thirdPartUserId;
    private String consigneeName;
    private String userName;
    private int isNew;
    /**
     * A String, unlike the other int codes of this class.
     */
    private String type;
    /**
     * 1 when a Facebook login's e-mail already belongs to an ordinary account.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getThirdPartUserId() {
        return thirdPartUserId;
    }

    public void setThirdPartUserId(String thirdPartUserId) {
        this.thirdPartUserId = thirdPartUserId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
