/*
 * Shows a cancellation status title and message, chosen as a pair of string resources by a status
 * code given as text, plus an arrow that can be hidden.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.view_order_cancel_status_lay)
public class OrderCancelStatusView extends FrameViewGroup {
    @BindView
    TextView mCancelStatus;
    @BindView
    TextView mCancelMessage;
    @BindView
    ImageView mStatusArrow;

    public OrderCancelStatusView(Context context) {
        super(context);
    }

    public void hideArrow(){
        // GONE rather than INVISIBLE, so the hidden arrow takes no space in the layout.
        mStatusArrow.setVisibility(GONE);
    }
    public void setStatus(String status){
        // Codes "1" and "4" share one pair. Any other code, "6" included, leaves both texts as
        // they were. A null status throws NullPointerException, since switching on a null String
        // does.
        switch (status){
            case "1":
            case "4":
                mCancelStatus.setText(R.string.AState1);
                mCancelMessage.setText(R.string.KEYNAME_1545287342c1);
                break;
            case "2":
                mCancelStatus.setText(R.string.KEYNAME_1545287605c1);
                mCancelMessage.setText(R.string.KEYNAME_1545288738c1);
                break;
            case "3":
                mCancelStatus.setText(R.string.KEYNAME_1545287609c1);
                mCancelMessage.setText(R.string.KEYNAME_1545288755c1);
                break;
            case "5":
                mCancelStatus.setText(R.string.KEYNAME_1545288884c1);
                mCancelMessage.setText(R.string.KEYNAME_1545289128c1);
                break;
            case "7":
                mCancelStatus.setText(R.string.KEYNAME_1545307172c1);
                mCancelMessage.setText(R.string.KEYNAME_1545306950c1);
                break;

        }
    }

    public OrderCancelStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
