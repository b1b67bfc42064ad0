/*
 * Draws one selectable text option. The position stored under "isSelect" in the shared map is
 * drawn in fake-bold with a check icon, and every other position is plain with no icon.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;

import holder.BaseItemAdapter;

import java.util.Map;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.product_list_top_item)
public class ProductListTopHolder extends BaseItemAdapter {
    @BindView
    TextView mText;
    @BindView
    ImageView mIsChose;
    
    @Override
    protected void onBindAt(Context context, Object object, Map map, int position, int count) {
        super.onBindAt(context, object, map, position, count);
        String orderBean = (String) object;
        mText.setText(orderBean);
        Paint tp = mText.getPaint();
        // The map value goes through String.valueOf and Integer.valueOf, so it may be an Integer
        // or a numeric string. It must be present, since "null" cannot be parsed.
        if (position == Integer.valueOf(String.valueOf(map.get("isSelect")))) {
            // The paint belongs to a reused view, so both branches set the bold flag explicitly.
            tp.setFakeBoldText(true);
            mIsChose.setVisibility(View.VISIBLE);
        } else {
            mIsChose.setVisibility(View.GONE);
            tp.setFakeBoldText(false);
        }
        
    }
}
