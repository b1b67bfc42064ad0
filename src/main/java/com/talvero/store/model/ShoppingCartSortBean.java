/*
 * Groups a warehouse name with one OrderSortBean and a list of ProductSortBean entries, exposed
 * through plain getters and setters.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing the fields
 * breaks reading copies serialized earlier.
 */
public class ShoppingCartSortBean implements Serializable {


    /**
     * 仓库名
     */
    private String warehouse;
    private OrderSortBean orderSort;
    private List<ProductSortBean> productSorts;

    public OrderSortBean getOrderSort() {
        return orderSort;
    }

    public void setOrderSort(OrderSortBean orderSort) {
        this.orderSort = orderSort;
    }

    public List<ProductSortBean> getProductSorts() {
        return productSorts;
    }

    public void setProductSorts(List<ProductSortBean> productSorts) {
        this.productSorts = productSorts;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
