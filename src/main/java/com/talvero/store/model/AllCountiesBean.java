/*
 * Serializable country entry with banner, code, id, name, phone prefix, short name, sort letters
 * and status; the banner and name getters never return null, and the phone getter removes plus
 * signs.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class AllCountiesBean implements Serializable {
    private static final long serialVersionUID = -2070807220488533148L;
    private String banner;
    private String code;
    private int id;
    private String name;
    private String phone;
    private String shortName;
    private String sortLetters;
    private int status;

    public AllCountiesBean() {
    }

    public String getBanner() {
        // Returns "" instead of null, so callers can use the result without a null check; getName
        // does the same.
        return this.banner == null ? "" : this.banner;
    }

    public String getCode() {
        return this.code;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name == null ? "" : this.name;
    }

    public String getPhone() {
        // The regex needs "\\+" because a bare + is a quantifier; every plus sign is removed, so
        // "+81" gives "81". phone must be set before this call, because replaceAll is invoked on
        // it directly.
        return this.phone.replaceAll("\\+", "");
    }

    public String getShortName() {
        return this.shortName;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public int getStatus() {
        return this.status;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
