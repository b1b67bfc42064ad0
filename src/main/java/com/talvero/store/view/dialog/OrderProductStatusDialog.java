/*
 * Bottom sheet that lists per-product status entries in a ListView. The layout comes from the
 * ContentView2 annotation through Injector, which also fills the BindView fields. A
 * BaseListAdapter with OrderProductStatusHolder draws each entry from the statuses list.
 * showStatuses copies the caller's list in, refreshes the adapter and shows the dialog.
 */
package com.talvero.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvero.store.R;
import com.talvero.store.adapter.newholder.OrderProductStatusHolder;
import com.talvero.store.model.OrderProductStateBean;

import app.inject.Injector;
import app.util.AppUtils;
import listadapter.BaseListAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

import java.util.ArrayList;
import java.util.List;

@ContentView2(R.layout.order_product_statues_view)
public class OrderProductStatusDialog extends Dialog {
    private final Context context;

    @BindView
    ImageView mClose;

    @BindView
    ListView mStatuesList;

    /**
     * Owned by the dialog and shared with the adapter. It is cleared and refilled but never
     * replaced, so the adapter keeps reading the same list.
     */
    List<OrderProductStateBean> statuses;
    BaseAdapter adapter;
    public OrderProductStatusDialog(Context context) {
        super(context, R.style.BottomViewTheme_transparent);
        this.context = context;
        statuses = new ArrayList<OrderProductStateBean>();
        initView();

    }

    private void initView() {
        // Must run before mClose and mStatuesList are used, because this call is what assigns the
        // BindView fields.
        View contentView = Injector.getInstance().inflateView(this, context);
        //设置对话框的大小
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is taken from the screen width in pixels, e.g. 1080 on a 1080 by 2340 screen.
        lp.height = AppUtils.getScreenWidth(context);

        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(contentView);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderProductStatusDialog.this.dismiss();
            }
        });



        adapter = new BaseListAdapter<OrderProductStateBean>(statuses, OrderProductStatusHolder.class);
        mStatuesList.setAdapter(adapter);
    }

    public void showStatuses(List<OrderProductStateBean> statueses) {
        statuses.clear();
        // The argument must not be null. Its items are copied, so later changes to the caller's
        // list do not reach the dialog until the next call.
        statuses.addAll(statueses);

        adapter.notifyDataSetChanged();
        show();
    }
}
