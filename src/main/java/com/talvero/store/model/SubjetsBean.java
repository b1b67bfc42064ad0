/*
 * Holds one subject record as serializable fields with plain getters and setters. It has an id,
 * name, type, description, a double discount, two string thresholds, an int way code, a use flag,
 * a list of GatherSubjectDetailBean details and a list of cart id strings. There is no logic
 * beyond storing and returning values.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes both lists and their elements, so those element types
 * must be serializable too.
 */
public class SubjetsBean implements Serializable {


    private String type;
    /**
     * num2use and price2use are strings, not numbers, and no parsing happens in this class.
     */
    private String num2use;
    private String price2use;
    /**
     * getIfUse and isIfUse both return this same field, so code that looks up either accessor name
     * sees one value.
     */
    private boolean ifUse;
    private double discount;
    private String against;
    private String desc;
    private String id;
    private String name;
    private int way;
    /**
     * Setters keep the caller's list object and getters return it directly, so changes made
     * through either side are shared. Both lists stay null until set.
     */
    private List<GatherSubjectDetailBean> details;

    private List<String> originalCartIds;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum2use() {
        return num2use;
    }

    public void setNum2use(String num2use) {
        this.num2use = num2use;
    }

    public String getPrice2use() {
        return price2use;
    }

    public void setPrice2use(String price2use) {
        this.price2use = price2use;
    }

    public boolean getIfUse() {
        return ifUse;
    }

    public void setIfUse(boolean ifUse) {
        this.ifUse = ifUse;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getAgainst() {
        return against;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public List<GatherSubjectDetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<GatherSubjectDetailBean> details) {
        this.details = details;
    }

    public boolean isIfUse() {
        return ifUse;
    }

    public List<String> getOriginalCartIds() {
        return originalCartIds;
    }

    public void setOriginalCartIds(List<String> originalCartIds) {
        this.originalCartIds = originalCartIds;
    }
}
