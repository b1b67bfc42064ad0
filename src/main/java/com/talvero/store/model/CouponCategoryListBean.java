/*
 * Describes one category attached to a coupon: ids and names as strings, plus a product count as
 * an int. CouponListBean holds a list of these, and its getCategoryStr joins their getCategoryName
 * values.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CouponCategoryListBean implements Serializable {


    /**
     * categoryAliasName : Beck electronics
     * categoryId : 4389
     * categoryName : 笔记本
     * categoryName_en : Notebook
     * categoryNavigationName : Electronics / Computer &apos; s Acceessories and Components / Beck electronics
     * count : 3004
     */

    private String categoryAliasName;
    /**
     * The id is kept as a string, as the quoted sample above shows, so comparing it with a numeric
     * id needs a conversion first.
     */
    private String categoryId;
    private String categoryName;
    private String categoryName_en;
    private String categoryNavigationName;
    /**
     * count is a primitive int, so an absent count reads as 0.
     */
    private int count;

    public String getCategoryAliasName() {
        return categoryAliasName;
    }

    public void setCategoryAliasName(String categoryAliasName) {
        this.categoryAliasName = categoryAliasName;
    }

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

    /**
     * The English name is kept apart from categoryName, and neither getter falls back to the
     * other.
     */
    public String getCategoryName_en() {
        return categoryName_en;
    }

    public void setCategoryName_en(String categoryName_en) {
        this.categoryName_en = categoryName_en;
    }

    public String getCategoryNavigationName() {
        return categoryNavigationName;
    }

    public void setCategoryNavigationName(String categoryNavigationName) {
        this.categoryNavigationName = categoryNavigationName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
