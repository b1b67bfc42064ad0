/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, served by JitPack only), written from its
 * callers: a tap on an item of an LRecyclerViewAdapter; the position is the one in the wrapped
 * adapter (headers not counted).
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
