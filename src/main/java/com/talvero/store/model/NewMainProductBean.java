/*
 * Carries one product as shown on the main page. It holds identifiers, names and picture URLs,
 * regular and promotional prices both as numbers and as ready-made strings, stock and status
 * flags, and the colours and name of a promotion tag. It implements both Parcelable and
 * Serializable, so it can be passed as a Parcelable or through Java serialization; the Parcelable
 * path writes and reads all twenty-one fields in one fixed order. isTagShow is the one getter with
 * logic and decides whether the promotion tag has everything it needs to be drawn.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 商品实体类
 */
public class NewMainProductBean implements Parcelable, Serializable {

    private String productId;
    /**
     * Prices are kept twice, as a double for arithmetic and as a String (promotionPriceStr,
     * productPriceStr) for display; nothing here keeps the two in step, so whoever sets one must
     * set the other.
     */
    private double promotionPrice;
    private String source;
    private String promotionPriceStr;
    private String productName;
    private int fastDelivery;
    /**
     * isNew, isSoldOut and stockOut are int flags that default to 0 for a bean built with the
     * no-arg constructor.
     */
    private int isNew = 0;
    private String productPriceStr;
    private String promotionDiscount;
    private String firstPictureUrl;
    private int websiteId;
    private int isSoldOut = 0;
    private int stockOut = 0;
    private String productCode;
    private int state;
    private double productPrice;
    private String fontColor;
    private String backgroundColor;
    private String promotionName;

    private String pictureUrl;
    /**
     * Defaults to "" rather than null for new beans, but the Parcel constructor restores null if
     * null was written.
     */
    private String promotionSmallPic = "";

    public NewMainProductBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getFastDelivery() {
        return fastDelivery;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsSoldOut() {
        return isSoldOut;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getProductPriceStr() {
        return productPriceStr;
    }

    public String getPromotionDiscount() {
        return promotionDiscount;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public String getPromotionPriceStr() {
        return promotionPriceStr;
    }

    public String getPromotionSmallPic() {
        return promotionSmallPic;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public int getStockOut() {
        return stockOut;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public boolean isTagShow() {
        // True only when fontColor, backgroundColor and promotionName are all non-null and
        // non-empty. Example: fontColor "#FFFFFF", backgroundColor "#FF0000" and promotionName ""
        // give false because the name is empty.
        return !TextUtils.isEmpty(fontColor) && !TextUtils.isEmpty(backgroundColor) && !TextUtils.isEmpty(promotionName);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsSoldOut(int isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductPriceStr(String productPriceStr) {
        this.productPriceStr = productPriceStr;
    }

    public void setPromotionDiscount(String promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStockOut(int stockOut) {
        this.stockOut = stockOut;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeDouble(this.promotionPrice);
        dest.writeString(this.source);
        dest.writeString(this.promotionPriceStr);
        dest.writeString(this.productName);
        dest.writeInt(this.fastDelivery);
        dest.writeInt(this.isNew);
        dest.writeString(this.productPriceStr);
        dest.writeString(this.promotionDiscount);
        dest.writeString(this.firstPictureUrl);
        dest.writeInt(this.websiteId);
        dest.writeInt(this.isSoldOut);
        dest.writeString(this.productCode);
        dest.writeInt(this.state);
        dest.writeInt(this.stockOut);
        dest.writeDouble(this.productPrice);
        dest.writeString(this.fontColor);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.promotionName);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.promotionSmallPic);
    }

    protected NewMainProductBean(Parcel in) {
        // Mirrors writeToParcel line for line; a mismatch in type or position would load wrong
        // values into every later field.
        this.productId = in.readString();
        this.promotionPrice = in.readDouble();
        this.source = in.readString();
        this.promotionPriceStr = in.readString();
        this.productName = in.readString();
        this.fastDelivery = in.readInt();
        this.isNew = in.readInt();
        this.productPriceStr = in.readString();
        this.promotionDiscount = in.readString();
        this.firstPictureUrl = in.readString();
        this.websiteId = in.readInt();
        this.isSoldOut = in.readInt();
        this.productCode = in.readString();
        this.state = in.readInt();
        this.stockOut = in.readInt();
        this.productPrice = in.readDouble();
        this.fontColor = in.readString();
        this.backgroundColor = in.readString();
        this.promotionName = in.readString();
        this.pictureUrl = in.readString();
        this.promotionSmallPic = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this bean from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<NewMainProductBean> CREATOR = new Creator<NewMainProductBean>() {
        @Override
        public NewMainProductBean createFromParcel(Parcel source) {
            return new NewMainProductBean(source);
        }

        @Override
        public NewMainProductBean[] newArray(int size) {
            return new NewMainProductBean[size];
        }
    };
}
