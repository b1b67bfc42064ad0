/*
 * Holds the values for one element of OrderShopBagBean's transports list: post-time ranges,
 * freight figures, a price as a double and as strings, names, and two boolean flags. It implements
 * Parcelable so that OrderShopBagBean can write these elements with writeTypedList and rebuild
 * them through CREATOR with createTypedArrayList. writeToParcel and the Parcel constructor handle
 * the fifteen fields in one identical order, and that order alone ties the written bytes to
 * fields.
 */
package com.talvero.store.model.orderModel;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTransPortBean implements Parcelable {
    private int    minPostTimeTotal;
    private String priceTotalStr;
    private String priceAllStr;
    private int    maxPostTimeTotal;
    private String expressType;
    private int    freightNoCouponSub;
    private boolean recommend;
    private int    maxPostTime;
    private int    freightOtherSub;
    private double priceTotal;
    private String name;
    /**
     * Plain per-object state with no rule across the list: setting checked on one option does not
     * clear it on the other options.
     */
    private boolean checked;
    private int    freightCouponSub;
    private int    minPostTime;
    private String shortName;

    /**
     * Leaves ints at 0, booleans false, strings null and priceTotal at 0.0.
     */
    public OrderTransPortBean() {

    }

    public int getMinPostTimeTotal() {
        return minPostTimeTotal;
    }

    public void setMinPostTimeTotal(int minPostTimeTotal) {
        this.minPostTimeTotal = minPostTimeTotal;
    }

    public String getPriceTotalStr() {
        return priceTotalStr;
    }

    public void setPriceTotalStr(String priceTotalStr) {
        this.priceTotalStr = priceTotalStr;
    }

    public String getPriceAllStr() {
        return priceAllStr;
    }

    public void setPriceAllStr(String priceAllStr) {
        this.priceAllStr = priceAllStr;
    }

    public int getMaxPostTimeTotal() {
        return maxPostTimeTotal;
    }

    public void setMaxPostTimeTotal(int maxPostTimeTotal) {
        this.maxPostTimeTotal = maxPostTimeTotal;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public int getFreightNoCouponSub() {
        return freightNoCouponSub;
    }

    public void setFreightNoCouponSub(int freightNoCouponSub) {
        this.freightNoCouponSub = freightNoCouponSub;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getMaxPostTime() {
        return maxPostTime;
    }

    public void setMaxPostTime(int maxPostTime) {
        this.maxPostTime = maxPostTime;
    }

    public int getFreightOtherSub() {
        return freightOtherSub;
    }

    public void setFreightOtherSub(int freightOtherSub) {
        this.freightOtherSub = freightOtherSub;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFreightCouponSub() {
        return freightCouponSub;
    }

    public void setFreightCouponSub(int freightCouponSub) {
        this.freightCouponSub = freightCouponSub;
    }

    public int getMinPostTime() {
        return minPostTime;
    }

    public void setMinPostTime(int minPostTime) {
        this.minPostTime = minPostTime;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types here must match the Parcel constructor exactly, because values are matched
     * by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.minPostTimeTotal);
        dest.writeString(this.priceTotalStr);
        dest.writeString(this.priceAllStr);
        dest.writeInt(this.maxPostTimeTotal);
        dest.writeString(this.expressType);
        dest.writeInt(this.freightNoCouponSub);
        // Booleans go out as a byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (this.recommend ? 1 : 0));
        dest.writeInt(this.maxPostTime);
        dest.writeInt(this.freightOtherSub);
        dest.writeDouble(this.priceTotal);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeInt(this.freightCouponSub);
        dest.writeInt(this.minPostTime);
        dest.writeString(this.shortName);
    }

    /**
     * Reads by position in the same order as writeToParcel. Swapping the reads of priceTotalStr
     * and priceAllStr, for instance, would raise no error because both are strings; it would just
     * exchange the two values.
     */
    protected OrderTransPortBean(Parcel in) {
        this.minPostTimeTotal = in.readInt();
        this.priceTotalStr = in.readString();
        this.priceAllStr = in.readString();
        this.maxPostTimeTotal = in.readInt();
        this.expressType = in.readString();
        this.freightNoCouponSub = in.readInt();
        this.recommend = in.readByte() != 0;
        this.maxPostTime = in.readInt();
        this.freightOtherSub = in.readInt();
        this.priceTotal = in.readDouble();
        this.name = in.readString();
        this.checked = in.readByte() != 0;
        this.freightCouponSub = in.readInt();
        this.minPostTime = in.readInt();
        this.shortName = in.readString();
    }

    /**
     * OrderShopBagBean's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
     * each transports element, so it must stay public and static.
     */
    public static final Creator<OrderTransPortBean> CREATOR = new Creator<OrderTransPortBean>() {
        @Override
        public OrderTransPortBean createFromParcel(Parcel source) {
            return new OrderTransPortBean(source);
        }

        @Override
        public OrderTransPortBean[] newArray(int size) {
            return new OrderTransPortBean[size];
        }
    };
}
