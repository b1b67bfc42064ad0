/*
 * Serializable data holder for a single SKU: identifiers (ean, skuID, skuCode), stock counts,
 * delivery and type flags, and the list of property beans that describe the SKU's options. Every
 * field is set and read only through its paired getter and setter, with no checks and no derived
 * values.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailSalesPropertySkusArrBean implements Serializable {
    /**
     * Fixed serialization version id; changing it makes previously serialized instances of this
     * class fail to deserialize.
     */
    private static final long serialVersionUID = -8116587539550613425L;
    private long ean;
    private int fastDelivery;
    private int occupyStockQuantity;
    private String skuCode;
    private long skuID;
    
    /**
     * Holds the property entries for this SKU and stays null until setSkuPropertyArr is called;
     * the getter hands back this same list, so edits made through it change the bean.
     */
    private ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr;
    private int skuType;
    private int stockQuantity;
    public long getEan() {
        return ean;
    }
    public int getFastDelivery() {
        return fastDelivery;
    }
    public int getOccupyStockQuantity() {
        return occupyStockQuantity;
    }
    public String getSkuCode() {
        return skuCode;
    }
    public long getSkuID() {
        return skuID;
    }
    public ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> getSkuPropertyArr() {
        return skuPropertyArr;
    }
    public int getSkuType() {
        return skuType;
    }
    public int getStockQuantity() {
        return stockQuantity;
    }
    public void setEan(long ean) {
        this.ean = ean;
    }
    public void setFastDelivery(int fastDelivery) {
        this.fastDelivery = fastDelivery;
    }
    public void setOccupyStockQuantity(int occupyStockQuantity) {
        this.occupyStockQuantity = occupyStockQuantity;
    }
    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
    public void setSkuID(long skuID) {
        this.skuID = skuID;
    }
    public void setSkuPropertyArr(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr) {
        this.skuPropertyArr = skuPropertyArr;
    }
    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }
    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }
    
}
