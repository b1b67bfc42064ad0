/*
 * One flag gates both touch hooks. The default of true behaves as a plain ViewPager, and a change
 * to the flag takes effect from the next touch event.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScanScroll(false)); pages then change only
 * through setCurrentItem, so a wizard moves on when its own buttons say so.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scanScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is off, returning false leaves the gesture with the child pages, so their
        // own clicks keep working.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also keeps the pager from dragging when it receives a touch
        // directly.
        return scanScroll && super.onTouchEvent(ev);
    }
}
