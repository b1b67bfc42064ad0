/*
 * Promotion data for a cart product, reached through ShBagShCartWebCartsProductsBean.promotion;
 * promotionDiscount and superposition are ints, promotionPrice a double.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ShBagProductsPromotion implements Serializable {
    private static final long serialVersionUID = -5226716055842818202L;
    public int promotionDiscount;
    public String promotionName;
    public double promotionPrice;
    public String promotionType;
    public int superposition;
}
