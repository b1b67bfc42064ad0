/*
 * Describes one gift promotion: its condition, end time, ids, flags and counts, all held as
 * strings, plus a list of GiftProductListBean gift products. Getters return the stored values as
 * is, and setters replace them with no parsing, defaults or checks.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

public class GiftListBean implements Serializable {
    /**
     * condition : 1.00
     * endTime : 2017-06-12 14:38:38
     * giftId : 1287
     * giftName : Gift Promotion(CNY)
     * giftProductList : [{"buyNum":"0","discount":"0","firstPictureUrl":"","giftId":"1287","giftPrice":44.064,"giftPriceRate":0,"isInCart":"1","limitNum":"0","maxStock":"47","oldlimitNum":"0","productId":"12649627","productName":"Customized Lounge Wear Pajamas","productPrice":69.6,"productPriceRate":0,"status":"2","superpositionNum":"47"},{"buyNum":"0","discount":"0","firstPictureUrl":"","giftId":"1287","giftPrice":22.932,"giftPriceRate":0,"isInCart":"1","limitNum":"0","maxStock":"29","oldlimitNum":"0","productId":"12944098","productName":"Fashion Ladies High Quality Leather Handbags","productPrice":36.24,"productPriceRate":0,"status":"0","superpositionNum":"29"}]
     * haveCategoryProducts : 0
     * isOverlie : 0
     * isView : 1
     * logisticsFree : 0
     * lowestNum : 0
     * promontionType : 0
     * radio : 0
     * rangeLumpSum : lumpSum
     * rate : 5
     * superpositionNumTotal : 0
     * websiteId : 16
     */

    private String condition;
    /**
     * Times are strings, so ordering or comparing them needs parsing first.
     */
    private String endTime;
    private String giftId;
    private String giftName;
    private String haveCategoryProducts;
    /**
     * isOverlie, isView, haveCategoryProducts and radio hold flag-like values as strings such as
     * "0" and "1", so tests on them compare strings, not booleans or ints.
     */
    private String isOverlie;
    private String isView;
    /**
     * logisticsFree can be null, as in the sample in GiftInfoBean, or a string such as "0".
     */
    private String logisticsFree;
    /**
     * lowestNum, superpositionNumTotal and rate are numbers kept as strings, so numeric use needs
     * parsing.
     */
    private String lowestNum;
    private String promontionType;
    private String radio;
    /**
     * The samples show "range" and "lumpSum", but nothing here restricts the value to those.
     */
    private String rangeLumpSum;
    private String rate;
    private String superpositionNumTotal;
    /**
     * websiteId is a string here, while CouponListBean keeps it as an int, so matching the two
     * needs a conversion.
     */
    private String websiteId;
    /**
     * Stays null when not set. The getter returns the same list, so changes made through
     * getGiftProductList persist in this bean.
     */
    private List<GiftProductListBean> giftProductList;
    /**
     * condition is a string even when numeric, as the sample "1.00" shows. Numeric use needs
     * parsing, and Double.parseDouble throws on null or non-numeric text.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getHaveCategoryProducts() {
        return haveCategoryProducts;
    }

    public void setHaveCategoryProducts(String haveCategoryProducts) {
        this.haveCategoryProducts = haveCategoryProducts;
    }

    public String getIsOverlie() {
        return isOverlie;
    }

    public void setIsOverlie(String isOverlie) {
        this.isOverlie = isOverlie;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public String getLogisticsFree() {
        return logisticsFree;
    }

    public void setLogisticsFree(String logisticsFree) {
        this.logisticsFree = logisticsFree;
    }

    public String getLowestNum() {
        return lowestNum;
    }

    public void setLowestNum(String lowestNum) {
        this.lowestNum = lowestNum;
    }

    public String getPromontionType() {
        return promontionType;
    }

    public void setPromontionType(String promontionType) {
        this.promontionType = promontionType;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public String getRangeLumpSum() {
        return rangeLumpSum;
    }

    public void setRangeLumpSum(String rangeLumpSum) {
        this.rangeLumpSum = rangeLumpSum;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSuperpositionNumTotal() {
        return superpositionNumTotal;
    }

    public void setSuperpositionNumTotal(String superpositionNumTotal) {
        this.superpositionNumTotal = superpositionNumTotal;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public List<GiftProductListBean> getGiftProductList() {
        return giftProductList;
    }

    public void setGiftProductList(List<GiftProductListBean> giftProductList) {
        this.giftProductList = giftProductList;
    }
}
