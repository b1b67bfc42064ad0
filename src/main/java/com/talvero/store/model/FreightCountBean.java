/*
 * Serializable holder for one freight option. It stores a name, a text delivery time, a
 * whole-number minimum and maximum time, an order string, four double amounts, express rule and
 * type strings, and a selection flag. Each getter returns the value last passed to its setter;
 * nothing here computes or checks the amounts.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class FreightCountBean implements Serializable {

    /**
     * The fixed serialVersionUID keeps already serialized instances readable after the class is
     * recompiled; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -4492017692904940707L;
    private String name;
    private String postTime;
    private String order;
    /**
     * The four double amounts default to 0.0 until they are set.
     */
    private double priceAll;
    private double priceTotal;
    private double freightOtherSub;
    private double freightCouponSub;
    /**
     * Starts false, and only setSelect changes it.
     */
    private boolean select;
    /**
     * Nothing here ties min_postTime to max_postTime or to the postTime string; callers must keep
     * them consistent.
     */
    private int min_postTime;
    private int max_postTime;
    private String expressRule;
    private String expressType;

    public String getExpressRule() {
        return expressRule;
    }

    public void setExpressRule(String expressRule) {
        this.expressRule = expressRule;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public int getMin_postTime() {
        return min_postTime;
    }

    public void setMin_postTime(int min_postTime) {
        this.min_postTime = min_postTime;
    }

    public int getMax_postTime() {
        return max_postTime;
    }

    public void setMax_postTime(int max_postTime) {
        this.max_postTime = max_postTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public double getPriceAll() {
        return priceAll;
    }

    public void setPriceAll(double priceAll) {
        this.priceAll = priceAll;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public double getFreightOtherSub() {
        return freightOtherSub;
    }

    public void setFreightOtherSub(double freightOtherSub) {
        this.freightOtherSub = freightOtherSub;
    }

    public double getFreightCouponSub() {
        return freightCouponSub;
    }

    public void setFreightCouponSub(double freightCouponSub) {
        this.freightCouponSub = freightCouponSub;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
