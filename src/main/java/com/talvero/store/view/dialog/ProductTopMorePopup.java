/*
 * Overflow popup for product pages with four shortcuts: home, wish list, browsing history and
 * messages. The layout and the four rows come from the ContentView2 annotation through Injector.
 * The popup itself is the click listener and branches on the tapped view's id to start the
 * matching activity. The messages shortcut goes to the login screen when the user is not logged
 * in.
 */
package com.talvero.store.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.MessageCenterActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.WishListActivity;
import com.talvero.store.activity.me.HistoryActivity;
import com.talvero.store.base.MyApplication;

import app.inject.Injector;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.product_top_more_view)
public class ProductTopMorePopup extends PopupWindow implements View.OnClickListener {

    @BindView
    LinearLayout mGoHistory;

    @BindView
    LinearLayout mGoHome;

    @BindView
    LinearLayout  layout_message;

    @BindView
    LinearLayout mGoWishList;


    private final Context context;
    View view;

    public ProductTopMorePopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        // Fills the BindView fields, so it must run before the listeners below are attached.
        view = Injector.getInstance().inflateView(this, context);
        this.setContentView(view);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // A transparent background, so only the layout's own drawing shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
        mGoHome.setOnClickListener(this);
        mGoWishList.setOnClickListener(this);
        mGoHistory.setOnClickListener(this);
        layout_message.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The cases match on resource ids, so each case needs a view whose listener is set in
        // initView.
        switch (v.getId()) {
            case R.id.mGoWishList:
                context.startActivity(new Intent(context, WishListActivity.class));
                dismiss();
                break;
            case R.id.mGoHome:

                // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and closes
                // the activities above it, and that activity receives the tabtag extra of 0.
                Intent gohome = new Intent(context, NewMainActivity.class);
                gohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gohome.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                gohome.putExtra("tabtag", 0);
                context.startActivity(gohome);
                // Unlike the other branches, this one does not dismiss the popup.
                break;
            case R.id.mGoHistory:
                context.startActivity(new Intent(context,HistoryActivity.class));
                dismiss();
                break;

            case R.id.layout_message:
                // Users who are not logged in are sent to login instead of messages; in both cases
                // the popup closes.
                if (MyApplication.getInstance().isLoggedIn()){
                    context.startActivity(new Intent(context,MessageCenterActivity.class));
                }else{
                    context.startActivity(new Intent(context,LoginActivity.class));
                }
                dismiss();
                break;


        }
    }
}
