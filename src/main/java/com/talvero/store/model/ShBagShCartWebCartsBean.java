/*
 * One site's slice of a cart, identified by websiteId, websiteName and domainName, holding its
 * ShBagShCartWebCartsProductsBean items.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShBagShCartWebCartsBean implements Serializable {
    private static final long serialVersionUID = -4801675421110451154L;
    private String domainName;
    private ArrayList<ShBagShCartWebCartsProductsBean> products;
    private int websiteId;
    private String websiteName;

    public String getDomainName() {
        return domainName;
    }

    /**
     * Returns the stored list itself, which ShBagShCartBean.mergeOtherSite appends to directly, so
     * for that merge the list must be non-null and must support adding.
     */
    public ArrayList<ShBagShCartWebCartsProductsBean> getProducts() {
        return products;
    }

    public int getWebsiteId() {
        return websiteId;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setProducts(ArrayList<ShBagShCartWebCartsProductsBean> products) {
        this.products = products;
    }

    public void setWebsiteId(int websiteId) {
        this.websiteId = websiteId;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

}
