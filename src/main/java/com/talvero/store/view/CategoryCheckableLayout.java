/*
 * A RelativeLayout that tracks a checked flag and exposes it as android's state_checked drawable
 * state, so selector backgrounds and children that inherit state can react to it. A click toggles
 * the flag unless toggling was turned off through setOnlayClickChange(true).
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CategoryCheckableLayout extends RelativeLayout implements Checkable
{
	private boolean checked = false;
	private static final int[] CHECKED_STATE_SET =
	{
		android.R.attr.state_checked
	};
	private boolean clickToggleDisabled= false;

	public CategoryCheckableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	@Override
	public void toggle()
	{
		setChecked(!checked);
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void setChecked(boolean checked)
	{
		this.checked = checked;
		// Without this call, drawables would keep showing the old state until something else
		// refreshed them.
		refreshDrawableState();
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// The +1 reserves the array slot that mergeDrawableStates fills with state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public boolean performClick()
	{
		if(!clickToggleDisabled)
		{
			toggle();
		}
		// The flag is toggled before super.performClick runs, so click listeners already see the
		// new checked value.
		return super.performClick();
	}

	public void setOnlayClickChange(boolean disable)
	{
		this.clickToggleDisabled = disable;
	}
}
