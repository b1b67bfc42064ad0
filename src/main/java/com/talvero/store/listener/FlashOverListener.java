/*
 * Single-method callback that implementers answer once the countdown has ended.
 */
package com.talvero.store.listener;

/**
 * Told when the flash-sale countdown of the product page reaches zero.
 */
public interface FlashOverListener {
    void onFlashOver();
}
