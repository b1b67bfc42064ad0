/*
 * Serializable bean that implements the recommendation library's CartItem type, with the item id,
 * quantity and unit price held as plain fields.
 */
package com.talvero.store.model;

import java.io.Serializable;

/**
 * One cart line as the recommendation tracker receives it: the product id, the quantity and the
 * unit price in the current currency.
 */
public class EmarsysCartItem implements Serializable, com.emarsys.predict.api.model.CartItem {

    private String itemId;
    private int quantity;
    /**
     * A unit price, not a line total: for 2 units at 15.0 the item holds a price of 15.0 and a
     * quantity of 2.
     */
    private double price;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
