/*
 * Callback contract with three entry points. onFilter carries the whole selection, onReset clears
 * it, and onApply sends a price range alone.
 */
package com.talvero.store.listener;

/**
 * Told what the older filter drawer (FilterProductDrawerView) asks for: a new filter (chosen
 * category, "propertyId,valueId@…" values, price range, fast delivery only, category title), a
 * reset of everything, or a price range applied on its own.
 */
public interface FilterOptionListener {
    void onFilter(String categoryId, String propertys, String priceFrom, String priceTo, boolean fastDelivery, String title);

    void onReset();

    void onApply(String priceFrom, String priceTo);
}
