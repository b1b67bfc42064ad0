/*
 * Popup with a single export action for an order: a tap asks the server for the order's invoice
 * location and opens it in an external viewer. The request runs under the host BaseActivity2's
 * lifecycle, with its loading dialog shown until the response or error arrives. The context must
 * be a BaseActivity2, and orderInfo must hold an order with an id.
 */
package com.talvero.store.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.OrderInvoiceBean;
import com.talvero.store.net.exception.HttpException;

import callback.ApiCallback;
import network.RetrofitClient;

public class OrderMoreActionPopup extends PopupWindow   implements View.OnClickListener {
    LinearLayout exportLayout;

    Context context;

    OrderInfoBean orderInfo;
    public OrderMoreActionPopup(Context context,OrderInfoBean orderInfo) {
        super(context);
        this.context = context;
        this.orderInfo = orderInfo;
        View rootView = LayoutInflater.from(context).inflate(R.layout.orderlist_moreaction_popwindow_layout, null);
        exportLayout = (LinearLayout) rootView.findViewById(R.id.mExport);
        this.setContentView(rootView);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // A transparent background drawable means the popup draws no frame of its own around the
        // layout.
        this.setBackgroundDrawable(new ColorDrawable(0));

        exportLayout .setOnClickListener(this);
    }


    /**
     * The loading dialog is shown first, and both the error and the success callback dismiss it
     * before doing anything else.
     */
    private void exportInvoice(){
        ((BaseActivity2) context).showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("orderId",orderInfo.getOrder().getOrdersId());
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("lang", MyApplication.getInstance().getLanguage2().getLang());
        params.put("deviceType",4);

        ((BaseActivity2) context).subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOrderInvoiceUrl(params), new ApiCallback() {
            @Override
            protected void onError(HttpException e) {
                ((BaseActivity2) context).dismissDialog();
                ((BaseActivity2) context).showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                ((BaseActivity2) context).dismissDialog();
                // A null body shows the failure toast and keeps the popup open. Otherwise the body
                // is mapped to OrderInvoiceBean, its url is appended to the server's upload path,
                // and an ACTION_VIEW intent hands the result to whichever app handles it.
                if(jsonObject != null){
                    OrderInvoiceBean invoice = JSON.toJavaObject(jsonObject,OrderInvoiceBean.class);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.shop.example/upload/"+invoice.getUrl()));
                    context.startActivity(intent);
                    // The popup closes only after the viewer has been launched.
                    OrderMoreActionPopup.this.dismiss();
                }else{
                    ((BaseActivity2) context).showToast(R.string.FAILED);
                }

            }
        });

    }


    @Override
    public void onClick(View view) {
        // Only the export row registers this listener, so every click here means export.
        exportInvoice();
    }

}
