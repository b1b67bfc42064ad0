/*
 * Serializable record of one product in a return request: product, category, website and
 * order-product ids, name, quantity, unit price, first picture, a return status code, custom
 * properties and SKU data. Values are only stored and returned; nothing here multiplies price by
 * quantity or checks the status.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class RMAProductItemBean implements Serializable
{
    private static final long serialVersionUID = -1742115918918140443L;
    
    private int productId;
    private String productName;
    private int productNum;
    /**
     * Kept as a string, while productId and websiteId are ints.
     */
    private String categoryId;
    private int websiteId;
    /**
     * Double price, so sums that callers compute from it carry floating-point rounding.
     */
    private double productPrice;
    private String firstPicture;
    /**
     * Integer status code; this class defines no values for it.
     */
    private int productRmaStatus;
    /**
     * A string id, separate from the numeric productId.
     */
    private String orderProductId;
    /**
     * Public as well as reachable through its getter and setter, so it may be changed directly.
     */
    public ShBagCustomProperties customProperties;
    /**
     * Its type is shared with ProductListBean's sku field, so the same SKU data shape is used in
     * both beans.
     */
    private ShBagShCartProdutsSKU sku;

    public String getCategoryId()
    {
        return categoryId;
    }
    
    public ShBagCustomProperties getCustomProperties() {
        return customProperties;
    }

    public String getFirstPicture()
    {
        return firstPicture;
    }

    public String getOrderProductId()
    {
        return orderProductId;
    }

    public int getProductId()
    {
        return productId;
    }

    public String getProductName() 
    {
        return productName;
    }

    public int getProductNum()
    {
        return productNum;
    }

    public double getProductPrice()
    {
        return productPrice;
    }
    
    public int getProductRmaStatus()
    {
        return productRmaStatus;
    }

    public ShBagShCartProdutsSKU getSku() {
        return sku;
    }

    public int getWebsiteId()
    {
        return websiteId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setCustomProperties(ShBagCustomProperties customProperties) {
        this.customProperties = customProperties;
    }

    public void setFirstPicture(String firstPicture) 
    {
        this.firstPicture = firstPicture;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setProductNum(int productNum)
    {
        this.productNum = productNum;
    }

    public void setProductPrice(double productPrice)
    {
        this.productPrice = productPrice;
    }

    public void setProductRmaStatus(int productRmaStatus) 
    {
        this.productRmaStatus = productRmaStatus;
    }

    public void setSku(ShBagShCartProdutsSKU sku) {
        this.sku = sku;
    }

    public void setWebsiteId(int websiteId)
    {
        this.websiteId = websiteId;
    }
    
}
