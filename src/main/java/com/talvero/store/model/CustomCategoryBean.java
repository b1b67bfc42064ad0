/*
 * Holds a custom category's display name and numeric id. The fields are public and are also
 * exposed through getters and setters, so both ways of access reach the same values.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CustomCategoryBean implements Serializable {


    /**
     * categoryName : 身高范围
     * customCategoryId : 1
     */
    private static final long serialVersionUID = -7574613428761254940L;
    public String categoryName;
    public int customCategoryId;

    public String getCategoryName() {
        return categoryName;
    }

    public int getCustomCategoryId() {
        return customCategoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCustomCategoryId(int customCategoryId) {
        this.customCategoryId = customCategoryId;
    }


}
