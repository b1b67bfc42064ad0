/*
 * Header view that fills two labels from localized strings with English fallbacks and opens
 * FindOrderActivity for a result when its background row is tapped. The one-argument constructor
 * passes null attributes to the two-argument one, so both take the same setup path.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.FindOrderActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.order_list_cantfindorder_header_layout)
public class CantfindOrderHeader extends FrameViewGroup {

    @BindView
    RelativeLayout bglay;
    @BindView
    TextView tip1;
    @BindView
    TextView tip2;


    public CantfindOrderHeader(final Context context, AttributeSet atts) {
        super(context, atts);

        // The cast requires this view to be built with a BaseActivity2 as its context, or the tap
        // throws ClassCastException. Request code 875 tells that activity's onActivityResult which
        // result this is.
        bglay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, FindOrderActivity.class);
                ((BaseActivity2) context).startActivityForResult(i, 875);
            }
        });
        // The question mark is added after lookup, so it appears with both the localized and the
        // fallback text.
        tip1.setText(LangStore.INSTANCE.lookup("KEYNAME_1724132178c1", "Unable to find your order") + "?");
        tip2.setText(LangStore.INSTANCE.lookup("KEYNAME_1724132196c1", "Self-service inquiry"));
    }

    public CantfindOrderHeader(Context context) {
        this(context, null);
    }

}
