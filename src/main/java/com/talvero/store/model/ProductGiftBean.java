/*
 * Serializable description of a gift product: gift id, product id, first picture URL and the sales
 * property entries the gift offers.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * makes earlier serialized gifts unreadable.
 */
public class ProductGiftBean implements Serializable
{
    int giftId;
    String firstPictureUrl;
    String productId;
    /**
     * Package-private like the other fields, so classes in this package can bypass the accessors.
     */
    List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr;

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getProductId() {
        return productId;
    }

    public List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> getSkuPropertyArr() {
        return skuPropertyArr;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkuPropertyArr(List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr) {
        this.skuPropertyArr = skuPropertyArr;
    }
}
