/*
 * Type selects the action and position the product; no product object is passed.
 */
package com.talvero.store.adapter.callback;

/**
 * Told which action was picked on a product of a return: type 0 cancels the product's return,
 * type 1 edits it; position is the product's index in the return's product list.
 */
public interface RmaActionListener {

    void onProductMenuClick(int type, int position);
}
