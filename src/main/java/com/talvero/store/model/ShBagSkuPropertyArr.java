/*
 * One property of a SKU, held in ShBagShCartProdutsSKU.skuPropertyArr, pairing propertyId and
 * propertyName with a configuration id, name and value, plus bindPicture and colorProperty.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ShBagSkuPropertyArr implements Serializable {
    private static final long serialVersionUID = 4584128271291629605L;
    public String bindPicture;
    public int colorProperty;
    public int configurationId;
    public String configurationName;
    public String configurationValue;
    public int propertyId;
    public String propertyName;
}
