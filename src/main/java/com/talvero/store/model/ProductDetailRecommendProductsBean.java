package com.talvero.store.model;

import java.io.Serializable;

/**
 * A product of recommendProducts (products/productRecommend/alsoBoughtProductsRecommend.htm),
 * shown under "customers also bought" on the older product page.
 */
public class ProductDetailRecommendProductsBean implements Serializable {

    private static final long serialVersionUID = 5561932214736160813L;
    private String productId;
    private String productName;
    private String firstPictureUrl;
    private double productPrice;
    private double promotionPrice;
    private int promotionDiscount;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(int promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }
}
