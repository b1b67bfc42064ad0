/*
 * Draws one row of a product's state timeline. The first row is highlighted with a dark point and
 * dark text, and later rows use a gray point and gray text. The connecting line is hidden on the
 * last row so the timeline ends there. Each row shows the state's formatted time and the string
 * resource mapped from its state code.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.OrderProductStateBean;

import holder.BaseItemAdapter;
import app.util.AppUtils;

import java.util.Map;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.order_product_statues_item)
public class OrderProductStatusHolder extends BaseItemAdapter {
    @BindView
    ImageView mPoint;
    @BindView
    View mLine;
    @BindView
    TextView mProductStatue;
    @BindView
    TextView mTime;
    
    @Override
    protected void onBindAt(Context context, Object object, Map map, int position, int count) {
        super.onBindAt(context, object, map, position, count);
        // Position 0 is the highlighted entry, so the highlight depends on the order in which the
        // adapter supplies the states.
        if (position == 0) {
            mPoint.setImageResource(R.drawable.order_product_statues_point);
            // Both branches set the point image and both text colors, so recycled rows never mix
            // the two styles.
            mProductStatue.setTextColor(context.getResources().getColor(R.color.color_black1));
            mTime.setTextColor(context.getResources().getColor(R.color.color_light_black));
        } else {
            mPoint.setImageResource(R.drawable.order_product_statues_point_gray);
            mProductStatue.setTextColor(context.getResources().getColor(R.color.color_silde_menu_text));
            mTime.setTextColor(context.getResources().getColor(R.color.color_silde_menu_text));
        }
        // Hiding the line on the last row stops the timeline from extending past the final point.
        if (position == count - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
        OrderProductStateBean mProductState = (OrderProductStateBean) object;
        mTime.setText(AppUtils.formatTime("yyyy-MM-dd HH:mm:ss", mProductState.getStateTime()));
        // Codes not listed leave the previous text in place on a recycled view.
        switch (mProductState.getProductState()) {
            case 0:
                mProductStatue.setText(R.string.KEYNAME_1537441293c1);
                break;
            case 1:
                mProductStatue.setText(R.string.KEYNAME_1537441272c1);
                break;
            case 2:
                mProductStatue.setText(R.string.KEYNAME_1537441267c1);
                break;
            case 11:
                mProductStatue.setText(R.string.KEYNAME_1537441313c1);
                break;
            case 12:
                mProductStatue.setText(R.string.KEYNAME_1537441307c1);
                break;
            case 21:
                mProductStatue.setText(R.string.KEYNAME_1537441301c1);
                break;
            case 22:
                mProductStatue.setText(R.string.KEYNAME_1537441289c1);
                break;
            case 23:
                mProductStatue.setText(R.string.KEYNAME_1537441284c1);
                break;
            case 24:
                mProductStatue.setText(R.string.KEYNAME_1537441276c1);
                break;
        }
    }
}
