/*
 * Groups the custom property options of one category under its name and id, with non-null
 * defaults: an empty name, id -1 and an empty list. clone() uses Object's shallow copy, so a clone
 * shares the same category list, and the CustomPropertyArrBean items in it, with the original.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomCategory implements Serializable ,Cloneable{

    private static final long serialVersionUID = 1642506854895556800L;
    /**
     * category : [{"categoryName" : "centimetres", "customCategoryId" : 1}]
     * categoryName : 身高范围
     * customCategoryId : 1
     */

    public String categoryName = "";
    /**
     * -1 is the value before any id is assigned.
     */
    public int customCategoryId = -1;
    public ArrayList<CustomPropertyArrBean> category = new ArrayList<>();

    /**
     * Kept protected, so only code in this package or in subclasses can call it; it throws nothing
     * here because the class implements Cloneable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList<CustomPropertyArrBean> getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public void setCategory(ArrayList<CustomPropertyArrBean> category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
    }


}
