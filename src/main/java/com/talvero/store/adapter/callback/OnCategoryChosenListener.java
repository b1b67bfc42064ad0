/*
 * Receives the category id, not a list position.
 */
package com.talvero.store.adapter.callback;

/**
 * Told the id of the category picked in the older filter drawer's category panel.
 */
public interface OnCategoryChosenListener {
    void onCategoryChosen(int id);
}
