/*
 * Carries just the row index; the implementer owns the history list it indexes.
 */
package com.talvero.store.adapter.callback;

/**
 * Told when a row of the browse history asks to be deleted; position indexes the history list.
 */
public interface HistoryItemListener {
    void deleteItem(int position);
}
