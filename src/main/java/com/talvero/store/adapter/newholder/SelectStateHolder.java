/*
 * Shows the area name of one AllStateBean in a single text row.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.AllStateBean;

import holder.BaseItemAdapter;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.select_state_item_view)
public class SelectStateHolder extends BaseItemAdapter {
    @BindView
    TextView mStateName;
    
    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        AllStateBean allStateBean = (AllStateBean) object;
        // The row's text is taken only from getAreaName.
        mStateName.setText(allStateBean.getAreaName());
    }
}
