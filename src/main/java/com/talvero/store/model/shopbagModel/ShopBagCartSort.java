/*
 * Holds the structured cart contents: an optional order-level group, a list of product groups and
 * a list of plain products. The class is Parcelable. Its two lists are written with writeTypedList
 * and rebuilt with createTypedArrayList through each element type's CREATOR, so no class names are
 * stored for them.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 購物車列表信息
 */
public class ShopBagCartSort implements Parcelable {
    private ShopBagOrderSort orderSort;//订单级可用的满减优惠
    /**
     * Both lists start empty, but the Parcel constructor replaces them with fresh lists, and a
     * list written as null is read back as null.
     */
    private List<ShopBagProductSort> productSorts = new ArrayList<>();//產品列表
    private List<ShopBagProduct> products = new ArrayList<>();//沒有滿減的產品列表

    public ShopBagCartSort(){

    }

    public ShopBagOrderSort getOrderSort() {
        return orderSort;
    }

    public List<ShopBagProductSort> getProductSorts() {
        return productSorts;
    }

    public List<ShopBagProduct> getProducts() {
        return products;
    }

    public void setOrderSort(ShopBagOrderSort orderSort) {
        this.orderSort = orderSort;
    }

    public void setProductSorts(List<ShopBagProductSort> productSorts) {
        this.productSorts = productSorts;
    }

    public void setProducts(List<ShopBagProduct> products) {
        this.products = products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is orderSort, productSorts, products, and the constructor reads in the same
        // order.
        dest.writeParcelable(this.orderSort, flags);
        dest.writeTypedList(this.productSorts);
        dest.writeTypedList(this.products);
    }

    protected ShopBagCartSort(Parcel in) {
        this.orderSort = in.readParcelable(ShopBagOrderSort.class.getClassLoader());
        this.productSorts = in.createTypedArrayList(ShopBagProductSort.CREATOR);
        this.products = in.createTypedArrayList(ShopBagProduct.CREATOR);
    }

    public static final Creator<ShopBagCartSort> CREATOR = new Creator<ShopBagCartSort>() {
        @Override
        public ShopBagCartSort createFromParcel(Parcel source) {
            return new ShopBagCartSort(source);
        }

        @Override
        public ShopBagCartSort[] newArray(int size) {
            return new ShopBagCartSort[size];
        }
    };
}
