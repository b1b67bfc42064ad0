/*
 * Lets a user look up orders either by order number or by email plus a four-character verification
 * code, with two checkboxes acting as a paired mode switch. Clicks route through onClick. The
 * send-code path requests a code and locks its button for ten seconds. Submit checks the active
 * mode's fields, resets paging and calls searchOrders. Each response replaces the contents of the
 * shared orders list behind the adapter. The adapter gets this activity as its callback, so a
 * picked row lands in selectedOrder, which is handed back to the caller when request 999 later
 * returns RESULT_OK.
 */
package com.talvero.store.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.FindOrderHolder;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.VerifiedEmailBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import network.RetrofitClient;
import callback.ApiCallback;
import app.util.ActivityHelper;
import listadapter.BaseListAdapter;
import callback.FindOrderCallback;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.find_myorder_activity_layout)
public class FindOrderActivity extends BaseActivity2 implements View.OnClickListener, FindOrderCallback {


    @BindView
    HeadView mHeadView;


    @BindView
    EditText orderTf;
    @BindView
    TextView orderNoTip1;

    @BindView
    EditText emailTf;
    @BindView
    TextView emailTip1;
    @BindView
    TextView sendCode;
    @BindView
    EditText codeTf;


    @BindView
    CheckBox orderNoState;
    @BindView
    CheckBox emailSate;
    @BindView
    TextView submit;

    @BindView
    TextView atip;
    @BindView
    TextView atip2;

    @BindView
    NonScrollListView listTable;

    @BindView
    TextView tableheadertitle;

    @BindView
    LinearLayout emptyLay;

    @BindView
    RelativeLayout emailtfBG;

    /**
     * Created in initViews over the orders list; it only redraws after notifyDataSetChanged is
     * called.
     */
    BaseAdapter orderAdapter;


    /**
     * Page number sent with each search; resetPaging puts it back to 1 before every new search.
     */
    int pageNo = 1;
    int pageSize = 10;

    /**
     * This same list instance is given to the adapter, so results are cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    List<OrderInfoBean> orders = new ArrayList<>();

    /**
     * Drives the resend lockout on sendCode; cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initViews() {
        mHeadView.setTitle(LangStore.INSTANCE.lookup("KEYNAME_1724133690c1", "Track order"));
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        orderNoTip1.setText(LangStore.INSTANCE.lookup("shop_OrderNumber", "Order Number"));
        emailTip1.setText(LangStore.INSTANCE.lookup("newsletter_email", "Email Address"));


        sendCode.setText(LangStore.INSTANCE.lookup("KEYNAME_1726106934c1", "Send verification code"));
        tableheadertitle.setText(LangStore.INSTANCE.lookup("KEYNAME_1726106940c1", "Search results"));

        // The screen opens in order-number mode: the order field is shown and the email container
        // is hidden.
        switchSearchMode(true);

        // The duration is pageSize * 1000 = 10 * 1000 = 10000 ms, ticking every 1000 ms, so the
        // button stays locked for about ten seconds.
        countDownTimer = new CountDownTimer(pageSize * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is rounded to whole seconds, e.g. 9980 ms becomes 9.98 and shows
                // "(10) s".
                sendCode.setText("(" + Math.round((double) millisUntilFinished / 1000) + ") s");

                sendCode.setBackgroundColor(Color.parseColor("#666666"));
                // Disabling the button during the countdown stops repeat code requests; onFinish
                // restores the label, the colour and the enabled state.
                sendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendCode.setText(LangStore.INSTANCE.lookup("KEYNAME_1726106934c1", "Send verification code"));

                sendCode.setBackgroundColor(Color.parseColor("#000000"));
                sendCode.setEnabled(true);
            }
        };


        // Passing this as the FindOrderCallback lets row holders report a chosen order through
        // onOrderSelected.
        orderAdapter = new BaseListAdapter<>(orders, FindOrderHolder.class, this);
        listTable.setAdapter(orderAdapter);

    }

    /**
     * Set by onOrderSelected, cleared by resetPaging so a new search cannot return an order from
     * earlier results, and read in onActivityResult.
     */
    private OrderInfoBean selectedOrder = null;


