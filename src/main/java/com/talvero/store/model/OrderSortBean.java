/*
 * Groups cart entry id strings with product and subject sort records in three lists, held by
 * reference exactly as passed to the setters and null until set; Serializable, so the whole group
 * can cross standard Java serialization.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * order sort beans
 */

public class OrderSortBean implements Serializable{

    private List<String> cartIds;
    private List<ProductSortBean> productSorts;
    private List<SubjetsBean> subjects;


    public List<String> getCartIds() {
        return cartIds;
    }

    public List<ProductSortBean> getProductSorts() {
        return productSorts;
    }

    public List<SubjetsBean> getSubjects() {
        return subjects;
    }

    public void setCartIds(List<String> cartIds) {
        this.cartIds = cartIds;
    }

    public void setProductSorts(List<ProductSortBean> productSorts) {
        this.productSorts = productSorts;
    }

    public void setSubjects(List<SubjetsBean> subjects) {
        this.subjects = subjects;
    }
}
