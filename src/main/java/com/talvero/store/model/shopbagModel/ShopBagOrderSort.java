/*
 * Bundles the sorted pieces of a shop-bag order: promotion subjects, product sort groups and
 * products, each held as a list that starts empty. The accessors hand out and replace the list
 * references directly. Parcel support writes the typed lists one after another, so the reading
 * constructor must request them with the matching CREATORs in the same order.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopBagOrderSort implements Parcelable {

    private List<ShopBagPromotionBean> subjects = new ArrayList<>();
    private List<ShopBagProductSort> productSorts = new ArrayList<>();
    private List<ShopBagProduct> products = new ArrayList<>();

    public ShopBagOrderSort() {
    }

    public List<ShopBagProductSort> getProductSorts() {
        return productSorts;
    }

    public List<ShopBagProduct> getProducts() {
        return products;
    }

    public List<ShopBagPromotionBean> getSubjects() {
        return subjects;
    }

    public void setProductSorts(List<ShopBagProductSort> productSorts) {
        this.productSorts = productSorts;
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

    /**
     * Writes subjects, then productSorts, and each element is flattened by its own class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.subjects);
        dest.writeTypedList(this.productSorts);
    }

    /**
     * Reads the lists in the order they were written. Field initializers run before this body, so
     * any list not assigned here keeps its empty default.
     */
    protected ShopBagOrderSort(Parcel in) {
        this.subjects = in.createTypedArrayList(ShopBagPromotionBean.CREATOR);
        this.productSorts = in.createTypedArrayList(ShopBagProductSort.CREATOR);
    }

    public static final Creator<ShopBagOrderSort> CREATOR = new Creator<ShopBagOrderSort>() {
        @Override
        public ShopBagOrderSort createFromParcel(Parcel source) {
            return new ShopBagOrderSort(source);
        }

        @Override
        public ShopBagOrderSort[] newArray(int size) {
            // The array slots start out null.
            return new ShopBagOrderSort[size];
        }
    };
}
