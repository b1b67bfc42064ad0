/*
 * Holds one wishlist product as serializable fields. These include ids, name, introduction, three
 * double prices, a picture url, integer flags, a website id and a libkey. Three extra booleans,
 * is_show_del, isSelected and showMore, have their own accessors and share no logic with the
 * product fields.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * 心愿单实体类
 */

public class WishlistBean implements Serializable {


    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -6442436789547618370L;

    private int id;
    private int productId;
    private String productName;
    private String introduce;
    /**
     * marketPrice, productPrice and promotionsPrice are separate doubles, stored without rounding
     * or any derivation between them.
     */
    private double marketPrice;
    private double productPrice;
    private int fastDelivery;
    private String pictureUrl;
    /**
     * This value is an int, while the prices are doubles.
     */
    private int promotionDiscount;
    /**
     * A normally constructed instance starts with websiteId 1 and stockOut 0. Any setter call
     * replaces these values.
     */
    private int websiteId = 1;
    private String libkey;
    private double promotionsPrice;
    private int stockOut = 0;


    /**
     * is_show_del has two getters, is_show_del and isIs_show_del, and isSelected has two setters,
     * setSelected and setIsSelected. Each pair reads or writes the same field, so either name
     * works.
     */
    private boolean is_show_del;
    private boolean isSelected;
    /**
     * Defaults to false and is changed only through setShowMore.
     */
    private boolean showMore;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean is_show_del() {
        return is_show_del;
    }
    public void setIs_show_del(boolean is_show_del) {
        this.is_show_del = is_show_del;
    }

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getFastDelivery() {
        return fastDelivery;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public String getLibkey() {
        return libkey;
    }

    public double getPromotionsPrice() {
        return promotionsPrice;
    }

    public int getStockOut() {
        return stockOut;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPromotionDiscount(int promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    public void setPromotionsPrice(double promotionsPrice) {
        this.promotionsPrice = promotionsPrice;
    }
    public void setStockOut(int stockOut) {
        this.stockOut = stockOut;
    }

    /**
     * Same effect as setSelected. Both write the isSelected field.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public boolean isIs_show_del() {
        return is_show_del;
    }
}
