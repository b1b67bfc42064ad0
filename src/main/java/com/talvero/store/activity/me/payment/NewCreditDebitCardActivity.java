/*
 * Collects credit or debit card details for an existing order, submits a card payment, then checks
 * the order status to decide which result screen to open. On start it fills the card-type grid
 * from the "cards" intent extra. It restores the last-used card fields from preferences and runs a
 * device-profiling request to get a fingerprint ID. Tapping pay validates the form, saves the
 * fields and checks the order first. An unpaid order starts a fresh profiling run, and its
 * completion posts submitCardPayment on the main thread. PaymentResultCallback handles the payment
 * response and, on success, schedules OrderCheckRunnable to call checkOrderPayment with pay false,
 * so an order that is still unpaid then opens the failure result.
 */
package com.talvero.store.activity.me.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.activity.me.NewPayResultActivity;
import com.talvero.store.activity.me.NewerBillAddressActivity;
import com.talvero.store.adapter.payment.CardListAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.NewOrderShippingAddress;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.OrderInfoDetailBean;
import com.talvero.store.model.PayMentCardInfoBen;
import com.talvero.store.util.EventTracker;
import app.util.AppUtils;
import app.util.PrefsHelper;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.MonthPickerPopup;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.PickListener;
import com.talvero.store.view.YearPickerPopup;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;
import com.talvero.store.view.dialog.LoadingDialog;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;
import com.threatmetrix.TrustDefenderMobile.EndNotifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.OnClick;
import app.annotation.BindView;

/**
 * Holds the form state shared by the pay flow: selectedCard, expiryMonth, expiryYear and
 * deviceFingerprintId are written by the card grid, the pickers and the profiler, and are read
 * when the payment request is built.
 */
@ContentView(R.layout.activity_credit_debit_card_ne)
public class NewCreditDebitCardActivity extends BaseActivity2 {
    /** 获取指纹ID */
    private TrustDefenderMobile fingerprintClient;
    /**
     * Grid of accepted card types; selectCard keeps its checked row in step with selectedCard.
     */
    @BindView
    NonScrollGridView mCardList;
    /** 卡号 */
    @BindView
    AppCompatEditText mCardNum;
    /**
     * Hint about the required number length; its current text is also the toast shown when the
     * length check fails, and for American Express each "16" in it becomes "15".
     */
    @BindView
    TextView mCardNumRemind;

    /** 持卡人 */
    @BindView
    AppCompatEditText mHolderName;
    /** 安全码 */
    @BindView
    AppCompatEditText mSecurityCode;
    /** 选择日期 */
    @BindView
    AppCompatEditText mMonth;
    /**
     * Like mMonth, it is made non-focusable in initViews, so it is filled only through its picker
     * popup.
     */
    @BindView
    AppCompatEditText mYear;


    /**
     * Shows the first billing address loaded on each resume; clicking its address layout opens the
     * billing address screen with that bean.
     */
    @BindView
    NewOrderShippingAddress mCreditBillingAddress;


    /**
     * Both pickers write straight into expiryMonth and expiryYear; validateCardForm rejects
     * payment while either is still null.
     */
    private MonthPickerPopup monthPicker;
    private YearPickerPopup yearPicker;
    /** 标题 */
    @BindView
    HeadView mHeadView;
    /** 支付 */
    @BindView
    TextView mPay;
    /**
     * Wraps the same cards list instance, so calling notifyDataSetChanged after cards is filled is
     * what makes the grid show them.
     */
    BaseAdapter cardAdapter;


