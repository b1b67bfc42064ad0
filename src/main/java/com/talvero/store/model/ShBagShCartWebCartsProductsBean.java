/*
 * Holds one product line of a site cart: ids and names, quantities, many double price and freight
 * fields, and nested objects for the custom template, custom properties, promotion, SKU and
 * argument values. Most fields are public and read directly, and only some have getters and
 * setters. customIds and isOversize are private, so their accessors are the only way in. Nothing
 * here derives one field from another, so totals such as productPriceTotal and payPrice stay as
 * they were set.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShBagShCartWebCartsProductsBean implements Serializable {

    private static final long serialVersionUID = -7416278999230956394L;
    public ArrayList<ShBagArgument2Vos> argument2Vos;
    public String argsOfDB;
    public double argsPrice;
    public int buyNum;
    public String cartId;
    public String categoryName;
    /**
     * Nested objects like this one, customProperties, promotion and sku start as null and stay so
     * unless filled.
     */
    public ShBagProductsCustom customArgs;
    public double customPrice;
    public ShBagCustomProperties customProperties;
    public String customsOfDB;
    public String firstPictureUrl;
    public int isGift;
    /**
     * Reached only through getCustomIds and setCustomIds; the getter hands out the stored list
     * itself, so edits through it change this product.
     */
    private ArrayList<String> customIds;
    public int limitNum;
    public int newBuynum;
    public double payPrice;
    public int productId;
    public double productPriceTotal;
    public String productCode;
    public String productName;
    public int StockNum;
    public ShBagProductsPromotion promotion;
    public String propertiesOfDB;
    public ShBagShCartProdutsSKU sku;
    public double sourcePrice;
    public double sourcePriceRate;
    public int tied;
    public String unit;
    public boolean hasTailorString;
    public double giftPriceRate;
    public double productsPrice;
    public double productsPriceRate;
    public double freightFreeCoupon;
    public double freightFreeNoCoupon;
    public double freightFreeSingle;
    public String commentSkuString;
    /**
     * Int flag, not boolean; it reads zero until setIsOversize runs.
     */
    private int isOversize;
    public String giftId;


    public String getCommentSkuString() {
        return commentSkuString;
    }

    public ArrayList<String> getCustomIds() {
        return customIds;
    }

    public String getGiftId() {
        return giftId;
    }

    public boolean isHasTailorString() {
        return hasTailorString;
    }

    public void setHasTailorString(boolean hasTailorString) {
        this.hasTailorString = hasTailorString;
    }

    public int getIsOversize() {
        return isOversize;
    }

    public int getNewBuynum() {
        return newBuynum;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setCommentSkuString(String commentSkuString) {
        this.commentSkuString = commentSkuString;
    }

    public void setCustomIds(ArrayList<String> customIds) {
        this.customIds = customIds;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setIsOversize(int isOversize) {
        this.isOversize = isOversize;
    }

    public void setNewBuynum(int newBuynum) {
        this.newBuynum = newBuynum;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
