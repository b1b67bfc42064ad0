/*
 * Lets the user cancel an order by choosing a reason from a server-supplied list and entering a
 * description. initViews builds a popup list anchored to the reason row and prefetches the reasons
 * without showing it. Tapping the row shows the popup, fetching first when the list is still
 * empty. Submitting needs a non-empty description and a chosen reason. It then posts the
 * cancellation and, when the server flag is "0", broadcasts two refresh events and closes.
 */
package com.talvero.store.activity.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.globalview.OrderCancelNoteView;
import com.talvero.store.model.CancelResonBean;
import app.util.AppUtils;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.activity_order_cancel)
public class OrderCancelActivity extends BaseActivity2 {

    /**
     * Backing list for ReasonAdapter. loadCancelReasons refills it in place and item clicks index
     * into it, so it must stay the same list object.
     */
    List<CancelResonBean> reasonList = new ArrayList<>();

    @BindView
    HeadView mHeadView;

    @BindView
    TextView mReasonName;
    @BindView
    TextView mSubmit;
    @BindView
    EditText mDescription;
    @BindView
    RelativeLayout mSelectReason;

    @Extra
    int orderId;

    /**
     * Null until the user picks from the popup; mSubmit refuses to submit while it is null.
     */
    CancelResonBean selectedReason;
    ListPopupWindow reasonPopup;
    ReasonAdapter reasonAdapter;
    @BindView
    OrderCancelNoteView mCancelNoteView;


    /**
     * needPopup is true only when the user tapped the row with no reasons loaded, so the popup
     * opens once data arrives instead of showing empty.
     */
    private void loadCancelReasons(boolean needPopup) {
        showLoadingDialog();

        ApiParams p = new ApiParams();
        p.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        p.put("websiteId", MyApplication.getInstance().getWebsiteId());

        ApiClient.post(this, "member/order/cancelResonList.htm", p, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                if (response.isSuccess()) {
                    // A successful reply clears the old reasons before reading the new ones, so a
                    // repeated load does not duplicate entries.
                    reasonList.clear();

                    JSONObject data = JSON.parseObject(response.getData().toString());
                    if (data.containsKey("reasonList")) {
                        reasonList.addAll(JSON.parseArray(data.getString("reasonList"), CancelResonBean.class));
                        // The adapter holds reasonList itself, so this notification is what
                        // refreshes the popup rows.
                        reasonAdapter.notifyDataSetChanged();

                        if (needPopup) {
                            reasonPopup.show();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.member_Cancel_Order);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        // An order id of zero or less means the caller gave no usable order.
        if (orderId <= 0) {
            showToast(R.string.FAILED);
            finish();
        }

        reasonPopup = new ListPopupWindow(this);
        reasonAdapter = new ReasonAdapter(this);
        reasonPopup.setAdapter(reasonAdapter);
        reasonPopup.setAnchorView(mSelectReason);
        // Places the popup 5dp below the reason row, converted to pixels for the screen density.
        reasonPopup.setVerticalOffset(AppUtils.dip2px(this, 5.0F));
        reasonPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches reasonList because the adapter draws from that list.
                selectedReason = reasonList.get(position);
                mReasonName.setText(selectedReason.getReasonLang());

                reasonPopup.dismiss();
            }
        });

        loadCancelReasons(false);
    }

    //提交取消订单申请
    protected void submitCancel(int type) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("ordersId", this.orderId);
        // selectedReason is non-null here because mSubmit checks it before calling.
        params.put("reasonId", this.selectedReason.getReasonId());
        params.put("description", mDescription.getText().toString());
        params.put("memberId", MyApplication.getInstance().getMemberId());
        ApiClient.post(this, "member/order/cancelOrders.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    if (json.containsKey("flag")) {
                        String result = json.getString("flag");
                        // Only flag "0" means accepted. Other flags, a missing flag or a failed
                        // response all show the same failure message and keep the screen open for
                        // retry.
                        if (result.equals("0")) {
                            showToast(R.string.advisoryOk);

                            EventBus.getDefault().post(new Object(), "ORDER_STATUS_REFRESH");
                            EventBus.getDefault().post(new Object(), "ORDER_DETAIL_REFRESH");
                            finish();
                        } else {
                            showToastWithDuration(getString(R.string.KEYNAME_1545288755c1), 1);
                        }
                    } else {
                        showToastWithDuration(getString(R.string.KEYNAME_1545288755c1), 1);
                    }
                } else {
                    showToastWithDuration(getString(R.string.KEYNAME_1545288755c1), 1);
                }
            }
        });
    }

    @OnClick
    void mSelectReason() {
        if (reasonList.size() <= 0) {
            loadCancelReasons(true);
        } else {
            reasonPopup.show();
        }
    }

    @OnClick
    void mSubmit() {
        String description = mDescription.getText().toString();
        // The description is checked before the reason, so with both missing the user is told
        // about the description first.
        if (TextUtils.isEmpty(description)) {
            showToast(R.string.LEAVE_MESSAGE);
            return;
        }

        if (selectedReason == null) {
            showToast(R.string.Select_Cancel_Reason);
            return;
        }
        submitCancel(0);
    }

    private class ReasonAdapter extends ArrayAdapter<CancelResonBean> {
        public ReasonAdapter(Context context) {
            // Passing reasonList makes the adapter read the activity's list directly.
            super(context, android.R.layout.simple_expandable_list_item_1, android.R.id.text1, reasonList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            CancelResonBean reason = getItem(position);
            TextView tv = (TextView) v.findViewById(android.R.id.text1);
            // Rows show reasonLang instead of the default toString text.
            tv.setText(reason.getReasonLang());

            return v;
        }
    }

}