    List<PayMentCardInfoBen> cards = new ArrayList<>();
    /**
     * Its bank name is sent as the card type, relaxes the CVC rule for Maestro and switches the
     * length hint for American Express.
     */
    PayMentCardInfoBen selectedCard;
    /**
     * Null until a picker or the saved preferences set them.
     */
    private String expiryMonth;
    private String expiryYear;
    private ActionDialog exitDialog;
    /**
     * Set only in the profiler completion callback: the profiler session ID on success, otherwise
     * the member ID joined with the current epoch seconds.
     */
    private String deviceFingerprintId;
    private LoadingDialog loadingDialog;
    /**
     * Runs the payment submission after profiling and the delayed recheck after a successful
     * payment response.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingAddressBean billingAddress;

    /**
     * 刷新订单信息
     */
    private void refreshOrderInfo() {
        // Used when the exit dialog is confirmed from OrderActivity. A successful response that
        // contains orderInfo closes the screen with the slide animation; a failed one shows the
        // response data as a toast and keeps the screen open.
        ApiParams entity = new ApiParams();
        entity.put("cr.ordersId", getOrderId());
        entity.put("cr.lang", userSession.getCurrentLanguage().getLang());
        showLoadingDialog();
        ApiClient.request(this, "sp/courier/getOrderInfoByOrderId.htm", entity, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                dismissDialog();
                if (apiResponse.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(apiResponse.getData().toString());
                    if (jsonObject.containsKey("orderInfo")) {
                        OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
                        finish();
                        overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
                    }
                } else {
                    showShortToast(apiResponse.getData().toString());
                }
            }

        });
    }

    /**
     * Builds the request from the current form fields, the expiry values and deviceFingerprintId;
     * the response goes to a PaymentResultCallback bound to this activity and order ID.
     */
    private void submitCardPayment() {
        ApiParams entity = new ApiParams();
        entity.put("params.email", userSession.getEmail());
        entity.put("params.ip", AppUtils.getIpAddress(this));
        entity.put("params.source", "APP");
        int orderId = getOrderId();
        // With no order ID in the intent, nothing is sent.
        if (orderId == -1) {
            return;
        }
        entity.put("params.orderId", orderId);
        entity.put("params.card.cardType", selectedCard.getBankName());
        entity.put("params.card.cardNo", mCardNum.getText().toString().trim());
        entity.put("params.card.cardHolderName", mHolderName.getText().toString().trim());
        entity.put("params.card.cvc", mSecurityCode.getText().toString().trim());
        entity.put("params.deviceFingerprintID",deviceFingerprintId);
        entity.put("params.card.expiryYear", expiryYear);
        entity.put("params.card.expiryMonth", expiryMonth);
        entity.put("params.deviceType", "4");

        ApiClient.request(this, "payment/creditCard/doPaymentByOrderId.htm", entity, new PaymentResultCallback(this, orderId));
    }

    /**
     * Checks run in a fixed order and stop at the first failure: card type, month, year, number,
     * holder, CVC presence, CVC length, number length. An empty number or holder only moves focus,
     * with no toast. For Maestro the CVC may be empty or short.
     */
    private boolean validateCardForm() {
        int cardLen = mCardNum.getText().toString().trim().length();

        if (selectedCard == null) {
            showShortToast(getResources().getString(R.string.Selecet_a_card));
            return false;
        } else if (null == expiryMonth) {
            showToast(R.string.ORDER_PAYMENT_CARD_EXP_DATE_NOT_NULL);
            return false;
        } else if (null == expiryYear) {
            showToast(R.string.ORDER_PAYMENT_CARD_EXP_DATE_NOT_NULL);
            return false;
        } else if (TextUtils.isEmpty(mCardNum.getText().toString().trim())) {
            mCardNum.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mHolderName.getText().toString().trim())) {
            mHolderName.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mSecurityCode.getText().toString().trim()) && !selectedCard.getBankName().equalsIgnoreCase("Maestro")) {
            mSecurityCode.requestFocus();
            return false;
        } else if (mSecurityCode.getText().toString().trim().length() < 3 && !selectedCard.getBankName().equalsIgnoreCase("Maestro")) {
            showToast(R.string.ORDER_PAYMENT_CARD_SECURITY_LEN_MUST_3_4);
            return false;
        } else if (15 != cardLen && cardLen != 16) {
            showShortToast(mCardNumRemind.getText().toString());
            return false;
        }

        return true;
    }

    /**
     * With pay false (the call from initViews) it shows the loading dialog itself and sets a
     * timeout of 10. The pay path sets 15 and relies on the dialog mPay already showed; the
     * completion callback dismisses it in both cases.
     */
    private void prepareFingerprintAndPay(boolean pay) {
        if (!pay)
            showLoadingDialog();

        fingerprintClient = userSession.getTrustDefender();
        fingerprintClient.setTimeout(pay ? 15 : 10);
        // Combines a fixed prefix, the member ID and the current Unix seconds, so each run gets a
        // new session ID.
        String session = "acmeshopcom"
                + userSession.getMemberId() + System.currentTimeMillis() / 1000L;
        fingerprintClient.setSessionID(session);
        try {
            // Registered before doProfileRequest, so the completion of this run reaches it.
            fingerprintClient.setCompletionNotifier(new EndNotifier() {
                @Override
                public void complete(TrustDefenderMobile.THMStatusCode status) {
                    dismissDialog();
                    if (status == TrustDefenderMobile.THMStatusCode.THM_OK) { //Profiling succeeded
                        MLog.logInfoWithTag("FingerprintID=", fingerprintClient.getSessionID());
                        deviceFingerprintId = fingerprintClient.getSessionID();
                    } else { //Profiling error
                        // If profiling fails, a fallback ID is still set, so the payment proceeds
                        // with a value rather than null.
                        deviceFingerprintId = userSession.getMemberId() + System.currentTimeMillis() / 1000;
                    }

                    // Submission is posted to mainHandler so it, and the views it reads, run on
                    // the main thread whichever thread calls complete.
                    if (pay)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                submitCardPayment();
                            }
                        });
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        fingerprintClient.doProfileRequest(this, "YOUR_ORG_ID", "h.online-metrix.net");
    }

    /**
     * 检查信用卡订单是否支付
     * @param orderId
     * @param pay 支付
     */
     final void checkOrderPayment(final int orderId, final boolean pay) {
        // Fetches the order and routes on ordersPay. A value of 1 opens the success result and
        // finishes. Any other value restarts profiling and payment when pay is true, or opens the
        // failure result when pay is false. A failed request, a missing orderInfo or a null bean
        // also opens the failure result. mPay calls it with pay true before paying; the payment
        // callbacks call it with pay false to confirm the outcome.
        ApiParams entity = new ApiParams();
        entity.put("cr.ordersId", orderId);
        entity.put("cr.lang", userSession.getCurrentLanguage().getLang());
        ApiClient.request(this, "sp/courier/getOrderInfoByOrderId.htm", entity, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(apiResponse.getData().toString());
                    if (jsonObject.containsKey("orderInfo")) {
                        OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
                        if (null != orderInfoBean) {
                            int ordersPay = orderInfoBean.getOrder().getOrdersPay();
                            if (ordersPay == 1) {
                                openPayResult(true, orderId);
                                finish();
                            } else if (ordersPay == 0 ? pay : pay) {
                                prepareFingerprintAndPay(true);
                            } else {
                                openPayResult(false, orderId);
                            }
                            // Returning here keeps the failure call below from also running.
                            return;
                        }
                    }
                }
                openPayResult(false, orderId);
            }
        });

    }

    /**
     * 打开支付结果页面
     * @param success
     * @param orderId
     */
     final void openPayResult(boolean success,int orderId){
        // Hides the loading dialog if it is showing and logs a funnel event only on success. It
        // then opens the result screen with the outcome, the order ID and the caller's tag extra
        // (-1 if absent), and closes this screen.
        if(loadingDialog.isShowing())
            loadingDialog.dismiss();
        if(success)
            EventTracker.trackEvent("Funnel_Pay",this,"payType","xyk");
        Intent intent= new Intent(this,NewPayResultActivity.class);
        intent.putExtra("issuccessed",success);
        intent.putExtra("orderId",orderId);
        intent.putExtra("tag",getIntent().getIntExtra("tag",-1));
        startActivity(intent);
        finish();
    }

    /**
     * Stores number, holder, card type and expiry in the cdcard_info preferences before each
     * payment attempt; the CVC is not stored. initViews reads these values back on the next
     * launch.
     */
    private void saveCardInfo() {
        PrefsHelper prefs = new PrefsHelper(this, "cdcard_info", 4);
        prefs.putString("cardnumber", mCardNum.getText().toString().trim());
        prefs.putString("cardname", mHolderName.getText().toString().trim());
        prefs.putString("cardtype", selectedCard.getBankName());
        prefs.putString("cardyear", expiryYear);
        prefs.putString("cardmonth", expiryMonth);
    }

    /**
     * Sets selectedCard and shows that row as checked and scrolled into view; position must lie
     * inside cards.
     */
    private void selectCard(int position) {
        selectedCard = cards.get(position);
        mCardList.requestFocus();
        mCardList.setItemChecked(position, true);
        mCardList.smoothScrollToPosition(position);
        mCardList.setSelection(position);
    }

    /**
     * Sets up the pickers, the card grid, the restoring of saved fields, back handling and the
     * listeners. It ends with a profiling run that does not pay, so deviceFingerprintId can be set
     * before the user taps pay.
     */
    @Override
    protected void initViews() {
        // No focus and no cursor keep the keyboard off these fields; their values come only from
        // the popups opened by the OnClick handlers.
        mMonth.setCursorVisible(false);
        mMonth.setFocusable(false);
        mMonth.setFocusableInTouchMode(false);

        mYear.setCursorVisible(false);
        mYear.setFocusable(false);
        mYear.setFocusableInTouchMode(false);
        mHeadView.setTitle(getResources().getString(R.string.ORDER_PAYMENT_1_CARD));
        fingerprintClient= userSession.getTrustDefender();

        loadingDialog=new LoadingDialog(this);

        monthPicker = new MonthPickerPopup(this, new PickListener() {
            @Override
            public void onPick(View v, String content) {
                mMonth.setText(content);
                expiryMonth = content;
            }
        });
        yearPicker = new YearPickerPopup(this, new PickListener() {
            @Override
            public void onPick(View v, String content) {
                mYear.setText(content);
                expiryYear = content;
            }
        });

        cardAdapter = new BaseListAdapter<>(cards, CardListAdapter.class);
        cards.clear();
        mCardList.setAdapter(cardAdapter);

        PrefsHelper prefs = new PrefsHelper(this, "cdcard_info", 4);
        String cardtype = prefs.getString("cardtype", "");

        // The card list comes only from the cards extra; without it the screen finishes.
        if (getIntent().hasExtra("cards")) {
            cards.addAll((Collection<? extends PayMentCardInfoBen>) getIntent().getSerializableExtra("cards"));


            if (cards != null && cards.size()>0) {
                // Defaults to the first card, then prefers the one whose bank name equals the
                // saved type; for example, a saved "Visa" with the list [Mastercard, Visa] picks
                // Visa.
                selectedCard = cards.get(0);
                for (PayMentCardInfoBen card : cards) {
                    if (cardtype.equals(card.getBankName())) {
                        selectedCard = card;
                        break;
                    }
                }
                if (selectedCard.getBankName().equals("American Express")) {
                    mCardNumRemind.setText(mCardNumRemind.getText().toString().replace("16", "15"));
                } else {
                    mCardNumRemind.setText(getString(R.string.BANK_CARD_DIGITS));
                }
            }
        } else {
            finish();
        }
        cardAdapter.notifyDataSetChanged();
        // Saved fields are restored whenever a card type was saved. If that type is not in the
        // list, selectedCard is still the first card, so the fields are restored against it and
        // indexOf gives 0.
        if (TextUtils.isEmpty(cardtype) || selectedCard == null)
            selectCard(0);
        else {
            mCardNum.setText(prefs.getString("cardnumber", ""));
            mHolderName.setText(prefs.getString("cardname", ""));
            String year = prefs.getString("cardyear", "");
            String month = prefs.getString("cardmonth", "");
            if (!TextUtils.isEmpty(year)) {
                mYear.setText(year);
                expiryYear = year;
            }
            if (!TextUtils.isEmpty(month)) {
                mMonth.setText(month);
                expiryMonth = month;
            }
            selectCard(cards.indexOf(selectedCard));
        }

        // One confirmation dialog serves both the header back button and the hardware back key.
        exitDialog = new ActionDialog(this);
        exitDialog.setMessage(getResources().getString(R.string.give_up_pay));
        exitDialog.setCancelText(this.getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        exitDialog.setConfirmText(this.getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                exitDialog.show();
            }
        });

        exitDialog.setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        exitDialog.dismiss();
                        break;
                    // From a placed order this opens the order detail and finishes. With no
                    // activity extra it finishes with the slide animation. From OrderActivity it
                    // refreshes the order, which finishes only on success. Any other caller just
                    // finishes.
                    case R.id.btn_ok: {
                        String activity = getIntent().getStringExtra("activity");
                        if(getIntent().getBooleanExtra("isPlaceOrder", false)){
                            Intent  intent = new Intent(NewCreditDebitCardActivity.this, NewOrderDetailInfoActivity.class);
                            intent.putExtra("orderId", getOrderId());
                            startActivity(intent);
                        }else{
                            if (TextUtils.isEmpty(activity)) {
                                finish();
                                overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
                                return;
                            } else if (activity.equals("OrderActivity")) {
                                refreshOrderInfo();
                                return;
                            }
                        }
                        finish();

                    }
                    break;
                }
            }
        });

        mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCard = cards.get(position);
                if (selectedCard.getBankName().equals("American Express")) {
                    // replace works on the current text, so after "16" has become "15", further
                    // American Express taps leave it unchanged; choosing any other type resets it
                    // from the string resource.
                    mCardNumRemind.setText(mCardNumRemind.getText().toString().replace("16", "15"));
                } else {
                    mCardNumRemind.setText(getString(R.string.BANK_CARD_DIGITS));
                }
            }
        });

        // Only clicks on mHasAddressLay open the editor; they pass the address from the last load,
        // which is null if none has loaded yet.
        mCreditBillingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.mHasAddressLay:
                        Intent intent = new Intent(NewCreditDebitCardActivity.this,NewerBillAddressActivity.class);
                        intent.putExtra("data",billingAddress);
                        startActivity(intent);
                        break;
                }
            }
        });
        prepareFingerprintAndPay(false);
    }


    @OnClick
    void mMonth() {
        monthPicker.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Validates the form, saves the fields and disables the button so a double tap cannot start a
     * second attempt; PaymentResultCallback enables it again when a payment response arrives.
     */
    @OnClick
    void mPay() {
        if (validateCardForm()) {
            saveCardInfo();
            mPay.setEnabled(false);
            int orderId = getOrderId();
            // With no order ID, the button stays disabled and nothing is sent.
            if (orderId == -1) {
                return;
            }
            // Dismissed later by the profiler completion, the payment response or openPayResult.
            loadingDialog.show();
            checkOrderPayment(orderId,true);
        }
    }


    @OnClick
    void mYear() {
        yearPicker.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever profiler instance was last assigned to fingerprintClient.
        fingerprintClient.cleanup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation instead of closing the payment screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets an address edited on the billing address screen show up
        // on return.
        loadBillingAddress(0);
    }


    /**
     * Uses the data extra when it is an OrderBean or OrderInfoDetailBean; any other non-null data
     * gives -1 without reading orderId. With no data extra it falls back to the orderId int extra,
     * which defaults to -1.
     */
    public int getOrderId() {
        Serializable info = getIntent().getSerializableExtra("data");
        return (info != null) ? (info instanceof OrderBean ? ((OrderBean) info).getOrdersId() : (info instanceof OrderInfoDetailBean ?
                ((OrderInfoDetailBean) info).getOrdersId() : -1)) :
                getIntent().getIntExtra("orderId", -1);
    }

    /**
     * 获取账单地址
     */
    protected void loadBillingAddress(final int page) {

        // Requests the member's billing addresses and shows the first; the page argument is not
        // sent. An empty list leaves the previous address and view unchanged.
        ApiParams entity = new ApiParams();

        entity.put("order.memberId", userSession.getMemberId());
        entity.put("languageCode", userSession.getCurrentLanguage().getLang());
        showLoadingDialog();

        ApiClient.request(this, "sp/courier/getBillingAddress.htm", entity, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                dismissDialog();
                if (apiResponse.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(apiResponse.getData().toString());

                    JSONArray jsonarray = jsonObject.getJSONArray("billingAddress");
                    List<BillingAddressBean> billingAddressBeen = JSON.parseArray(jsonarray.toJSONString(), BillingAddressBean.class);

                    if (billingAddressBeen != null && billingAddressBeen.size() != 0) {
                        billingAddress = billingAddressBeen.get(0);
                        mCreditBillingAddress.setData(billingAddress);
                    }
                } else {
                    showShortToast(apiResponse.getData().toString());
                }
            }
        });
    }
}
