/*
 * Parcelable product with two sets of fields. Public fields are named after the server keys, and
 * private fields are set by a list screen when it copies from another bean. The display getters
 * prefer the private value and fall back to the server one, so adapter code works the same
 * whichever way the bean was filled. The Parcel writer and reader list all fourteen fields in one
 * fixed order and must stay in step.
 */
package com.talvero.store.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Product of the older list screens (products of nb/product/getProductList.htm and of the legacy
 * category search). The public fields are the names the server sends; the setters fill the same
 * product when a list screen builds one from another bean.
 */
public class ProductBean implements Parcelable {
    /**
     * Server-side names; the fallback getters use these when the matching private field is unset.
     */
    public String productId;
    public String productName;
    public String firstPicUrl;
    public double productsPrice;
    public double promotionPrice;
    public String cid;

    /**
     * Copy-side fields. Null or 0 in any of them means unset and lets the getters fall back.
     */
    private String pictureUrl;
    private double productPrice;
    private double promotionsPrice;
    private int promotionDiscount;
    private String productCid;
    private String propertyId;
    private int websiteId;
    private String source;

    public ProductBean() {
    }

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

    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public void setFirstPicUrl(String firstPicUrl) {
        this.firstPicUrl = firstPicUrl;
    }

    public double getProductsPrice() {
        return productsPrice;
    }

    public void setProductsPrice(double productsPrice) {
        this.productsPrice = productsPrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /** Picture to show: the one set by a list screen, else the server's first picture. */
    public String getPictureUrl() {
        return pictureUrl != null ? pictureUrl : firstPicUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /** Price to show: the one set by a list screen, else the server's product price. */
    public double getProductPrice() {
        // Zero counts as unset: productPrice 0 with productsPrice 19.99 returns 19.99. A price of
        // 0 set here therefore cannot be told apart from an unset one, and productsPrice is
        // returned.
        return productPrice != 0 ? productPrice : productsPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /** Promotion price to show: the one set by a list screen, else the server's. */
    public double getPromotionsPrice() {
        // Same zero-means-unset rule as the price: promotionsPrice 0 with promotionPrice 12.5
        // gives 12.5, and if both are 0 the result is 0.
        return promotionsPrice != 0 ? promotionsPrice : promotionPrice;
    }

    public void setPromotionsPrice(double promotionsPrice) {
        this.promotionsPrice = promotionsPrice;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(int promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public String getProductCid() {
        // A fallback based on null, like the picture: an empty string set here is returned as it
        // is and does not fall back to cid.
        return productCid != null ? productCid : cid;
    }

    public void setProductCid(String productCid) {
        this.productCid = productCid;
    }

    public String getPropertyId() {
        // Never returns null; an unset value reads as an empty string.
        return propertyId == null ? "" : propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public int getWebsiteId() {
        // An unset 0 reads as 1; any other value, negatives included, is returned unchanged.
        return websiteId == 0 ? 1 : websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getters, so the fallbacks are worked out again after
        // unparcelling instead of being fixed at write time.
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(firstPicUrl);
        dest.writeDouble(productsPrice);
        dest.writeDouble(promotionPrice);
        dest.writeString(cid);
        dest.writeString(pictureUrl);
        dest.writeDouble(productPrice);
        dest.writeDouble(promotionsPrice);
        dest.writeInt(promotionDiscount);
        dest.writeString(productCid);
        dest.writeString(propertyId);
        dest.writeInt(websiteId);
        dest.writeString(source);
    }

    /**
     * Reads in exactly the order writeToParcel writes: server fields first, then the copy-side
     * ones. A new field must be added at the same place in both.
     */
    protected ProductBean(Parcel in) {
        productId = in.readString();
        productName = in.readString();
        firstPicUrl = in.readString();
        productsPrice = in.readDouble();
        promotionPrice = in.readDouble();
        cid = in.readString();
        pictureUrl = in.readString();
        productPrice = in.readDouble();
        promotionsPrice = in.readDouble();
        promotionDiscount = in.readInt();
        productCid = in.readString();
        propertyId = in.readString();
        websiteId = in.readInt();
        source = in.readString();
    }

    /**
     * The Parcelable system looks this up to rebuild beans from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel in) {
            return new ProductBean(in);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };
}
