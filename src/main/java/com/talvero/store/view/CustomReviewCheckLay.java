/*
 * Wraps an inflated text-and-icon layout in a RelativeLayout that acts as a checkable toggle. Each
 * click flips the checked flag, and the flag is fed into the drawable state as state_checked so
 * state-list backgrounds can show it. setText and setIconVisible pass through to the inner views.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import app.util.AppUtils;

public class CustomReviewCheckLay extends RelativeLayout {

	private boolean checked = false;
	/**
	 * Merged into the drawable state while checked.
	 */
	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
	TextView textView;
	ImageView imageView;

	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public void setChecked(boolean flag) {
		checked = flag;
		// Rebuilds the drawable state through onCreateDrawableState so the checked styling
		// updates.
		refreshDrawableState();
	}

	public void setText(String text) {
		textView.setText(text);
		postInvalidate();
	}

	public void setIconVisible(boolean visible) {
		if (!visible) {
			imageView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
			// Without the icon the text keeps a 10 dp gap from the right edge; with the icon shown
			// the margin is 0.
			params.rightMargin = AppUtils.dip2px(getContext(), 10.0F);
		} else {
			imageView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
			params.rightMargin = 0;
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}

	public boolean performClick() {
		// Toggles before calling super so click listeners already see the new state.
		toggle();
		return super.performClick();
	}

	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved for the merged checked state.
		int drawableState[] = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked())
			mergeDrawableStates(drawableState, CHECKED_STATE);
		return drawableState;
	}

	public CharSequence getText() {
		return textView.getText();
	}

	public CustomReviewCheckLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.custom_review_check_lay, null);
		textView = (TextView) view.findViewById(R.id.mText);
		imageView = (ImageView) view.findViewById(R.id.mIamge);
		addView(view, -2, -2);

	}
}
