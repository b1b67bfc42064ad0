/*
 * Describes one gift product inside a gift promotion, behind getters and setters. Prices and price
 * rates are doubles, counts, ids and status codes are strings, and giftCheckedSign is a local
 * flag.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class GiftProductListBean implements Serializable{
    /**
     * buyNum : 0
     * discount : 0
     * firstPictureUrl :
     * giftId : 1287
     * giftPrice : 44.064
     * giftPriceRate : 0
     * isInCart : 1
     * limitNum : 0
     * maxStock : 47
     * oldlimitNum : 0
     * productId : 12649627
     * productName : Customized Lounge Wear Pajamas
     * productPrice : 69.6
     * productPriceRate : 0
     * status : 2
     * superpositionNum : 47
     */

    private String buyNum;
    /**
     * discount, limitNum, maxStock, oldlimitNum, superpositionNum and buyNum arrive as numeric
     * text such as "47". Arithmetic on them needs parsing, and Integer.parseInt throws on null or
     * empty text.
     */
    private String discount;
    private String firstPictureUrl;
    /**
     * In the samples, giftId repeats the parent GiftListBean's giftId, which links the item to its
     * promotion; nothing here enforces that they match.
     */
    private String giftId;
    /**
     * giftPrice and productPrice are separate doubles; nothing here derives one from the other,
     * and unset values read 0.0.
     */
    private double giftPrice;
    /**
     * giftPriceRate and productPriceRate read 0.0 when unset, which is also the value the samples
     * show.
     */
    private double giftPriceRate;
    /**
     * isInCart and status are codes kept as strings. The samples show values such as "1", "2" and
     * "4", and nothing here limits them.
     */
    private String isInCart;
    private String limitNum;
    private String maxStock;
    private String oldlimitNum;
    /**
     * productId is a string here, as in FlashSaleProductBean, while Featureproducts uses an int,
     * so comparing across them needs a conversion.
     */
    private String productId;
    private String productName;
    private double productPrice;
    private double productPriceRate;
    private String status;
    private String superpositionNum;
    /**
     * Not part of the sample data. It is a primitive boolean that starts false and changes only
     * through setGiftCheckedSign.
     */
    private boolean giftCheckedSign;//活动赠品选中  no选中  yes未选中

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFirstPictureUrl() {
        return firstPictureUrl;
    }

    public void setFirstPictureUrl(String firstPictureUrl) {
        this.firstPictureUrl = firstPictureUrl;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public double getGiftPriceRate() {
        return giftPriceRate;
    }

    public void setGiftPriceRate(double giftPriceRate) {
        this.giftPriceRate = giftPriceRate;
    }

    public String getIsInCart() {
        return isInCart;
    }

    public void setIsInCart(String isInCart) {
        this.isInCart = isInCart;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(String maxStock) {
        this.maxStock = maxStock;
    }

    public String getOldlimitNum() {
        return oldlimitNum;
    }

    public void setOldlimitNum(String oldlimitNum) {
        this.oldlimitNum = oldlimitNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getProductPriceRate() {
        return productPriceRate;
    }

    public void setProductPriceRate(double productPriceRate) {
        this.productPriceRate = productPriceRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuperpositionNum() {
        return superpositionNum;
    }

    public void setSuperpositionNum(String superpositionNum) {
        this.superpositionNum = superpositionNum;
    }

    public boolean isGiftCheckedSign() {
        return giftCheckedSign;
    }

    public void setGiftCheckedSign(boolean giftCheckedSign) {
        this.giftCheckedSign = giftCheckedSign;
    }
}
