/*
 * Serializable holder of a category id and name with bean accessors, so it can be passed whole in
 * an Intent or Bundle.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * One category tab of the old new-arrivals / best-sellers / exclusive screens, from the
 * categoryList of nb/product/getProductList.htm. The leading "All" tab has only a name.
 */
public class CategoryChild implements Serializable {
    /**
     * Stays 0 when unset, as for the leading tab that carries only a name.
     */
    private int categoryId;
    private String categoryName;

    public CategoryChild() {
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
