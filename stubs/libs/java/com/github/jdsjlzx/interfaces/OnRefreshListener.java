/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, served by JitPack only), written from its
 * callers: the callback an LRecyclerView makes when the user pulls the list down to refresh.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
