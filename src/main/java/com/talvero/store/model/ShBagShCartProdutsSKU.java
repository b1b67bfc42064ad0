/*
 * SKU details of a cart product, held in ShBagShCartWebCartsProductsBean.sku, with its skuCode,
 * stockQuantity and a list of ShBagSkuPropertyArr properties.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShBagShCartProdutsSKU implements Serializable {
    private static final long serialVersionUID = -3434566916466446567L;
    public int fastDelivery;
    public int isActivate;
    public String skuCode;
    public ArrayList<ShBagSkuPropertyArr> skuPropertyArr;
    public int skuType;
    public int stockQuantity;
}
