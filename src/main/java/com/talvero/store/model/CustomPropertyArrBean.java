/*
 * Holds one selectable custom property value with its category, both as a nested
 * CustomCategoryBean and as flat name and id fields, along with its identity, name, price, list
 * position and mutex ids. isCheck starts false and isEnable starts true; setCheck and setEnable
 * change them, and every other field is stored as given.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CustomPropertyArrBean implements Serializable {

    /**
     * customCategory : {"categoryName":"身高范围","customCategoryId":1}
     * customName : 小于100cm
     * customIdentId : 1000
     * price : 0.0
     * customMutexIds
     */
    private static final long serialVersionUID = 2565929496598199830L;
    public String categoryName;
    public CustomCategoryBean customCategory;
    /**
     * categoryName and customCategoryId repeat data in customCategory. Nothing syncs them, so
     * setting one leaves the others unchanged.
     */
    public int customCategoryId;
    public int customIdentId;
    public String customName;
    /**
     * A double, so prices such as 0.1 are binary approximations when summed.
     */
    public double price;
    public int index;
    /**
     * One String for all mutex ids; nothing in this class splits or checks it.
     */
    public String customMutexIds;
    /* CustomColorItem 用到ischeck */
    public boolean isCheck = false;
    /*false 表示判断是否可用*/
    public boolean isEnable = true;

    public String getCategoryName() {
        return categoryName;
    }

    public CustomCategoryBean getCustomCategory() {
        return customCategory;
    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public int getCustomIdentId() {
        return customIdentId;
    }

    public String getCustomMutexIds() {
        return customMutexIds;
    }

    public String getCustomName() {
        return customName;
    }

    public int getIndex() {
        return index;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The accessors drop the is prefix from the setter names (setCheck, setEnable), so the bean
     * property names are check and enable.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCustomCategory(CustomCategoryBean customCategory) {
        this.customCategory = customCategory;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
    }

    public void setCustomIdentId(int customIdentId) {
        this.customIdentId = customIdentId;
    }

    public void setCustomMutexIds(String customMutexIds) {
        this.customMutexIds = customMutexIds;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
