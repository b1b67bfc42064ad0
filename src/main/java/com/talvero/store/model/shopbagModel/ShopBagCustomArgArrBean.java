/*
 * A small Parcelable that holds one custom attribute entry as four strings: unit, value, name and
 * key. ShopBagCustomArgBean keeps a list of these and parcels it through this class's CREATOR.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定制属性
 */
public class ShopBagCustomArgArrBean implements Parcelable {
    private String customUnit;
    private String argsValue;
    private String argsName;
    private String customKey;

    public ShopBagCustomArgArrBean() {
    }

    /**
     * 单位
     */
    public String getCustomUnit() {
        return customUnit;
    }

    /**
     * 数值
     */
    public String getArgsValue() {
        return argsValue;
    }

    /**
     * 规格:xS xS...
     */
    public String getArgsName() {
        return argsName;
    }

    /**
     * 定制KEY
     */
    public String getCustomKey() {
        return customKey;
    }

    public void setArgsName(String argsName) {
        this.argsName = argsName;
    }

    public void setArgsValue(String argsValue) {
        this.argsValue = argsValue;
    }

    public void setCustomKey(String customKey) {
        this.customKey = customKey;
    }

    /**
     * The parameter is named unit, but it sets customUnit.
     */
    public void setCustomUnit(String unit) {
        this.customUnit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes customUnit, argsValue, argsName, customKey. The Parcel constructor reads the same
        // four strings in the same order, and null strings come back as null.
        dest.writeString(this.customUnit);
        dest.writeString(this.argsValue);
        dest.writeString(this.argsName);
        dest.writeString(this.customKey);
    }

    protected ShopBagCustomArgArrBean(Parcel in) {
        this.customUnit = in.readString();
        this.argsValue = in.readString();
        this.argsName = in.readString();
        this.customKey = in.readString();
    }

    /**
     * createTypedArrayList in ShopBagCustomArgBean uses this factory. newArray only allocates an
     * array of the given size.
     */
    public static final Creator<ShopBagCustomArgArrBean> CREATOR = new Creator<ShopBagCustomArgArrBean>() {
        @Override
        public ShopBagCustomArgArrBean createFromParcel(Parcel source) {
            return new ShopBagCustomArgArrBean(source);
        }

        @Override
        public ShopBagCustomArgArrBean[] newArray(int size) {
            return new ShopBagCustomArgArrBean[size];
        }
    };
}
