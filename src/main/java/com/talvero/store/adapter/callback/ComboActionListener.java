/*
 * Both methods pass only the row's index into the combo list the screen holds.
 */
package com.talvero.store.adapter.callback;

/**
 * The combo-deal list asks its screen to pick the options of an item, or tells it an item was
 * ticked or unticked.
 */
public interface ComboActionListener {
    void openSkuDialog(int position);

    void onItemCheckChanged(int position);
}
