/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: an item of the cart or of a purchase, as Predict tracks it (id, unit price, count);
 * the app's cart items implement it.
 */
package com.emarsys.predict.api.model;

public interface CartItem {

    String getItemId();

    double getPrice();

    int getQuantity();
}
