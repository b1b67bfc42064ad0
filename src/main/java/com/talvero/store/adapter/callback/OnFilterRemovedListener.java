/*
 * The type value tells the implementer which of its two lists position indexes.
 */
package com.talvero.store.adapter.callback;

/**
 * Told when a chosen filter is removed from the older filter drawer: type 0 a property, type 1 a
 * category; position indexes the drawer's list of that type.
 */
public interface OnFilterRemovedListener {
    void onFilterRemoved(int type, int position);
}
