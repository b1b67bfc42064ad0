/*
 * Describes one selectable category behind getters and setters: ids and names as strings, a follow
 * flag string, a product count and a local checked state.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class GatherSingleSelectBean implements Serializable{
    /**
     * categoryId : 65152
     * categoryName : Beck Systems
     * categoryName_en : Beck Systems
     * follow_flag : N
     * productNum : 11583
     */

    private String categoryId;
    private String categoryName;
    private String categoryName_en;
    /**
     * Kept as a string; the sample above shows "N", and nothing here maps it to a boolean.
     */
    private String follow_flag;
    /**
     * An int, so an absent count reads as 0.
     */
    private int productNum;
   /**
    * Not part of the sample data. It starts false and changes only through setChecked.
    */
   private boolean checked;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName_en() {
        return categoryName_en;
    }

    public void setCategoryName_en(String categoryName_en) {
        this.categoryName_en = categoryName_en;
    }

    public String getFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(String follow_flag) {
        this.follow_flag = follow_flag;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
