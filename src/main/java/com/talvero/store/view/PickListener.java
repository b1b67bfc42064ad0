/*
 * A single callback that receives the view and the picked value as text.
 */
package com.talvero.store.view;

import android.view.View;

/**
 * Told the value picked in a picker popup (the expiry month or year of a card).
 */
public interface PickListener {

    void onPick(View v, String content);
}
