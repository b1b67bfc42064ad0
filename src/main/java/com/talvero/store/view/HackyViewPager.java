/*
 * A ViewPager whose swiping can be switched off: while locked, both touch handlers return false
 * without calling through.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
	private boolean locked ;
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		locked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!locked) {
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {}
		}
		return false;
	}

	public void setLocked(boolean l) {
		locked = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!locked) {
			return super.onTouchEvent(event);
		}

		return false;
	}
}
