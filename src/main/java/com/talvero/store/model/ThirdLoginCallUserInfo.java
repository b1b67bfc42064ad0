/*
 * Holds a user record with an int id, user name, email, three int status fields, a type string, an
 * int source and a separate string id in thirdPartUserId. Each field has a plain getter and
 * setter, and nothing is validated or derived.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ThirdLoginCallUserInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable as long as the field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1465029716600001049L;

    private int id;
    private String userName;
    private String email;
    /**
     * userState and states are independent fields with their own accessors, so setting one never
     * changes the other.
     */
    private int userState;
    private int states;
    /**
     * An int rather than a boolean, and this class does not interpret its values.
     */
    private int isNew;
    private String type;
    private int source;

    /**
     * A String, while id is an int, so the two identifiers cannot be compared directly.
     */
    private  String  thirdPartUserId;

    public String getThirdPartUserId() {
        return thirdPartUserId;
    }

    public void setThirdPartUserId(String thirdPartUserId) {
        this.thirdPartUserId = thirdPartUserId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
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

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }
}
