/*
 * Represents one coupon as a Serializable bean: discount value and mode, validity times, platform
 * restriction, status and the flags isAccpect, isAvailable and isSelected. All members are private
 * fields with plain getter and setter pairs. Nothing derives one field from another, so the paired
 * text and timestamp forms of rangeTime and useTime, and the two currency fields, must each be set
 * separately.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private static final long serialVersionUID = -5987517416965952404L;

    //优惠卷类型 1、全场优惠卷 6 拉新优惠卷
    private int couponType;
    private String currencyCode;//货币单位
    /**
     * A second currency field under a snake_case name with its own accessors; currencyCode's
     * getter and setter never read or write it.
     */
    private String currency_code;
    /**
     * The field name is capitalised, but its accessors are getDiscountData and setDiscountData, so
     * the JavaBeans property name is discountData.
     */
    private String DiscountData;//优惠值  优惠百分比或金额
    private String discountDesc;//折扣详情
    /**
     * The codes are kept as a String, so compare against "1", "2" or "3" rather than ints.
     */
    private String discountWay;//适用类型 1:有个金额满减，2:单品折扣，3:满件折扣
    private int id;//优惠券id
    /**
     * The accessors for these three flags drop the is prefix from the setter names (setAccpect,
     * setAvailable, setSelected), so the bean property names are accpect, available and selected.
     */
    private boolean isAccpect;//已领取
    private boolean isAvailable;//是否可用 true 可用 false 不可用
    /**
     * Starts false and changes only through setSelected; nothing in this class sets it from other
     * fields.
     */
    private boolean isSelected;
    private int num;

    /**
     * Timestamp forms of the expiry and use times; rangeTime and useTime below hold separate text
     * forms that are not derived from these.
     */
    private long rangeTimeTimestamp;//到期时间
    private long useTimeTimestamp;

    /**
     * These accessors come before the libkey declaration further down, which Java allows because
     * member order inside a class does not matter.
     */
    public String getLibkey() {
        return libkey;
    }

    public void setLibkey(String libkey) {
        this.libkey = libkey;
    }

    private String libkey;//优惠卷库存编码
    private String name;//优惠卷名字
    private int onlyApp;//是否只限app使用 1：只限app使用，0：不限平台使用
    private String priceDis;//减免
    private int rangeDay;//获得优惠卷天数
    /**
     * The name is capitalised like DiscountData; the JavaBeans property name from getRangeLumpSum
     * is rangeLumpSum.
     */
    private String RangeLumpSum;//优惠卷面额
    private String rangeTime;//到期时间
    private int status;//优惠券状态 0过期   1未过期待使用  2 过期待使用
    private String useTime;//使用时间

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getDiscountData() {
        return DiscountData;
    }

    public void setDiscountData(String discountData) {
        DiscountData = discountData;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountWay() {
        return discountWay;
    }

    public void setDiscountWay(String discountWay) {
        this.discountWay = discountWay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAccpect() {
        return isAccpect;
    }

    public void setAccpect(boolean accpect) {
        isAccpect = accpect;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getRangeTimeTimestamp() {
        return rangeTimeTimestamp;
    }

    public void setRangeTimeTimestamp(long rangeTimeTimestamp) {
        this.rangeTimeTimestamp = rangeTimeTimestamp;
    }

    public long getUseTimeTimestamp() {
        return useTimeTimestamp;
    }

    public void setUseTimeTimestamp(long useTimeTimestamp) {
        this.useTimeTimestamp = useTimeTimestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnlyApp() {
        return onlyApp;
    }

    public void setOnlyApp(int onlyApp) {
        this.onlyApp = onlyApp;
    }

    public String getPriceDis() {
        return priceDis;
    }

    public void setPriceDis(String priceDis) {
        this.priceDis = priceDis;
    }

    public int getRangeDay() {
        return rangeDay;
    }

    public void setRangeDay(int rangeDay) {
        this.rangeDay = rangeDay;
    }

    public String getRangeLumpSum() {
        return RangeLumpSum;
    }

    public void setRangeLumpSum(String rangeLumpSum) {
        RangeLumpSum = rangeLumpSum;
    }

    public String getRangeTime() {
        return rangeTime;
    }

    public void setRangeTime(String rangeTime) {
        this.rangeTime = rangeTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
