/*
 * Holds one SKU of a shopping-bag product (stock counts, sell quantity, type and flag fields, and
 * a list of property entries) and lets Android pass it between components as a Parcelable.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, must write and read
 * the same fields in the same order. The property list is parceled by calling
 * ShopBagSkuPropertyBean's own writeToParcel and CREATOR for each element. The no-arg constructor
 * starts the bean with an empty property list rather than null.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
 * 商品属性
 * */
public class ShopBagSkuBean implements Parcelable {

    private int occupyStockQuantity;
    private int productId;
    private int sellQuantity;
    private String skuCode;
    private int skuId;
    private int stockQuantity;
    private int skuType;//功能类型
    private int isActivate;//是否限时抢购，0：否/1：是
    private int fastDelivery;//是否为现货(0:不是/1:现货）
    /**
     * The no-arg constructor sets this to an empty list, but setSkuPropertyArr and the Parcel
     * constructor replace it with whatever they receive, so callers cannot rely on it being
     * non-null.
     */
    private List<ShopBagSkuPropertyBean> skuPropertyArr;

    public ShopBagSkuBean() {
        skuPropertyArr = new ArrayList<>();
    }

    public int getOccupyStockQuantity() {
        return occupyStockQuantity;
    }

    public void setOccupyStockQuantity(int occupyStockQuantity) {
        this.occupyStockQuantity = occupyStockQuantity;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getSellQuantity() {
        return sellQuantity;
    }

    public void setSellQuantity(int sellQuantity) {
        this.sellQuantity = sellQuantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public List<ShopBagSkuPropertyBean> getSkuPropertyArr() {
        return skuPropertyArr;
    }

    public void setSkuPropertyArr(List<ShopBagSkuPropertyBean> skuPropertyArr) {
        this.skuPropertyArr = skuPropertyArr;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public int getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(int isActivate) {
        this.isActivate = isActivate;
    }

    public int getFastDelivery() {
        return fastDelivery;
    }

    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is occupyStockQuantity, productId, sellQuantity, stockQuantity, skuType,
        // isActivate, skuCode, skuId, fastDelivery, skuPropertyArr. This differs from the field
        // declaration order, and the Parcel constructor below must repeat it exactly, or every
        // later value is read into the wrong field.
        dest.writeInt(this.occupyStockQuantity);
        dest.writeInt(this.productId);
        dest.writeInt(this.sellQuantity);
        dest.writeInt(this.stockQuantity);
        dest.writeInt(this.skuType);
        dest.writeInt(this.isActivate);
        // skuCode sits between two ints here, so the reader must call readString at that same
        // position.
        dest.writeString(this.skuCode);
        dest.writeInt(this.skuId);
        dest.writeInt(this.fastDelivery);
        // Writes the list length and then each element through its own writeToParcel. A null list
        // is written as a -1 length and comes back as null, not as an empty list.
        dest.writeTypedList(this.skuPropertyArr);
    }

    /**
     * Mirror of writeToParcel. Each read consumes the next value in sequence, so adding a field
     * means adding it at the same position in both methods.
     */
    protected ShopBagSkuBean(Parcel in) {
        this.occupyStockQuantity = in.readInt();
        this.productId = in.readInt();
        this.sellQuantity = in.readInt();
        this.stockQuantity = in.readInt();
        this.skuType = in.readInt();
        this.isActivate = in.readInt();
        this.skuCode = in.readString();
        this.skuId = in.readInt();
        this.fastDelivery = in.readInt();
        // Rebuilds each element with ShopBagSkuPropertyBean.CREATOR, which is why that class must
        // keep its own write and read order in step too.
        this.skuPropertyArr = in.createTypedArrayList(ShopBagSkuPropertyBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the bean from a Parcel.
     */
    public static final Creator<ShopBagSkuBean> CREATOR = new Creator<ShopBagSkuBean>() {
        @Override
        public ShopBagSkuBean createFromParcel(Parcel source) {
            return new ShopBagSkuBean(source);
        }

        @Override
        public ShopBagSkuBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The Parcel code fills
            // it afterwards.
            return new ShopBagSkuBean[size];
        }
    };
}
