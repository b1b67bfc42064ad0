/*
 * Models the shopping cart for display: pre-discount, saved and payable totals, each as a double
 * and a display string, plus a structured product list, lists of invalid products and
 * free-shipping promotions, a point summary and four integer flags. hasProduct inspects the
 * structured list and the invalid list to decide whether the cart holds anything. The whole object
 * is Parcelable. It nests ShopBagCartSort and Point with writeParcelable and the two lists with
 * writeList, and the Parcel constructor reads everything back in write order.
 */
package com.talvero.store.model.shopbagModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopBagCartBean implements Parcelable {
    private double cartPriceTotal;//折前总计
    private String cartPriceTotalStr;//折前总计str

    private double cartPriceSaveTotal;//省下的钱
    private String cartPriceSaveTotalStr;

    private double cartPricePay;//折后总计，需要支付的金额
    private String cartPricePayStr;//折后总计，需要支付的金额str

    private ShopBagCartSort shoppingCartSort;//结構化的購物車列表，分爲多區

    /**
     * Starts as an empty list because hasProduct calls isEmpty on it without a null check, and the
     * Parcel constructor appends into it with readList.
     */
    private List<ShopBagProduct> invalidProducts = new ArrayList<>();//失效商品列表,只在購物車查詢結果中出現

    private List<ShopBagPromotionBean> freeShippingSubjects  = new ArrayList<>();//满免起始金额及提示用

    private Point point;
    private int isParcels=0;//1 不能寄包装 ,0 可以寄
    private int isOversize=0;//1 有超大件,0 没有
    private int isForbidden=0;//1 跳转至禁运页面
    private int isLimit=0;//1 限购

    public ShopBagCartBean(){

    }

    public double getCartPricePay() {
        return cartPricePay;
    }

    public String getCartPricePayStr() {
        return cartPricePayStr;
    }

    public double getCartPriceSaveTotal() {
        return cartPriceSaveTotal;
    }

    public String getCartPriceSaveTotalStr() {
        return cartPriceSaveTotalStr;
    }

    public double getCartPriceTotal() {
        return cartPriceTotal;
    }

    public String getCartPriceTotalStr() {
        return cartPriceTotalStr;
    }

    public List<ShopBagPromotionBean> getFreeShippingSubjects() {
        return freeShippingSubjects;
    }

    public List<ShopBagProduct> getInvalidProducts() {
        return invalidProducts;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public int getIsOversize() {
        return isOversize;
    }

    public int getIsParcels() {
        return isParcels;
    }

    public Point getPoint() {
        return point;
    }

    /**
     * This getter and getShoppingCartSort return the same field, and both setters below write that
     * same field.
     */
    public ShopBagCartSort getShopBagCartSort() {
        return shoppingCartSort;
    }

    public ShopBagCartSort getShoppingCartSort() {
        return shoppingCartSort;
    }

    /**
     * Returns true as soon as invalidProducts has entries. Otherwise it returns false when
     * shoppingCartSort is null, or when its orderSort is null and both its products and
     * productSorts are null or empty. Any other combination returns true. For example, no invalid
     * products, a non-null orderSort and two empty lists still give true.
     */
    public boolean hasProduct() {
        if(invalidProducts.isEmpty()){
            if((shoppingCartSort == null) || ((shoppingCartSort.getOrderSort() == null && (shoppingCartSort.getProducts() == null || shoppingCartSort.getProducts().isEmpty())) && (shoppingCartSort.getProductSorts() == null || shoppingCartSort.getProductSorts().isEmpty()))){
                if(invalidProducts.isEmpty()){
                    return false;
                }
            }
        }
        return true;
    }

    public void setCartPricePay(double cartPricePay) {
        this.cartPricePay = cartPricePay;
    }

    public void setCartPricePayStr(String cartPricePayStr) {
        this.cartPricePayStr = cartPricePayStr;
    }

    public void setCartPriceSaveTotal(double cartPriceSaveTotal) {
        this.cartPriceSaveTotal = cartPriceSaveTotal;
    }

    public void setCartPriceSaveTotalStr(String cartPriceSaveTotalStr) {
        this.cartPriceSaveTotalStr = cartPriceSaveTotalStr;
    }

    public void setCartPriceTotal(double cartPriceTotal) {
        this.cartPriceTotal = cartPriceTotal;
    }

    public void setCartPriceTotalStr(String cartPriceTotalStr) {
        this.cartPriceTotalStr = cartPriceTotalStr;
    }

    public void setFreeShippingSubjects(List<ShopBagPromotionBean> freeShippingSubjects) {
        this.freeShippingSubjects = freeShippingSubjects;
    }

    public void setInvalidProducts(List<ShopBagProduct> invalidProducts) {
        this.invalidProducts = invalidProducts;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public void setIsOversize(int isOversize) {
        this.isOversize = isOversize;
    }

    public void setIsParcels(int isParcels) {
        this.isParcels = isParcels;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setShopBagCartSort(ShopBagCartSort shoppingCartSort) {
        this.shoppingCartSort = shoppingCartSort;
    }

    public void setShoppingCartSort(ShopBagCartSort shoppingCartSort) {
        this.shoppingCartSort = shoppingCartSort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fourteen values in a fixed order. The Parcel constructor reads them by position,
        // so both must change together.
        dest.writeDouble(this.cartPriceTotal);
        dest.writeString(this.cartPriceTotalStr);
        dest.writeDouble(this.cartPriceSaveTotal);
        dest.writeString(this.cartPriceSaveTotalStr);
        dest.writeDouble(this.cartPricePay);
        dest.writeString(this.cartPricePayStr);
        // writeParcelable writes a null marker for a null cart sort or point, and readParcelable
        // returns null for it.
        dest.writeParcelable(this.shoppingCartSort, flags);
        dest.writeParcelable(this.point, flags);
        // writeList stores each element with its class information, which is why the reader passes
        // the element class loaders.
        dest.writeList(this.invalidProducts);
        dest.writeList(this.freeShippingSubjects);
        dest.writeInt(this.isParcels);
        dest.writeInt(this.isOversize);
        dest.writeInt(this.isForbidden);
        dest.writeInt(this.isLimit);
    }

    protected ShopBagCartBean(Parcel in) {
        this.cartPriceTotal = in.readDouble();
        this.cartPriceTotalStr = in.readString();
        this.cartPriceSaveTotal = in.readDouble();
        this.cartPriceSaveTotalStr = in.readString();
        this.cartPricePay = in.readDouble();
        this.cartPricePayStr = in.readString();
        this.shoppingCartSort = in.readParcelable(ShopBagCartSort.class.getClassLoader());
        this.point = in.readParcelable(Point.class.getClassLoader());
        // readList adds into the existing lists. The field initializers create these before the
        // constructor body runs, so they are empty and non-null at this point.
        in.readList(this.invalidProducts, ShopBagProduct.class.getClassLoader());
        in.readList(this.freeShippingSubjects, ShopBagPromotionBean.class.getClassLoader());
        this.isParcels = in.readInt();
        this.isOversize = in.readInt();
        this.isForbidden = in.readInt();
        this.isLimit = in.readInt();
    }

    /**
     * Static factory that Android requires for Parcelable, delegating to the protected
     * constructor.
     */
    public static final Creator<ShopBagCartBean> CREATOR = new Creator<ShopBagCartBean>() {
        @Override
        public ShopBagCartBean createFromParcel(Parcel source) {
            return new ShopBagCartBean(source);
        }

        @Override
        public ShopBagCartBean[] newArray(int size) {
            return new ShopBagCartBean[size];
        }
    };
}
