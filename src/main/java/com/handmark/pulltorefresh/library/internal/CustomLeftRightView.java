/*
 * Row with a button hidden off its right edge that slides into view. After inflation it looks up
 * its content container, sliding layer and button, and converts its two sizes from dp to pixels.
 * Layout places the first child just off the left edge, the second across the full width and the
 * third just past the right edge. Tapping the sliding layer starts a Scroller. computeScroll then
 * moves the whole row horizontally frame by frame until the third child shows.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.R;

public class CustomLeftRightView extends LinearLayout implements View.OnClickListener{
	
	private Context context;
	private Scroller scroller;
	/**
	 * Width of the revealed button area, given in dp and turned into pixels by initViews.
	 */
	private int slideWidth = 120;
	/**
	 * How far the first child sits left of the visible area, in dp until initViews converts it.
	 */
	private int hiddenOffset = 50;
	private FrameLayout contentContainer;
	private RelativeLayout slidingLayer;
	private TextView button;
	private LinearLayout.LayoutParams contentParams;
	
	public CustomLeftRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initViews() {
		// These lookups need the inflated children, so the fields stay null until onFinishInflate.
		// setContentView and setButtonText fail before that point.
		context = getContext();
		scroller = new Scroller(context);
		
		contentContainer = (FrameLayout) findViewById(R.id.content_container);
		slidingLayer = (RelativeLayout) findViewById(R.id.sliding_layer);
		button = (TextView) findViewById(R.id.note_button);
		
		// The conversion overwrites the dp value with pixels, so it must run only once. At density
		// 2, 120 dp becomes 240 px.
		slideWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, slideWidth, getResources().getDisplayMetrics()));
		hiddenOffset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hiddenOffset, getResources().getDisplayMetrics()));
		contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		slidingLayer.setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		int width = r - l;
		int height = b - t;
		
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			
			switch(i) {
			case 0:
				// Children past index 2 keep the positions from super.onLayout.
				child.layout(-hiddenOffset, 0, 0, height);
				break;
			case 1:
				child.layout(0, 0, width, height);
				break;
			case 2:
				child.layout(width, 0, width + slideWidth, height);
				break;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			switch(i) {
			case 1:
				// A height spec of 0 means UNSPECIFIED, so the content child takes its natural
				// height while matching the row's width spec.
				child.measure(widthMeasureSpec, 0);
				break;
			}
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the scroll is active. postInvalidate keeps requesting frames
		// until computeScrollOffset reports the animation is done.
		if (scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			
			// When the scroller's x position lands on 0, the sliding layer is hidden.
			if (scroller.getCurrX() == 0) {
				slidingLayer.setVisibility(GONE);
			}
			
			postInvalidate();
		}
	}
	
	// Smoothly scrolls the view so that the button on the right comes into sight
	public void openSlide() {
		int from = this.getScrollX();
		// startScroll takes a delta, so this moves from the current x to slideWidth. Starting at 0
		// with 240 px, it scrolls 240 px over 720 ms (3 ms per pixel).
		int to = slideWidth - from;
		
		scroller.startScroll(from, 0, to, 0, Math.abs(to) * 3);
		invalidate();
	}
	
	public void setContentView(View cv) {
		// Each call appends another view inside the container, using MATCH_PARENT width and
		// WRAP_CONTENT height.
		contentContainer.addView(cv, contentParams);
	}
	
	public void setButtonText(CharSequence text) {
		button.setText(text);
	}
	
	@Override
	public void onClick(View v) {
		openSlide();
	}
	
	public void setOnSlideListener(OnSlideListener onSlideListener) {
	}
	
	public interface OnSlideListener {
	}
}
