/*
 * Serializable data holder for one product in a category block: an id, a list of picture URLs, and
 * a regular and a promotion price. pictureUrl stays null and both prices stay 0.0 until their
 * setters are called.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

public class ZhuanTiCategoriesProductBean implements Serializable {

    private String id;
    private List<String> pictureUrl;
    private double productPrice;
    private double promotionPrice;

    public String getId() {
        return id;
    }

    public List<String> getPictureUrl() {
        return pictureUrl;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPictureUrl(List<String> pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }
}
