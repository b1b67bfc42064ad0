/*
 * Holds a cart summary: price totals, a product count, freight and sort lists, and a list of
 * per-site carts of type ShBagShCartWebCartsBean. Some price fields are public and also have
 * accessors, so they can be changed either way, while langCode, priceUnit and noCouponFreightFree
 * are reached only as public fields. mergeOtherSite reshapes websiteCarts in place, so that
 * afterwards the list holds at most one site cart carrying every product.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShBagShCartBean implements Serializable {
    private static final long serialVersionUID = -5338587348687958302L;
    private String autoUsedCoupons;
    private double cartPriceCouponTotal;
    public double cartPriceMemberTotal;
    private double cartPricePay;
    public double cartPriceTotal;
    private List<FreightCountBean> freightCountList;
    public double insurancePrice;
    public double tariffPrice;
    private int productNum;
    private List<ShoppingCartSortBean> shoppingCartSorts;
    /**
     * Private list reached through its accessors; mergeOtherSite edits it in place, so any holder
     * of this same list sees the change.
     */
    private ArrayList<ShBagShCartWebCartsBean> websiteCarts;
    public String langCode;
    public String priceUnit;
    public NoCouponFreightFreeBean noCouponFreightFree;


    public String getAutoUsedCoupons() {
        return autoUsedCoupons;
    }

    public double getCartPriceCouponTotal() {
        return cartPriceCouponTotal;
    }

    public double getCartPriceMemberTotal() {
        return cartPriceMemberTotal;
    }

    public double getCartPricePay() {
        return cartPricePay;
    }

    public double getCartPriceTotal() {
        return cartPriceTotal;
    }

    public List<FreightCountBean> getFreightCountList() {
        return freightCountList;
    }

    public double getInsurancePrice() {
        return insurancePrice;
    }

    public int getProductNum() {
        return productNum;
    }

    public List<ShoppingCartSortBean> getShoppingCartSorts() {
        return shoppingCartSorts;
    }

    public double getTariffPrice() {
        return tariffPrice;
    }

    public ArrayList<ShBagShCartWebCartsBean> getWebsiteCarts() {
        return websiteCarts;
    }


    public void setAutoUsedCoupons(String autoUsedCoupons) {
        this.autoUsedCoupons = autoUsedCoupons;
    }

    public void setCartPriceCouponTotal(double cartPriceCouponTotal) {
        this.cartPriceCouponTotal = cartPriceCouponTotal;
    }

    public void setCartPriceMemberTotal(double cartPriceMemberTotal) {
        this.cartPriceMemberTotal = cartPriceMemberTotal;
    }

    public void setCartPricePay(double cartPricePay) {
        this.cartPricePay = cartPricePay;
    }

    public void setCartPriceTotal(double cartPriceTotal) {
        this.cartPriceTotal = cartPriceTotal;
    }

    public void setFreightCountList(List<FreightCountBean> freightCountList) {
        this.freightCountList = freightCountList;
    }

    public void setInsurancePrice(double insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setShoppingCartSorts(List<ShoppingCartSortBean> shoppingCartSorts) {
        this.shoppingCartSorts = shoppingCartSorts;
    }

    public void setTariffPrice(double tariffPrice) {
        this.tariffPrice = tariffPrice;
    }

    public void setWebsiteCarts(ArrayList<ShBagShCartWebCartsBean> websiteCarts) {
        this.websiteCarts = websiteCarts;
    }

    // Moves the products of all further site carts into the first one and drops the rest.
    public void mergeOtherSite() {
        // A null list, an empty list or a single cart is left untouched.
        if (websiteCarts != null) {
            if (websiteCarts.size() > 1) {
                // The tail is copied first because subList is only a view of websiteCarts;
                // clearing it would also empty anything still read through that view.
                ArrayList<ShBagShCartWebCartsBean> temps = new ArrayList<>();
                temps.addAll(websiteCarts.subList(1, websiteCarts.size()));
                // Clearing the view removes elements 1 to the end from websiteCarts itself,
                // leaving only the first cart.
                websiteCarts.subList(1, websiteCarts.size()).clear();

                for (ShBagShCartWebCartsBean temp : temps) {
                    // The first cart's products list grows in place, keeping site order; no
                    // duplicates are removed. Example: carts A[p1], B[p2], C[p3] end as A[p1, p2,
                    // p3]. The first cart's list and each merged list must be non-null, or a
                    // NullPointerException is thrown here.
                    websiteCarts.get(0).getProducts().addAll(temp.getProducts());
                }
            }
        }

    }

}
