/*
 * Lets the SKU picker redraw a single option tag, given its position and its existing view.
 */
package com.talvero.store.callback;

import android.view.View;

/**
 * An option tag adapter of the SKU picker that can redraw one tag in place after its option
 * changed (selected, enabled, renamed).
 */
public interface SkuTagAdapter {
    void refreshTag(int position, View tagView);
}
