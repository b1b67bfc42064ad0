/*
 * Holds one recommended product of the product page's "customers also bought" list, parsed from
 * the reply's fields, and plugs into the also-viewed grid through the parent's price-text getters.
 * Its two price-text overrides build the shown text from the stored numeric prices on every call,
 * so the grid cell needs no price strings from the server.
 */
package com.talvero.store.model;

import com.talvero.store.base.MyApplication;

import java.io.Serializable;

/**
 * A product of recommendProducts (products/productRecommend/alsoBoughtProductsRecommend.htm),
 * shown under "customers also bought" on the older product page, in the same grid cell as the
 * also-viewed products; the server sends no price texts here, so they are formatted from the
 * prices in the current currency.
 */
public class ProductDetailRecommendProductsBean extends ProductAlsoViewedBean implements Serializable {

    /**
     * Fixes the serialized form's version, so instances written with this class can still be read
     * back after unrelated edits.
     */
    private static final long serialVersionUID = 5561932214736160813L;
    private String productId;
    private String productName;
    private String firstPictureUrl;
    /**
     * A plain number; the text shown for it comes from getProductPriceStr, not from a server
     * field.
     */
    private double productPrice;
    /**
     * The reduced price, turned into text by getPromotionPriceStr in the same way as productPrice.
     */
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

    @Override
    public String getProductPriceStr() {
        // Computed on each call through the application singleton rather than stored, so the text
        // follows whatever price formatting the app uses at the moment of the call.
        return MyApplication.getInstance().formatPrice(productPrice);
    }

    @Override
    public String getPromotionPriceStr() {
        return MyApplication.getInstance().formatPrice(promotionPrice);
    }
}
