/*
 * A SwipeRefreshLayout with a custom intercept rule. On ACTION_DOWN, onInterceptTouchEvent records
 * x. On each ACTION_MOVE, it returns false once the sideways distance exceeds touchSlop, and
 * otherwise the base class decides.
 */
package com.talvero.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// 水平滑动超过 touchSlop 时不拦截事件
class MySwipeRefreshLayout : SwipeRefreshLayout {

    /**
     * context!! throws if context is null. The property initializers below run before this body,
     * so touchSlop is not reset to 0 afterwards.
     */
    constructor(context: Context?) : super(context!!) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private var touchSlop: Int = 0
    private var downX: Float = 0F

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downX = MotionEvent.obtain(ev).x
            MotionEvent.ACTION_MOVE -> {
                // Example: with touchSlop 24, a 30 px sideways move is not intercepted. Vertical
                // distance is not checked, so a diagonal drag past the slop is not intercepted
                // either.
                if (Math.abs(ev.x - downX) > touchSlop)
                    return false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
