/*
 * This is a scrolling-content behavior for a CoordinatorLayout with an AppBarLayout. It stops a
 * running list scroll when a new touch lands above the top of the scrolling view. The first
 * RecyclerView found in that view is cached, so later touches skip the search.
 */
package com.talvero.store.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class RecyclerViewBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.ScrollingViewBehavior(context, attrs) {
    /**
     * Set on the first successful search and reused for every later touch.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * This is a depth-first search that returns the view itself or the first RecyclerView found
     * inside it.
     */
    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            ((view as? ViewGroup)?.run {
                for (index in 0 until childCount) {
                    val child = getChildAt(index)
                    // Children that are not ViewGroups are skipped with continue, since they
                    // cannot be or hold a RecyclerView.
                    findRecyclerView((child as? ViewGroup) ?: continue)?.let { return it }
                }
            })
        }
        return null
    }

    private fun isEventBelowViewTop(view: View, event: MotionEvent): Boolean {
        val outLocation = IntArray(2)
        view.getLocationOnScreen(outLocation)
        // A touch exactly at the top edge counts as not below. With the view's top at y 400, a
        // touch at 300 returns false.
        return event.rawY > outLocation[1]
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A down press on or above the list's top, for example on the app bar, halts both the
            // nested scroll and the fling.
            if (!isEventBelowViewTop(child, ev)) {
                recyclerView?.apply {
                    stopNestedScroll()
                    stopScroll()
                } ?: findRecyclerView(child)?.apply {
                    stopNestedScroll()
                    stopScroll()
                    recyclerView = this
                }
            }
        }
        // Interception itself is left to the base behavior; this override only stops the scroll.
        return super.onInterceptTouchEvent(parent, child, ev)
    }
}
