/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, served by JitPack only), written from its
 * callers: the callback an LRecyclerView makes when the list is scrolled to its end and more items
 * may be loaded.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
