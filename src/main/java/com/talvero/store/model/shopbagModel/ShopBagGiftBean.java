/*
 * Holds one gift product offered with a shop-bag promotion: identifiers, names, an image URL,
 * numeric rates next to their preformatted string forms, and integer limit, discount and status
 * values. Besides plain accessors, it implements Parcelable so it can be passed between Android
 * components or nested in the parceled list of ShopBagGiftGroupBean. The write and read sides
 * mirror each other field by field. All twelve values must stay in the same order and use the same
 * primitive type on both sides.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopBagGiftBean implements Parcelable {
    private int limitNum;
    private int productId;
    private String productName;
    private String firstPictureUrl;
    private String productName_en;
    private int discount;
    /**
     * Stored as a double next to giftPriceRateStr, which carries display text; no setter derives
     * one from the other, so callers must set both.
     */
    private double giftPriceRate;
    private String giftPriceRateStr;
    private double productPriceRate;
    private String productPriceRateStr;
    private int status;
    private int giftId;

    public ShopBagGiftBean() {
    }

    public int getDiscount() {
        return discount;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public double getGiftPriceRate() {
        return giftPriceRate;
    }

    public String getGiftPriceRateStr() {
        return giftPriceRateStr;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductName_en() {
        return productName_en;
    }

    public double getProductPriceRate() {
        return productPriceRate;
    }

    public String getProductPriceRateStr() {
        return productPriceRateStr;
    }

    public int getStatus() {
        return status;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftPriceRate(double giftPriceRate) {
        this.giftPriceRate = giftPriceRate;
    }

    public void setGiftPriceRateStr(String giftPriceRateStr) {
        this.giftPriceRateStr = giftPriceRateStr;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductName_en(String productName_en) {
        this.productName_en = productName_en;
    }

    public void setProductPriceRate(double productPriceRate) {
        this.productPriceRate = productPriceRate;
    }

    public void setProductPriceRateStr(String productPriceRateStr) {
        this.productPriceRateStr = productPriceRateStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Zero signals that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes limitNum, productId, the three name and URL strings, discount, the gift rate pair,
     * the product rate pair, status, then giftId. The rates use writeDouble, so the reader must
     * call readDouble at the same positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.limitNum);
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.firstPictureUrl);
        dest.writeString(this.productName_en);
        dest.writeInt(this.discount);
        dest.writeDouble(this.giftPriceRate);
        dest.writeString(this.giftPriceRateStr);
        dest.writeDouble(this.productPriceRate);
        dest.writeString(this.productPriceRateStr);
        dest.writeInt(this.status);
        dest.writeInt(this.giftId);
    }

    /**
     * Mirrors writeToParcel step for step; reading an int where a double was written would
     * misalign every field after it.
     */
    protected ShopBagGiftBean(Parcel in) {
        this.limitNum = in.readInt();
        this.productId = in.readInt();
        this.productName = in.readString();
        this.firstPictureUrl = in.readString();
        this.productName_en = in.readString();
        this.discount = in.readInt();
        this.giftPriceRate = in.readDouble();
        this.giftPriceRateStr = in.readString();
        this.productPriceRate = in.readDouble();
        this.productPriceRateStr = in.readString();
        this.status = in.readInt();
        this.giftId = in.readInt();
    }

    /**
     * Android uses this to rebuild instances by name, and ShopBagGiftGroupBean passes it when it
     * recreates its giftProductList.
     */
    public static final Parcelable.Creator<ShopBagGiftBean> CREATOR = new Parcelable.Creator<ShopBagGiftBean>() {
        @Override
        public ShopBagGiftBean createFromParcel(Parcel source) {
            return new ShopBagGiftBean(source);
        }

        @Override
        public ShopBagGiftBean[] newArray(int size) {
            // The array slots start out null.
            return new ShopBagGiftBean[size];
        }
    };
}
