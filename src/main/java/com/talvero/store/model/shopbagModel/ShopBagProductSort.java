/*
 * Pairs a list of shopping bag products with a list of promotions and lets the pair travel in a
 * Parcel, writing and reading the two lists in the same order.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopBagProductSort implements Parcelable{
    private List<ShopBagPromotionBean> subjects = new ArrayList<>();//赠送列表定义
    private List<ShopBagProduct> products = new ArrayList<>();       //产品列表定义

    public List<ShopBagProduct> getProducts() {
        return products;
    }

    public List<ShopBagPromotionBean> getSubjects() {
        return subjects;
    }

    public void setProducts(List<ShopBagProduct> products) {
        this.products = products;
    }

    public void setSubjects(List<ShopBagPromotionBean> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // subjects uses the typed form with ShopBagPromotionBean.CREATOR. products goes through
        // writeList, which records each element's class so readList can rebuild it with the
        // ShopBagProduct class loader.
        dest.writeTypedList(this.subjects);
        dest.writeList(this.products);
    }

    public ShopBagProductSort(){
    }

    protected ShopBagProductSort(Parcel in) {
        this.subjects = in.createTypedArrayList(ShopBagPromotionBean.CREATOR);
        // readList appends into the existing list. The field initializer has already set products
        // to an empty list before this constructor body runs.
        in.readList(this.products, ShopBagProduct.class.getClassLoader());
    }

    public static final Creator<ShopBagProductSort> CREATOR = new Creator<ShopBagProductSort>() {
        @Override
        public ShopBagProductSort createFromParcel(Parcel source) {
            return new ShopBagProductSort(source);
        }

        @Override
        public ShopBagProductSort[] newArray(int size) {
            return new ShopBagProductSort[size];
        }
    };
}
