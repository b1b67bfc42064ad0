/*
 * Vertical pull-to-refresh wrapper around an ObservableScrollView. The base class asks it to build
 * the inner scroll view, then checks the two readiness methods to decide whether a pull may start
 * at the top or bottom edge. On API 9 and above, the inner view is an overscroll-aware subclass
 * that forwards each overscroll to OverscrollHelper, together with the computed scroll range.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.ObservableScrollView;

public class PullToRefreshMyScrollView extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context,
			AttributeSet attrs) {
		ObservableScrollView scrollView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// From Gingerbread on, overScrollBy exists, so the subclass can report edge
			// overscrolls; older devices get the plain view.
			scrollView = new OverScrollView(context, attrs);
		} else {
			scrollView = new ObservableScrollView(context, attrs);
		}
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = ((ObservableScrollView) mRefreshableView).getChildAt(0);
		if (null != scrollViewChild) {
			// Ready once the scroll reaches the child's bottom: with a 1500 px child in an 800 px
			// view, scrollY 700 or more qualifies. With no child, the pull is never allowed.
			return ((ObservableScrollView) mRefreshableView).getScrollY() >= (scrollViewChild
					.getHeight() - getHeight());
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((ObservableScrollView) mRefreshableView).getScrollY() == 0;
	}

	@TargetApi(9)
	final class OverScrollView extends ObservableScrollView {

		public OverScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// The superclass call runs first so normal scrolling is unaffected; the helper then
			// gets the deltas and range to drive the pull header or footer.
			OverscrollHelper.overScrollBy(PullToRefreshMyScrollView.this,
					deltaX, scrollX, deltaY, scrollY, getScrollRange(),
					isTouchEvent);

			return returnValue;
		}

		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// The range is the child height minus the inner height, clamped to 0. For a 1000
				// px child in a 600 px view with 20 px top and bottom padding, that is 1000 − 560
				// = 440. A child shorter than the view gives 0.
				scrollRange = Math.max(0, child.getHeight()
						- (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
