/*
 * Each time the list's scroll state changes, asks the staggered layout manager to recompute which
 * column each item goes in, so that the columns are laid out again.
 */
package com.talvero.store.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class FeedScrollListener(private val manager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        manager.invalidateSpanAssignments();
    }
}
