/*
 * Holds the display data of one product entry: ids, a picture link, prices both as doubles and as
 * preformatted strings, a discount, delivery and new flags, and token and source strings, all
 * through plain accessors. It is Serializable, so these entries can pass through standard Java
 * serialization.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ProductAlsoViewedBean implements Serializable {
    String firstPictureUrl;
    /**
     * promotionSmallPic starts as an empty string instead of null, so a read before any setter
     * call returns a non-null value; the other strings here start as null.
     */
    String productId, promotionPriceStr, productPriceStr,promotionSmallPic="",recommendationToken,source;
    private int promotionDiscount;
    /**
     * A bean built with new starts with fastDelivery 1 and isNew 0, values kept until a setter
     * replaces them, so getFastDelivery() returns 1 and getIsNew() returns 0 on a fresh instance.
     */
    int fastDelivery=1,isNew=0;
    /**
     * The numeric prices are kept apart from the matching Str fields, with no link between them:
     * setProductPrice leaves productPriceStr unchanged, so each of the pair is set separately.
     */
    double productPrice, promotionPrice;

    public int getFastDelivery() {
        return fastDelivery;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getProductId() {
        return productId;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getProductPriceStr() {
        return productPriceStr;
    }


    public double getPromotionPrice() {
        return promotionPrice;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public String getPromotionPriceStr() {
        return promotionPriceStr;
    }

    public String getPromotionSmallPic() {
        return promotionSmallPic;
    }

    public String getRecommendationToken() {
        return recommendationToken;
    }

    public String getSource() {
        return source;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPriceStr(String productPriceStr) {
        this.productPriceStr = productPriceStr;
    }

    public void setPromotionDiscount(int promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotionPriceStr(String promotionPriceStr) {
        this.promotionPriceStr = promotionPriceStr;
    }

    public void setPromotionSmallPic(String promotionSmallPic) {
        this.promotionSmallPic = promotionSmallPic;
    }

    public void setRecommendationToken(String recommendationToken) {
        this.recommendationToken = recommendationToken;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
