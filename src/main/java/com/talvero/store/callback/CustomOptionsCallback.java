/*
 * Delivers one confirmed choice of custom options, with its price and ids already worked out next
 * to the categories they came from.
 */
package com.talvero.store.callback;

import com.talvero.store.model.CustomCategory;

import java.util.ArrayList;

/**
 * Told when the custom options (extra paid customizations) of a product were confirmed: the
 * categories with their checked items, the total price of the checked items and their ids, comma
 * separated ("" when none is checked).
 */
public interface CustomOptionsCallback {
    void onCustomOptionsChanged(ArrayList<CustomCategory> categories, double price, String customIds);
}
