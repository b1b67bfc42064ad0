/*
 * Holds the data for one product promotion: display assets such as pictures, colors and a link,
 * the start, end and countdown times, and pricing terms such as promotion price, discount,
 * discount amount and an event type. Fields are only stored and returned; nothing here compares
 * times or computes a price, so callers must work out any remaining time or final price
 * themselves.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ProductDetailpromotionBean implements Serializable {

    /**
     * Fixed serialization version id; altering it stops older serialized promotions from loading.
     */
    private static final long serialVersionUID = -5790799114780403674L;
    //进度条背景图
    private String countDownPic;
    //线内文字和背景色
    private String fontColor;
    private String backgroundColor;

    /**
     * Time values are kept as raw longs with no unit conversion; startTime, endTime,
     * promotionEndTime and countDownTime are independent fields that this class never keeps
     * consistent with one another.
     */
    private long startTime;
    private long endTime;
    private String linkUrl;
    private long countDownTime;
    private String promotionPic;
    private String promotionName;

    /**
     * Countdown kept as a string, separate from the numeric countDownTime; setting one does not
     * update the other.
     */
    private String count_down;

    /**
     * Monetary values use double and so carry binary rounding; promotionPrice and discountPrice
     * are not linked, and setting one leaves the other unchanged.
     */
    private double promotionPrice;//活动价
    private int promotionDiscount;//活动折扣
    private int eventType;//折扣类型
    private double discountPrice;//优惠金额
    /**
     * Public even though it has a getter and setter, so it can be read or replaced directly.
     */
    public String promotionType;//促销活动进度条
    private long promotionEndTime;

    /**
     * Stored as an int rather than a boolean; this class attaches no meaning to its values.
     */
    private int superposition;//优惠是否可叠加

    public String getCountDownPic() {
        return countDownPic;
    }

    public void setCountDownPic(String countDownPic) {
        this.countDownPic = countDownPic;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getPromotionPic() {
        return promotionPic;
    }

    public void setPromotionPic(String promotionPic) {
        this.promotionPic = promotionPic;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(int promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getPromotionEndTime() {
        return promotionEndTime;
    }

    public void setPromotionEndTime(long promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }

    public int getSuperposition() {
        return superposition;
    }

    public void setSuperposition(int superposition) {
        this.superposition = superposition;
    }
}
