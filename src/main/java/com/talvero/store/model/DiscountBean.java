/*
 * Holds a discount applied to an order: its ids, name, coupon type, amount text, inventory code
 * and the order it belongs to. It is a Serializable bean whose accessors store and return values
 * unchanged.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class DiscountBean implements Serializable {
    private static final long serialVersionUID = -7900817817171777805L;
    private int couponType;
    /**
     * discountId and id are separate ints, and nothing here relates one to the other.
     */
    private int discountId;
    private String discountName;
    /**
     * The amount is kept as text, so callers must parse it before arithmetic. Its accessors keep
     * the underscore, giving getDiscount_Amount and setDiscount_Amount.
     */
    private String discount_Amount;
    private int id;
    private String libkey;//优惠卷库存编码
    /**
     * Zero until set, because int fields default to 0.
     */
    private int orderId;//优惠卷订单id

    public int getCouponType() {
        return couponType;
    }

    public int getDiscountId() {
        return discountId;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getDiscount_Amount() {
        return discount_Amount;
    }

    public int getId() {
        return id;
    }

    public String getLibkey() {
        return libkey;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscount_Amount(String discount_Amount) {
        this.discount_Amount = discount_Amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
