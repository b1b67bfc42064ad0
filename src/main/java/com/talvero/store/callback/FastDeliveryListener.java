/*
 * Listener through which the SKU picker reports fast-delivery changes as an int code.
 */
package com.talvero.store.callback;

/**
 * Told the fast-delivery type of the chosen SKU whenever the choice changes: 0 fast delivery, 8
 * none, -1 no SKU chosen yet.
 */
public interface FastDeliveryListener {
    void onFastDeliveryChanged(int fastDeliveryType);
}
