/*
 * Holds the sales-property part of a product detail reply: the list of sellable SKUs, the list of
 * properties whose options they combine, and two stock counts. The SKU picker reads these lists,
 * ordering properties with PropertyOrderComparator and their options with OptionOrderComparator.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The salesProperty of a product detail: the sellable SKUs and the properties (colour, size…)
 * they are made of. isLinkage 1 means the options depend on each other and a choice is checked
 * against skusArr.
 */
public class ProductDetailSalesPropertyBean implements Serializable {

    private static final long serialVersionUID = 6321930411787416233L;
    /**
     * Kept as an int flag rather than a boolean; only the value 1 marks linked options.
     */
    private int isLinkage;
    /**
     * An int with no initialiser, so it reads 0 when the reply leaves it out.
     */
    private int maxStock;
    private int customStock;
    /**
     * No default list is created, so this stays null until set and readers must check it.
     */
    private ArrayList<ProductDetailSalesPropertySkusArrBean> skusArr;
    /**
     * Each element is one property; the picker sorts them by colorProperty before showing them.
     */
    private ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr;

    public int getIsLinkage() {
        return isLinkage;
    }

    public void setIsLinkage(int isLinkage) {
        this.isLinkage = isLinkage;
    }

    public int getMaxStock() {
        return maxStock;
    }

    public void setMaxStock(int maxStock) {
        this.maxStock = maxStock;
    }

    public int getCustomStock() {
        return customStock;
    }

    public void setCustomStock(int customStock) {
        this.customStock = customStock;
    }

    public ArrayList<ProductDetailSalesPropertySkusArrBean> getSkusArr() {
        return skusArr;
    }

    public void setSkusArr(ArrayList<ProductDetailSalesPropertySkusArrBean> skusArr) {
        this.skusArr = skusArr;
    }

    public ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> getSkuPropertyArr() {
        return skuPropertyArr;
    }

    public void setSkuPropertyArr(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr) {
        this.skuPropertyArr = skuPropertyArr;
    }
}
