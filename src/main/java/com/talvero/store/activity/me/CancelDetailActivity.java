/*
 * Shows the details of an order cancellation from the string map passed in as an extra. It also
 * lets the user withdraw the cancellation or open the linked case record. initViews reads
 * canRevoke to enable the withdraw button, and cancelState to choose between a status view and a
 * refund-amount panel, then fills in the reason and description. A tap on the withdraw button
 * calls revertCancel, which posts to the server and, on an accepted reply, broadcasts two refresh
 * events before closing. A missing map or cancelState closes the screen at once with a failure
 * toast.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.NewConsultDetailActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.globalview.OrderCancelNoteView;
import com.talvero.store.globalview.OrderCancelStatusView;
import com.talvero.store.model.CurrencyBean;
import app.util.CurrencyUtils;
import com.talvero.store.view.HeadView;

import java.util.HashMap;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.activity_cancel_detail)
public class CancelDetailActivity extends BaseActivity2 {

    @BindView
    HeadView mHeadView;

    @BindView
    TextView mCancelApplication;
    @BindView
    TextView mViewRecord;
    @BindView
    TextView mReasonName;
    @BindView
    TextView mDescription;
    @BindView
    LinearLayout mSuccessLay;
    @BindView
    TextView mRefundAmount;
    @BindView
    OrderCancelStatusView mCancelStatusView;
    @BindView
    OrderCancelNoteView mCancelNoteView;


    /**
     * Id of the case record; zero or below hides the record link in initViews.
     */
    @Extra
    int caseId;
    /**
     * Refund amount as text, parsed with Double.valueOf only when cancelState is "2" and
     * currencyCode is also non-empty.
     */
    @Extra
    String amount;

    @Extra
    String currencyCode;
    /**
     * Cancellation fields keyed by name: canRevoke, cancelState, description and reasonLang are
     * read, and the screen closes if cancelState is absent.
     */
    @Extra
    HashMap<String,String> cancelMap;
    /**
     * Order id sent to the server by revertCancel.
     */
    @Extra
    int ordersId;



    @Override
    protected void initViews() {

        mHeadView.setTitle(R.string.thing_item_details);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        if (caseId <= 0) {
            mViewRecord.setVisibility(View.GONE);
        } else {
            mViewRecord.setVisibility(View.VISIBLE);
            mViewRecord.setClickable(true);
            mViewRecord.setTextColor(getResources().getColor(R.color.color_light_black));
        }

        // The withdraw button starts disabled and greyed, and is enabled below only when canRevoke
        // equals "1", so a map without canRevoke keeps it off.
        mCancelApplication.setClickable(false);
        mCancelApplication.setTextColor(getResources().getColor(R.color.caaaaaa));


        if(cancelMap!=null&&cancelMap.containsKey("canRevoke")){
            String canRevoke=cancelMap.get("canRevoke");
            switch (canRevoke){
                case "1"://1:可申请撤消
                    mCancelApplication.setClickable(true);
                    mCancelApplication.setTextColor(getResources().getColor(R.color.color_light_black));
                    break;
                default:
                    mCancelApplication.setClickable(false);
                    mCancelApplication.setTextColor(getResources().getColor(R.color.caaaaaa));
                    break;
            }
        }


        if(cancelMap!=null&&cancelMap.containsKey("cancelState")){
            String status=cancelMap.get("cancelState");//撤消状态
            // Maps the state to a display case: "1"→0, "2"→1 (the initial value), "3"→2, "4"→3,
            // "5"→4, "7"→5, anything else →-1, which changes no views. For example "4" gives 3,
            // which shows the status view set to "4".
            int pos=1;
            switch (status){
                case "1":
                    pos=0;
                    break;
                case "2":
                    break;
                case "3":
                    pos=2;
                    break;
                case "4":
                    pos=3;
                    break;
                case "5":
                    pos=4;
                    break;
                case "7":
                    pos=5;
                    break;
                default:
                    pos=-1;
                    break;
            }
            switch (pos){
                // Case 0 has no break: it makes the withdraw button visible and then runs the same
                // status-view code as cases 2 to 5.
                case 0:
                    mCancelApplication.setVisibility(View.VISIBLE);
                case 2:
                case 3:
                case 4:
                case 5:
                    mSuccessLay.setVisibility(View.GONE);
                    mCancelStatusView.setVisibility(View.VISIBLE);
                    mCancelStatusView.setStatus(status);
                    mCancelStatusView.hideArrow();
                    break;
                // State "2" shows the refund panel only when both amount and currencyCode are
                // present; otherwise it falls back to the status view like the other states.
                case 1:
                     if(TextUtils.isEmpty(amount)||TextUtils.isEmpty(currencyCode)){
                         mCancelStatusView.setVisibility(View.VISIBLE);
                         mSuccessLay.setVisibility(View.GONE);
                         mCancelStatusView.setStatus(status);
                         mCancelStatusView.hideArrow();
                     }else{
                         mSuccessLay.setVisibility(View.VISIBLE);
                         mCancelStatusView.setVisibility(View.GONE);
                         // A failing currency lookup or a non-numeric amount lands in the catch
                         // and the refund text becomes "Error". For example, amount "12.5" with a
                         // known code is parsed to 12.5 and formatted for that currency.
                         try {
                             CurrencyBean cb = CurrencyUtils.getCurrencyByCode(currencyCode);
                             double v = Double.valueOf(amount);
                             mRefundAmount.setText(MyApplication.getInstance().formatPrice(cb, v));
                         } catch (Exception e) {
                             mRefundAmount.setText("Error");
                         }
                     }
                    break;
                default:
                    break;
            }

            // An empty description or reason leaves the layout's default text in place.
            String description=cancelMap.get("description");//取消备注
            if(!TextUtils.isEmpty(description)){
                mDescription.setText(description);
            }
            String reasonLang=cancelMap.get("reasonLang");//取消原因
            if(!TextUtils.isEmpty(reasonLang)){
                mReasonName.setText(reasonLang);
            }

        }else{
            // Reached when the map is null or has no cancelState.
            showToast(R.string.FAILED);
            finish();
        }

    }



    //订单撤销
    protected void revertCancel(int orderId) {
        // Sends this activity's ordersId field together with the current member id.
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("ordersId", this.ordersId);
        params.put("memberId", MyApplication.getInstance().getMemberId());
        ApiClient.post(this, "member/order/revertOrdersCancel.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    if (json.containsKey("flag")) {
                        String result = json.getString("flag");
                        // Flags "1" and "2" count as success, and "0" shows a different message
                        // but also refreshes and closes. Any other flag, a missing flag or a
                        // failed response leaves the screen open with a failure toast.
                        if (result.equals("1")||result.equals("2")) {
                            showToast(R.string.SUCCESSED);
                            // Both events are posted under these tags before finish, so
                            // subscribers to them can reload the order state.
                            EventBus.getDefault().post(new Object(), "ORDER_STATUS_REFRESH");
                            EventBus.getDefault().post(new Object(), "ORDER_DETAIL_REFRESH");
                            finish();
                        } else if (result.equals("0")) {
                            showToastWithDuration(getString(R.string.AState1), 1);

                            EventBus.getDefault().post(new Object(), "ORDER_STATUS_REFRESH");
                            EventBus.getDefault().post(new Object(), "ORDER_DETAIL_REFRESH");
                            finish();
                        } else {
                            showToastWithDuration(getString(R.string.FAILED), 1);
                        }
                    } else {
                        showToastWithDuration(getString(R.string.FAILED), 1);
                    }
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    @OnClick
    void mCancelApplication() {
        revertCancel(0);
    }

    @OnClick
    void mViewRecord() {
        // Opens the case record with type 2; this link is only visible when caseId is above zero.
        Intent advisoryDetailsIntent = new Intent(this, NewConsultDetailActivity.class);
        advisoryDetailsIntent.putExtra("caseId", caseId);
        advisoryDetailsIntent.putExtra("type", 2);
        startActivity(advisoryDetailsIntent);
    }
}
