/*
 * Keeps at most three adapter views as children, the current page and one on each side, laid out
 * one width apart, and shows a page purely by scrollX. A drag release or an auto-flow tick calls
 * snapToScreen, which starts a Scroller that scrollStep advances through computeScroll each frame.
 * When it ends, postViewSwitched drops the view that left the window and reuses it to load the one
 * that entered, then jumps the scroll without animation so the picture stays put. setSelection
 * rebuilds the window instead, and both paths end in notifySwitched.
 */
package com.talvero.store.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 *
 * 横向滑动的图片轮播控件：每页一个adapter的view，当前页左右各预先加载一页；
 * 可设置自动轮播(startAutoFlowTimer)，并通过FlowIndicator显示当前位置。
 *
 */
public class ViewFlow extends AdapterView<Adapter>
{
	/** 页面切换监听 */
	public interface OnViewSwitchListener
	{
		/**
		 * 切换到新页面时调用
		 * @param view 当前显示的view
		 * @param position 当前view在adapter中的位置
		 */
		void onSwitched(View view, int position);
	}

	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/** 当前页左右各加载的页数 */
	private static final int LOAD_BUFFER = 1;
	private static final int WHAT_AUTO_FLOW = 0;

	/**
	 * The loaded window, in the same left-to-right order as the children. currentBufferIndex is
	 * the current page's place in it, and currentAdapterIndex is that page's adapter position.
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private int currentBufferIndex;
	private int currentAdapterIndex;
	/** 实际页数(指示器圆点个数) */
	private int mSideBuffer = 2;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int touchSlop;
	private int maximumVelocity;
	/**
	 * This is the child index the scroll rests on, with scrollX equal to currentScreen times the
	 * width once settled. nextScreen holds the target while an animation runs and INVALID_SCREEN
	 * otherwise.
	 */
	private int currentScreen;
	private int nextScreen = INVALID_SCREEN;
	private boolean firstLayout = true;
	/**
	 * The sign of the last snap, read by postViewSwitched: positive for right, negative for left,
	 * and 0 when the page did not change.
	 */
	private int lastScrollDirection;
	private OnViewSwitchListener viewSwitchListener;
	private Adapter adapter;
	private DataSetObserver dataSetObserver;
	private FlowIndicator indicator;

	/** 自动轮播间隔，单位 ms */
	private long timeSpan = 3000;
	private boolean autoFlow = false;

	/**
	 * Each tick moves one page and posts the next, looping every timeSpan until autoFlow is false
	 * or the messages are removed. On the last child the target clamps to the current screen, so
	 * no page changes, and a tick arriving during a snap is dropped by snapToScreen.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == WHAT_AUTO_FLOW && autoFlow)
			{
				snapToScreen(currentScreen + 1);
				sendEmptyMessageDelayed(WHAT_AUTO_FLOW, timeSpan);
			}
		}
	};

	/** 逐帧推进滚动，不依赖draw时的computeScroll */
	private final Runnable scrollStep = new Runnable()
	{
		@Override
		public void run()
		{
			computeScroll();
			// This keeps posting itself while the animation runs and for one frame after it ends,
			// so computeScroll gets to commit nextScreen.
			if (!scroller.isFinished() || nextScreen != INVALID_SCREEN)
			{
				postOnAnimation(this);
			}
		}
	};