    /**
     * The two checkbox states are the only record of the mode; validateAndSearch and searchOrders
     * both branch on orderNoState.isChecked().
     */
    private void switchSearchMode(boolean checkNo) {
        ActivityHelper.hideKeyboard(this);
        orderNoState.setChecked(checkNo);
        emailSate.setChecked(!checkNo);

        if (checkNo) {
            atip.setText(LangStore.INSTANCE.lookup("KEYNAME_1726106918c1", "Enter your order number to search"));
            atip2.setText(LangStore.INSTANCE.lookup("shop_OrderNumber", "Order Number"));


            orderTf.setVisibility(View.VISIBLE);
            emailtfBG.setVisibility(View.GONE);
        } else {
            atip.setText(LangStore.INSTANCE.lookup("KEYNAME_1726106929c1", "Enter your email to search"));
            atip2.setText(LangStore.INSTANCE.lookup("newsletter_email", "Email Address"));

            orderTf.setVisibility(View.GONE);
            emailtfBG.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityHelper.hideKeyboard(this);
    }


    @Override
    public void onClick(View v) {
        // orderNoBG and emailBG switch the mode, while sendCode and submit start network calls.
        switch (v.getId()) {
            case R.id.sendCode:
                sendVerificationCode();

                break;
            case R.id.submit:
                validateAndSearch();

                break;

            case R.id.orderNoBG:

                switchSearchMode(true);
                break;
            case R.id.emailBG:
                switchSearchMode(false);

                break;
            default:
                break;
        }

    }

    /**
     * Each failed check moves focus and the keyboard to the offending field and returns before any
     * request is made; only a passing branch resets paging and searches.
     */
    private void validateAndSearch() {
        if (orderNoState.isChecked()) {
            if (orderTf.getText().toString().trim().isEmpty()) {
                orderTf.setFocusable(true);
                orderTf.requestFocus();
                ActivityHelper.showKeyboard(orderTf);
                return;
            }

            resetPaging();
            searchOrders();

        } else {
            if (emailTf.getText().toString().trim().isEmpty()) {
                emailTf.setFocusable(true);
                emailTf.requestFocus();
                ActivityHelper.showKeyboard(emailTf);
                return;
            }

            // An empty code also shows a toast, whereas an empty email or order number only moves
            // focus.
            if (codeTf.getText().toString().trim().isEmpty()) {
                showToast(R.string.KEYNAME_1626671188c1);
                codeTf.setFocusable(true);
                codeTf.requestFocus();
                ActivityHelper.showKeyboard(codeTf);
                return;
            }

            // The trimmed code must be exactly four characters, so " 1234 " passes while "123" or
            // "12345" is rejected.
            if (codeTf.getText().toString().trim().length() != 4) {
                showToast(R.string.FORGOT_VERIFICATION_CODE_NOTE_CORRECT);
                codeTf.setFocusable(true);
                codeTf.requestFocus();
                ActivityHelper.showKeyboard(codeTf);
                return;
            }
            resetPaging();

            searchOrders();
        }


    }


    /**
     * Both modes call getOrdersByMail with websiteId 1, a fixed page size of 40 and the current
     * pageNo. Order mode adds orderCid; email mode adds mail and verifyCode.
     */
    private void searchOrders() {
        ActivityHelper.hideKeyboard(this);
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("pageSize", 40);
        params.put("pageNo", pageNo);

        if (orderNoState.isChecked()) {
            params.put("orderCid", orderTf.getText().toString().trim());
        } else {
            params.put("mail", emailTf.getText().toString().trim());
            params.put("verifyCode", codeTf.getText().toString().trim());
        }

        // The loading dialog is dismissed in both the failure and the success callback.
        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOrdersByMail(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {

                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();

                if (data != null) {
                    data.containsKey("totalCount");
                }

                // Old results are cleared before parsing, so a success response with no data or no
                // "list" key ends with an empty table.
                orders.clear();


                if (data != null) {
                    if (data.containsKey("list")) {
                        // The "list" value is read as a JSON string and parsed into OrderInfoBean
                        // items; a null or empty result adds nothing.
                        List<OrderInfoBean> l = JSON.parseArray(data.getString("list"), OrderInfoBean.class);
                        if (l != null && l.size() > 0) {
                            orders.addAll(l);
                        }
                    }
                }
                orderAdapter.notifyDataSetChanged();

                // The results header stays hidden until the first successful response.
                tableheadertitle.setVisibility(View.VISIBLE);


                // The empty-state layout replaces the table whenever the refreshed list has no
                // entries.
                if (orders == null || orders.size() <= 0) {
                    emptyLay.setVisibility(View.VISIBLE);

                } else {
                    emptyLay.setVisibility(View.GONE);

                }

            }
        });


    }

    /**
     * Runs before every new search so paging restarts at page 1 and no earlier selection survives.
     */
    private void resetPaging() {
        pageNo = 1;
        selectedOrder = null;
    }


    /**
     * Only a non-empty email is required here; the request also sends an empty memberId, websiteId
     * 1 and the current language code.
     */
    private void sendVerificationCode() {

        if (emailTf.getText().toString().trim().isEmpty()) {
            emailTf.setFocusable(true);
            emailTf.requestFocus();
            ActivityHelper.showKeyboard(emailTf);
            return;
        }
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("memberId", "");
        params.put("websiteId", 1);
        params.put("lang", app.getCurrentLanguage().getLang());
        params.put("email", emailTf.getText().toString().trim());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getEmailVerifyCode(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {

                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();
                boolean resultbool = false;

                // With a null response body resultbool stays false, so the failure toast is shown.
                if (data != null) {
                    VerifiedEmailBean resultbean = JSON.toJavaObject(data, VerifiedEmailBean.class);
                    resultbool = resultbean.getResult();
                }

                if (resultbool) {

                    showToast(R.string.SUCCESSED);
                    try {
                        // The lockout starts only after the server reports success, so a failed
                        // send leaves the button usable.
                        countDownTimer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(R.string.FAILED);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when request code 999 comes back with RESULT_OK; any other result leaves this
        // screen open.
        boolean followedPayment = requestCode == 999 && resultCode == RESULT_OK;

        if (followedPayment) {
            if (selectedOrder != null) {
                Intent intent = new Intent();
                // Putting the order in an Intent extra requires OrderInfoBean to be Parcelable or
                // Serializable; the caller reads it under the key "orderbean".
                intent.putExtra("orderbean", selectedOrder);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK);
            }

            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling the timer keeps onTick and onFinish from updating sendCode after the
            // activity is destroyed.
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderSelected(OrderInfoBean orderBean) {
        selectedOrder = orderBean;
    }
}
