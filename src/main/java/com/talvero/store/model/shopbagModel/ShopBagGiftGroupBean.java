/*
 * Groups the gift products that belong to one gift offer, together with the offer's id, name, a
 * usable flag, a link and an integer range sum. It parcels its scalar fields first and then its
 * list of ShopBagGiftBean items. Each item is delegated to that class's own writeToParcel and
 * CREATOR, so the field-order rules of ShopBagGiftBean apply inside this parcel too.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopBagGiftGroupBean implements Parcelable {
    private int giftId;
    private String giftName;
    private boolean usable;
    private String linkUrl;
    private int rangeLumpSum;
    /**
     * Starts as an empty list so getGiftProductList returns non-null until a setter replaces it.
     */
    private List<ShopBagGiftBean> giftProductList = new ArrayList<>();

    public ShopBagGiftGroupBean() {
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public List<ShopBagGiftBean> getGiftProductList() {
        return giftProductList;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getRangeLumpSum() {
        return rangeLumpSum;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through this
     * bean.
     */
    public void setGiftProductList(List<ShopBagGiftBean> giftProductList) {
        this.giftProductList = giftProductList;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRangeLumpSum(int rangeLumpSum) {
        this.rangeLumpSum = rangeLumpSum;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.giftId);
        dest.writeString(this.giftName);
        // The flag travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.usable ? (byte) 1 : (byte) 0);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.rangeLumpSum);
        // Written last; a null list is recorded as a length of -1.
        dest.writeTypedList(this.giftProductList);
    }

    protected ShopBagGiftGroupBean(Parcel in) {
        this.giftId = in.readInt();
        this.giftName = in.readString();
        // Any nonzero byte reads back as true.
        this.usable = in.readByte() != 0;
        this.linkUrl = in.readString();
        this.rangeLumpSum = in.readInt();
        // Rebuilds each item through ShopBagGiftBean.CREATOR; a list that was written as null
        // comes back null rather than as the empty default.
        this.giftProductList = in.createTypedArrayList(ShopBagGiftBean.CREATOR);
    }

    public static final Creator<ShopBagGiftGroupBean> CREATOR = new Creator<ShopBagGiftGroupBean>() {
        @Override
        public ShopBagGiftGroupBean createFromParcel(Parcel source) {
            return new ShopBagGiftGroupBean(source);
        }

        @Override
        public ShopBagGiftGroupBean[] newArray(int size) {
            return new ShopBagGiftGroupBean[size];
        }
    };
}
