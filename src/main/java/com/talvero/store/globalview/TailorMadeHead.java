/*
 * Holds a radio group with two buttons and lets callers get the group or attach its checked-change
 * listener. setListener replaces any listener set before, as RadioGroup keeps only one.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvero.store.R;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.tailor_made_head)
public class TailorMadeHead extends FrameViewGroup {

	@BindView RadioGroup mRadioGroup;
	@BindView RadioButton mRadioCM;
	@BindView RadioButton mRadioInch;

	public TailorMadeHead(Context context) {
		super(context, null);
	}

	public RadioGroup getmRadioGroup(){
		return mRadioGroup;
	}

	public void setListener(RadioGroup.OnCheckedChangeListener listener){
		mRadioGroup.setOnCheckedChangeListener(listener);
	}
}
