/*
 * Holds a customization's total price and its list of ShopBagCustomPropertyBean entries. The price
 * is a boxed Double that may be null, so the Parcel form puts a presence byte before it. The list
 * follows as a typed list.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制
 *
 */
public class ShopBagCustomBean implements Parcelable {
    private Double priceTotal;
    private List<ShopBagCustomPropertyBean> customPropertyArr = new ArrayList<>();

    public ShopBagCustomBean() {
    }

    /**
     * 定制总价
     */
    public Double getPriceTotal() {
        return priceTotal;
    }

    /**
     * 定制属性
     */
    public List<ShopBagCustomPropertyBean> getCustomPropertyArr() {
        return customPropertyArr;
    }

    public void setCustomPropertyArr(List<ShopBagCustomPropertyBean> customPropertyArr) {
        this.customPropertyArr = customPropertyArr;
    }

    public void setPriceTotal(Double priceTotal) {
        this.priceTotal = priceTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the presence byte. A null price writes only 0, while a value such as 12.5 writes
        // 1 and then 12.5. The constructor reads the byte first to know whether a double follows.
        if (this.priceTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.priceTotal);
        }
        dest.writeTypedList(this.customPropertyArr);
    }

    protected ShopBagCustomBean(Parcel in) {
        if (in.readByte() == 0) {
            this.priceTotal = null;
        } else {
            this.priceTotal = in.readDouble();
        }
        // ShopBagCustomPropertyBean.CREATOR rebuilds the elements, and a list written as null
        // comes back as null.
        this.customPropertyArr = in.createTypedArrayList(ShopBagCustomPropertyBean.CREATOR);
    }

    public static final Creator<ShopBagCustomBean> CREATOR = new Creator<ShopBagCustomBean>() {
        @Override
        public ShopBagCustomBean createFromParcel(Parcel source) {
            return new ShopBagCustomBean(source);
        }

        @Override
        public ShopBagCustomBean[] newArray(int size) {
            return new ShopBagCustomBean[size];
        }
    };
}
