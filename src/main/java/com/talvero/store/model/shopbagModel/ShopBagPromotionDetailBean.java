/*
 * Holds one detail entry of a promotion: discount data, threshold amount and count, a start and
 * end price, and a checked flag. It is Parcelable so it can travel inside ShopBagPromotionBean's
 * details list.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 促销细节
 */

public class ShopBagPromotionDetailBean implements Parcelable {

    private double discountData;
    private double price2use;
    private int num2use;
    private int discountWay;
    private boolean checked;
    /**
     * priceStart is an int while priceEnd is a double. The parcel code matches this, using
     * writeInt/readInt for priceStart and writeDouble/readDouble for priceEnd.
     */
    private int priceStart;
    private double priceEnd;
    private String price2useStr;
    private String discountDesc;

    public ShopBagPromotionDetailBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; checked comes from a byte where
     * any nonzero value means true.
     */
    protected ShopBagPromotionDetailBean(Parcel in) {
        this.discountData = in.readDouble();
        this.price2use = in.readDouble();
        this.num2use = in.readInt();
        this.discountWay = in.readInt();
        this.checked = in.readByte() != 0;
        this.priceStart = in.readInt();
        this.priceEnd = in.readDouble();
        this.price2useStr = in.readString();
        this.discountDesc = in.readString();
    }

    /**
     * ShopBagPromotionBean reads its details list through this CREATOR; newArray just allocates an
     * array of nulls.
     */
    public static final Creator<ShopBagPromotionDetailBean> CREATOR = new Creator<ShopBagPromotionDetailBean>() {
        @Override
        public ShopBagPromotionDetailBean createFromParcel(Parcel source) {
            return new ShopBagPromotionDetailBean( source );
        }

        @Override
        public ShopBagPromotionDetailBean[] newArray(int size) {
            return new ShopBagPromotionDetailBean[size];
        }
    };

    public double getDiscountData() {
        return discountData;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getDiscountWay() {
        return discountWay;
    }

    public int getNum2use() {
        return num2use;
    }

    public double getPrice2use() {
        return price2use;
    }

    public String getPrice2useStr() {
        return price2useStr;
    }

    public double getPriceEnd() {
        return priceEnd;
    }

    public int getPriceStart() {
        return priceStart;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDiscountData(double discountData) {
        this.discountData = discountData;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setDiscountWay(int discountWay) {
        this.discountWay = discountWay;
    }

    public void setNum2use(int num2use) {
        this.num2use = num2use;
    }

    public void setPrice2use(double price2use) {
        this.price2use = price2use;
    }

    public void setPrice2useStr(String price2useStr) {
        this.price2useStr = price2useStr;
    }

    public void setPriceEnd(double priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setPriceStart(int priceStart) {
        this.priceStart = priceStart;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match ShopBagPromotionDetailBean(Parcel) field for field. Changing one
     * without the other makes every later value read from the wrong offset. checked is stored as a
     * byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.discountData);
        dest.writeDouble(this.price2use);
        dest.writeInt(this.num2use);
        dest.writeInt(this.discountWay);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.priceStart);
        dest.writeDouble(this.priceEnd);
        dest.writeString(this.price2useStr);
        dest.writeString(this.discountDesc);
    }
}
