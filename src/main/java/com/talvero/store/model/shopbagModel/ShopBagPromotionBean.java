/*
 * Holds one promotion attached to bag items: threshold amount and count, discount, identifiers and
 * a list of per-tier detail entries. It is Parcelable, and writeToParcel and the Parcel
 * constructor walk the fields in one fixed order. ShopBagProduct and ShopBagProductSort use
 * CREATOR to read back their subjects lists.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车促销信息
 */

public class ShopBagPromotionBean implements Parcelable {
    private double price2use;    //达到该活动需要的价钱
    private String against;
    private int num2use;
    private String name;
    private double discount;
    private int id;
    private String price2useStr;
    private int type;
    private boolean ifUse;
    private int way;
    private String desc;
    /**
     * Starts empty. After unparceling it holds the list that was written, and it is null if null
     * was written.
     */
    private List<ShopBagPromotionDetailBean> details = new ArrayList<>();

    public ShopBagPromotionBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. ifUse comes from a byte where any nonzero
     * value means true, and details is rebuilt with ShopBagPromotionDetailBean.CREATOR.
     */
    protected ShopBagPromotionBean(Parcel in) {
        this.price2use = in.readDouble();
        this.against = in.readString();
        this.num2use = in.readInt();
        this.name = in.readString();
        this.discount = in.readDouble();
        this.id = in.readInt();
        this.price2useStr = in.readString();
        this.type = in.readInt();
        this.ifUse = in.readByte() != 0;
        this.way = in.readInt();
        this.desc = in.readString();
        this.details = in.createTypedArrayList(ShopBagPromotionDetailBean.CREATOR);
    }

    /**
     * Android uses this static field to create instances from a Parcel; newArray returns an array
     * of nulls.
     */
    public static final Creator<ShopBagPromotionBean> CREATOR = new Creator<ShopBagPromotionBean>() {
        @Override
        public ShopBagPromotionBean createFromParcel(Parcel source) {
            return new ShopBagPromotionBean( source );
        }

        @Override
        public ShopBagPromotionBean[] newArray(int size) {
            return new ShopBagPromotionBean[size];
        }
    };

    public String getAgainst() {
        return against;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list change this bean.
     */
    public List<ShopBagPromotionDetailBean> getDetails() {
        return details;
    }

    public double getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public int getType() {
        return type;
    }

    public int getWay() {
        return way;
    }

    public boolean isIfUse() {
        return ifUse;
    }

    public void setAgainst(String against) {
        this.against = against;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetails(List<ShopBagPromotionDetailBean> details) {
        this.details = details;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIfUse(boolean ifUse) {
        this.ifUse = ifUse;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setWay(int way) {
        this.way = way;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with ShopBagPromotionBean(Parcel); changing one without
     * the other shifts every later read. ifUse goes out as a byte 1 or 0, and details as a typed
     * list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.price2use);
        dest.writeString(this.against);
        dest.writeInt(this.num2use);
        dest.writeString(this.name);
        dest.writeDouble(this.discount);
        dest.writeInt(this.id);
        dest.writeString(this.price2useStr);
        dest.writeInt(this.type);
        dest.writeByte(this.ifUse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.way);
        dest.writeString(this.desc);
        dest.writeTypedList(this.details);
    }
}
