/*
 * Mutable, Serializable line of a combo deal that mixes server prices with choices made on the
 * device. Its defaults make every item selected with quantity "1" before the user touches it.
 * ProductDetailBean.getComboDealTotalPrice reads select, productPrice and additionalPrice from
 * these objects to total the deal.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * One product of a combo deal (productDetails.additionalProducts): bought with the main product
 * it costs additionalPrice. select and skuData are set on the device while the user puts the
 * deal together; the first entry is the main product itself.
 */
public class CombolDealbean implements Serializable {

    private static final long serialVersionUID = -2411630529617314861L;
    private String productId;
    private String productName;
    private String firstPictureUrl;
    private double productPrice;
    /**
     * The price used in the combo total for every entry after the first; the first entry uses its
     * own productPrice instead.
     */
    private double additionalPrice;
    private double promotionPrice;
    private String discountDesc;
    /**
     * Stored as text with the default "1", so an item the user never touched still reports a
     * quantity of one.
     */
    private String num = "1";
    /**
     * Items start selected, so a freshly loaded deal totals every product until the user deselects
     * some. For example, a main product at 30 plus one add-on whose additional price is 12 gives a
     * total of 42.
     */
    private boolean select = true;
    private CommentSKUData skuData;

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

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    /** 0 when the product has no promotion. */
    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    /** The quantity chosen, as the SKU picker reports it. */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The options chosen for this product; null until chosen. */
    public CommentSKUData getSkuData() {
        return skuData;
    }

    public void setSkuData(CommentSKUData skuData) {
        this.skuData = skuData;
    }
}
