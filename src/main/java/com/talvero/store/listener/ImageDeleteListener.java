/*
 * Single-method callback that the editing list calls with the removed entry's list type and index.
 */
package com.talvero.store.listener;

/**
 * A picture or a related product was removed from a list being edited; type tells which list,
 * position which entry.
 */
public interface ImageDeleteListener {

    void onItemRemoved(int type, int position);
}
