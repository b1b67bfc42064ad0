/*
 * Describes one product in a flash sale behind getters and setters. Ids and names are strings,
 * original and flash prices are doubles, ratings, reviews and stock counts are ints, and rate is a
 * long.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class FlashSaleProductBean implements Serializable {

    /**
     * productId : 12648084
     * productName :
     * firstPictureUrl :
     * productPrice : 99.68
     * stars : 100
     * review : 96
     * remainStock : 400
     * isSoldOut : 0
     * fastDelivery : 1
     * activator : 1
     * promotionsPrice : 88
     * soldNum : 240
     * promotionStock : 500
     * rate : 9999999999999
     */

    private String productId;
    private String productName;
    private String firstPictureUrl;
    /**
     * activator, stars, review, remainStock, fastDelivery, soldNum and promotionStock are
     * primitive ints that read 0 when unset; only isSoldOut has a different default.
     */
    private int activator;
    /**
     * Prices are doubles, so arithmetic on them may not give exact decimal results, and formatting
     * is left to the caller.
     */
    private double productPrice;           //商品原价
    private int stars;
    private int review;
    private int remainStock;
    /**
     * Starts at -1 instead of Java's default 0, so a bean whose data never set this field can be
     * told apart from one set to 0 or 1.
     */
    private int isSoldOut=-1;               //是否售完
    private int fastDelivery;              //是否支持快速发货
    private double promotionsPrice;          //秒杀价
    private int soldNum;
    private int promotionStock;
    /**
     * Held as a long because the sample value in the comment above is larger than an int can hold.
     */
    private long rate;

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

    public int getActivator() {
        return activator;
    }

    public void setActivator(int activator) {
        this.activator = activator;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getRemainStock() {
        return remainStock;
    }

    public void setRemainStock(int remainStock) {
        this.remainStock = remainStock;
    }

    /**
     * Returns -1 until setIsSoldOut runs.
     */
    public int getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(int isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public int getFastDelivery() {
        return fastDelivery;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public double getPromotionsPrice() {
        return promotionsPrice;
    }

    public void setPromotionsPrice(double promotionsPrice) {
        this.promotionsPrice = promotionsPrice;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public int getPromotionStock() {
        return promotionStock;
    }

    public void setPromotionStock(int promotionStock) {
        this.promotionStock = promotionStock;
    }

    public long getRate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }
}
