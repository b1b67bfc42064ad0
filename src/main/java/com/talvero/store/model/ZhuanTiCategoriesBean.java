/*
 * Serializable data holder for one category block: its name, picture fields, a "more" text and
 * link, and the list of products shown under it. Values are filled through the setters and read
 * back unchanged through the getters.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhuanTiCategoriesBean implements Serializable{

    private String moreText;
    private String moreUrl;
    private String name;
    private String picture;
    private String pictureUrl;

    /**
     * Starts as an empty list, so getProducts returns a list rather than null until setProducts
     * replaces it. The getter hands out this same list, so adding to it changes the bean.
     */
    private List<ZhuanTiCategoriesProductBean> products = new ArrayList();

    public String getMoreText() {
        return moreText;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<ZhuanTiCategoriesProductBean> getProducts() {
        return products;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setProducts(List<ZhuanTiCategoriesProductBean> products) {
        // Stores the given list reference itself, null included, with no copy.
        this.products = products;
    }
}
