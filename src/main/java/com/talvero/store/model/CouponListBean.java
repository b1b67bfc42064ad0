/*
 * Describes one coupon with its category links, discount settings, validity window and counts,
 * mostly as strings and ints behind getters and setters. Its category entries are
 * CouponCategoryListBean objects. getCategoryList never returns null, and getCategoryStr builds
 * one display string from their names by walking that list.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponListBean implements Serializable {

    /**
     * categoryIds : [65470,4389]
     * categoryList : [{"categoryAliasName":"Beck electronics","categoryId":"4389","categoryName":"笔记本","categoryName_en":"Notebook","categoryNavigationName":"Electronics / Computer &apos; s Acceessories and Components / Beck electronics","count":3004}]
     * couponId : 166
     * currencyCode : USD
     * details : U-memo info
     * discountData : null
     * discountWay : 5
     * endTime : 2016-02-17 00:00:00
     * got : 3
     * linkUrl : null
     * maxNum : 1
     * name : 笔记本
     * notNum : 0
     * rate : 5
     * startTime : 2016-02-03 00:00:00
     * state : 0
     * type : 6
     * want : 1
     * websiteId : 16
     */

    private String categoryIds;
    /**
     * Stays null when never set; getCategoryList and getCategoryStr both handle that case, so
     * reads go through them.
     */
    private List<CouponCategoryListBean> categoryList;
    private String couponId;
    private String currencyCode;
    private String details;
    private String discountData;
    /**
     * discountWay, maxNum, notNum, rate, state and websiteId are primitive ints, so absent values
     * read as 0. String fields such as got and want stay null instead.
     */
    private int discountWay;
    private String endTime;
    private String got;
    private String linkUrl;
    private int maxNum;
    private String name;
    private int notNum;
    private int rate;
    private String startTime;
    private int state;
    private String type;
    private String want;
    private int websiteId;

    /**
     * Returns categoryIds exactly as stored, as one string even though the sample shows a
     * bracketed list; any splitting is left to the caller.
     */
    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Returns a fresh empty list when the field is null. Items added to that fresh list are not
     * kept, and the field stays null until setCategoryList runs. When the field is set, the stored
     * list itself is returned, so changes to it persist.
     */
    public List<CouponCategoryListBean> getCategoryList() {
        return categoryList==null?new ArrayList<CouponCategoryListBean>():categoryList;
    }

    /**
     * Appends each category's getCategoryName in list order with no separator. For example, the
     * names "Notebook" and "Tablet" give "NotebookTablet", and an empty or null list gives "".
     * Each pass calls getCategoryList again; with a null field every call makes a new empty list,
     * so the loop ends at once.
     */
    public String getCategoryStr() {
        String str="";
        for (int i = 0; i <getCategoryList().size();i++){
            str += getCategoryList().get(i).getCategoryName();
        }
        return str;
    }

    public void setCategoryList(List<CouponCategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDiscountData() {
        return discountData;
    }

    public void setDiscountData(String discountData) {
        this.discountData = discountData;
    }

    public int getDiscountWay() {
        return discountWay;
    }

    public void setDiscountWay(int discountWay) {
        this.discountWay = discountWay;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGot() {
        return got;
    }

    public void setGot(String got) {
        this.got = got;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotNum() {
        return notNum;
    }

    public void setNotNum(int notNum) {
        this.notNum = notNum;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWant() {
        return want;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }
}