	public ViewFlow(Context context)
	{
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		scroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * 实际页数，指示器按此数画圆点
	 */
	public int getViewsCount()
	{
		// This value comes only from setmSideBuffer, not from the adapter.
		return mSideBuffer;
	}

	public void setmSideBuffer(int sideBuffer)
	{
		mSideBuffer = sideBuffer;
	}

	public void setTimeSpan(long timeSpan)
	{
		this.timeSpan = timeSpan;
	}

	/**
	 * 开始自动轮播，每隔timeSpan切到下一页
	 */
	public void startAutoFlowTimer()
	{
		autoFlow = true;
		// Removing pending messages first keeps repeated calls from running two loops at once.
		handler.removeMessages(WHAT_AUTO_FLOW);
		handler.sendEmptyMessageDelayed(WHAT_AUTO_FLOW, timeSpan);
	}

	public void stopAutoFlowTimer()
	{
		autoFlow = false;
		handler.removeMessages(WHAT_AUTO_FLOW);
	}

	public void setOnViewSwitchListener(OnViewSwitchListener listener)
	{
		viewSwitchListener = listener;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator)
	{
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pending ticks and frame steps are removed so neither fires after detach; autoFlow keeps
		// its value.
		handler.removeMessages(WHAT_AUTO_FLOW);
		removeCallbacks(scrollStep);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childHeightSpec = heightMeasureSpec;
		int count = getChildCount();
		int maxHeight = 0;
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			// Every child is measured exactly as wide as this view, which onLayout and the page
			// arithmetic depend on.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
		{
			setMeasuredDimension(width, maxHeight);
		}
		// The first measure with a known width moves the scroll to currentScreen, because before
		// that currentScreen * width is always 0.
		if (firstLayout && width > 0)
		{
			scrollTo(currentScreen * width, 0);
			firstLayout = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childLeft = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE)
			{
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				// Child i starts at i times its width, so scrollX = i * width shows child i.
				childLeft += childWidth;
			}
		}
		// 宽度变化后保持当前页对齐
		if (changed && getWidth() > 0 && scroller.isFinished())
		{
			scrollTo(currentScreen * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (getChildCount() == 0)
		{
			return false;
		}
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		float x = ev.getX();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				lastMotionX = x;
				// A down that arrives while a snap still runs is taken at once, so the user can
				// catch a moving page.
				touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				break;
			case MotionEvent.ACTION_MOVE:
				// Once the finger passes the touch slop, the gesture is taken from the child page
				// and the pending auto-flow tick is cancelled.
				if (Math.abs(x - lastMotionX) > touchSlop)
				{
					touchState = TOUCH_STATE_SCROLLING;
					handler.removeMessages(WHAT_AUTO_FLOW);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;
				break;
			default:
				break;
		}
		return touchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (getChildCount() == 0)
		{
			return false;
		}
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		float x = ev.getX();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// 手指按下时暂停自动轮播
				handler.removeMessages(WHAT_AUTO_FLOW);
				if (!scroller.isFinished())
				{
					scroller.abortAnimation();
				}
				lastMotionX = x;
				touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive deltaX means the finger moved left, toward later pages. lastMotionX
				// advances only while scrolling, so the distance covered inside the slop is
				// applied in the first step.
				int deltaX = (int) (lastMotionX - x);
				if (touchState != TOUCH_STATE_SCROLLING && Math.abs(deltaX) > touchSlop)
				{
					touchState = TOUCH_STATE_SCROLLING;
				}
				if (touchState == TOUCH_STATE_SCROLLING)
				{
					lastMotionX = x;
					int scrollX = getScrollX();
					// A left drag stops at scrollX 0 and a right drag stops at the last child's
					// right edge. Example: with width 1080, three pages and scrollX 2000, 3240 -
					// 2000 - 1080 leaves 160, so a 300 px step moves only 160.
					if (deltaX < 0 && scrollX > 0)
					{
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
					else if (deltaX > 0)
					{
						int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
						if (availableToScroll > 0)
						{
							scrollBy(Math.min(availableToScroll, deltaX), 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_SCROLLING)
				{
					// Velocity is in pixels per second, capped at the system maximum; a positive
					// value is a fling to the right, toward the previous page.
					velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX > SNAP_VELOCITY && currentScreen > 0)
					{
						snapToScreen(currentScreen - 1);
					}
					else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1)
					{
						snapToScreen(currentScreen + 1);
					}
					else
					{
						snapToDestination();
					}
				}
				touchState = TOUCH_STATE_REST;
				releaseVelocityTracker();
				// Lifting the finger restarts the full timeSpan wait, not the time that was left
				// before the touch.
				if (autoFlow)
				{
					handler.removeMessages(WHAT_AUTO_FLOW);
					handler.sendEmptyMessageDelayed(WHAT_AUTO_FLOW, timeSpan);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				snapToDestination();
				touchState = TOUCH_STATE_REST;
				releaseVelocityTracker();
				if (autoFlow)
				{
					handler.removeMessages(WHAT_AUTO_FLOW);
					handler.sendEmptyMessageDelayed(WHAT_AUTO_FLOW, timeSpan);
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void releaseVelocityTracker()
	{
		if (velocityTracker != null)
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv)
	{
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null)
		{
			// 换算成当前页在整个adapter中的偏移
			int hPerceived = h + (currentAdapterIndex - currentBufferIndex) * getWidth();
			// Example: with width 1080, adapter index 4 at buffer index 1 and scrollX 1080, 1080 +
			// 3 * 1080 = 4320, the offset page 4 would have if every page were laid out.
			indicator.onScrolled(hPerceived, v, oldh, oldv);
		}
	}

	private void snapToDestination()
	{
		int screenWidth = getWidth();
		if (screenWidth == 0)
		{
			return;
		}
		// This rounds to the nearest page: with width 1080 and scrollX 1700, (1700 + 540) / 1080 =
		// 2.
		int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		snapToScreen(whichScreen);
	}

	private void snapToScreen(int whichScreen)
	{
		if (!scroller.isFinished())
		{
			// A snap requested during an animation, whether by auto-flow or a release, is dropped.
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		lastScrollDirection = whichScreen - currentScreen;
		nextScreen = whichScreen;
		int newX = whichScreen * getWidth();
		int delta = newX - getScrollX();
		// The duration is 2 ms per pixel, so a full 1080 px page takes 2160 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		removeCallbacks(scrollStep);
		postOnAnimation(scrollStep);
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		else if (nextScreen != INVALID_SCREEN)
		{
			// The target is cleared as it is committed, so the page switch happens only once per
			// snap.
			currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
			nextScreen = INVALID_SCREEN;
			postViewSwitched(lastScrollDirection);
		}
	}

	/**
	 * 直接显示缓存中的第indexInBuffer页，不做动画
	 */
	private void setVisibleView(int indexInBuffer, boolean uiThread)
	{
		currentScreen = Math.max(0, Math.min(indexInBuffer, getChildCount() - 1));
		// A zero-length startScroll makes the next computeScroll jump straight to the target.
		int dx = (currentScreen * getWidth()) - scroller.getCurrX();
		scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), dx, 0, 0);
		// When the position is unchanged, scrollTo reports no scroll, so onScrollChanged is called
		// here to give the indicator the offset for the new adapter index.
		if (dx == 0)
		{
			onScrollChanged(scroller.getCurrX() + dx, scroller.getCurrY(), scroller.getCurrX() + dx, scroller.getCurrY());
		}
		if (uiThread)
		{
			invalidate();
		}
		else
		{
			postInvalidate();
		}
		removeCallbacks(scrollStep);
		post(scrollStep);
	}

	@Override
	public Adapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		if (this.adapter != null && dataSetObserver != null)
		{
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null)
		{
			dataSetObserver = new DataSetObserver()
			{
				@Override
				public void onChanged()
				{
					// A data change reloads the window around the current position, clamped if the
					// list shrank.
					setSelection(currentAdapterIndex);
				}

				@Override
				public void onInvalidated()
				{
				}
			};
			this.adapter.registerDataSetObserver(dataSetObserver);
		}
		if (this.adapter == null || this.adapter.getCount() == 0)
		{
			return;
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView()
	{
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition()
	{
		return currentAdapterIndex;
	}

	/**
	 * 跳到adapter中的position页，并重新加载左右两侧的页
	 */
	@Override
	public void setSelection(int position)
	{
		nextScreen = INVALID_SCREEN;
		scroller.forceFinished(true);
		if (adapter == null || adapter.getCount() == 0)
		{
			return;
		}
		position = Math.max(position, 0);
		position = Math.min(position, adapter.getCount() - 1);

		ArrayList<View> recycleViews = new ArrayList<View>();
		// Every loaded view is detached and offered back to the adapter as a convert view; any
		// left unused are removed at the end.
		while (!loadedViews.isEmpty())
		{
			View recycled = loadedViews.remove();
			recycleViews.add(recycled);
			detachViewFromParent(recycled);
		}

		View currentView = makeAndAddView(position, true, recycleViews.isEmpty() ? null : recycleViews.remove(0));
		loadedViews.addLast(currentView);

		// With LOAD_BUFFER at 1 this loop runs once. Because the current view went in first, the
		// order is left, current, right: position 0 of 10 gives [0, 1] at buffer index 0, and
		// position 5 gives [4, 5, 6] at index 1.
		for (int offset = 1; LOAD_BUFFER - offset >= 0; offset++)
		{
			int leftIndex = position - offset;
			int rightIndex = position + offset;
			if (leftIndex >= 0)
			{
				loadedViews.addFirst(makeAndAddView(leftIndex, false, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
			}
			if (rightIndex < adapter.getCount())
			{
				loadedViews.addLast(makeAndAddView(rightIndex, true, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
			}
		}

		currentBufferIndex = loadedViews.indexOf(currentView);
		currentAdapterIndex = position;

		for (View view : recycleViews)
		{
			removeDetachedView(view, false);
		}
		requestLayout();
		setVisibleView(currentBufferIndex, false);
		notifySwitched();
	}

	private void notifySwitched()
	{
		View current = getSelectedView();
		if (indicator != null)
		{
			indicator.onSwitched(current, currentAdapterIndex);
		}
		if (viewSwitchListener != null)
		{
			viewSwitchListener.onSwitched(current, currentAdapterIndex);
		}
	}

	/**
	 * 滑动结束后：移出离开缓存范围的页，加载新进入缓存范围的页
	 */
	private void postViewSwitched(int direction)
	{
		if (direction == 0)
		{
			return;
		}
		if (direction > 0)
		{
			// 向右
			currentAdapterIndex++;
			currentBufferIndex++;
			View recycled = null;
			// Moving right from adapter index 1 to 2 leaves item 0 two pages behind. Its view is
			// dropped, which shifts the buffer index back to 1, and is reused for item 3.
			if (currentAdapterIndex > LOAD_BUFFER)
			{
				recycled = loadedViews.removeFirst();
				detachViewFromParent(recycled);
				currentBufferIndex--;
			}
			int newBufferIndex = currentAdapterIndex + LOAD_BUFFER;
			if (newBufferIndex < adapter.getCount())
			{
				loadedViews.addLast(makeAndAddView(newBufferIndex, true, recycled));
			}
			else if (recycled != null)
			{
				removeDetachedView(recycled, false);
			}
		}
		else
		{
			// 向左
			currentAdapterIndex--;
			currentBufferIndex--;
			View recycled = null;
			// The far-right view is dropped only when more than LOAD_BUFFER items lie to the right
			// of the new position.
			if (adapter.getCount() - 1 - currentAdapterIndex > LOAD_BUFFER)
			{
				recycled = loadedViews.removeLast();
				detachViewFromParent(recycled);
			}
			int newBufferIndex = currentAdapterIndex - LOAD_BUFFER;
			if (newBufferIndex > -1)
			{
				loadedViews.addFirst(makeAndAddView(newBufferIndex, false, recycled));
				// The new view goes in front of the current one, so the current view's buffer
				// index moves up by one.
				currentBufferIndex++;
			}
			else if (recycled != null)
			{
				removeDetachedView(recycled, false);
			}
		}
		requestLayout();
		// The children shifted with the drop and the load, so the scroll jumps to the current
		// view's new place and the page on screen does not move.
		setVisibleView(currentBufferIndex, true);
		notifySwitched();
	}

	private View makeAndAddView(int position, boolean addToEnd, View convertView)
	{
		View view = adapter.getView(position, convertView, this);
		// The adapter may reuse the convert view or return another one. Only a reused view is
		// still held here as detached and can be re-attached.
		boolean recycled = convertView != null && view == convertView;
		if (convertView != null && !recycled)
		{
			removeDetachedView(convertView, false);
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null)
		{
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		}
		if (recycled)
		{
			attachViewToParent(view, addToEnd ? -1 : 0, params);
		}
		else
		{
			// Passing true skips the layout request, which callers make themselves after loading.
			addViewInLayout(view, addToEnd ? -1 : 0, params, true);
		}
		return view;
	}
}
