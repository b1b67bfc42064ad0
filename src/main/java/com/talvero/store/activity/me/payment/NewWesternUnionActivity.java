/*
 * Collects a Western Union transfer report for an existing order and sends it to the server in two
 * requests. initViews needs an OrderBean in the "data" extra and finishes at once without one. It
 * then shows the "total" extra as the amount and starts loading the member's saved addresses to
 * pre-fill the country. The country and currency views carry their chosen AllCountiesBean and
 * CurrencyBean in their view tags, set at load time or by the two picker screens through
 * onActivityResult; the submit path reads those tags. Submitting first validates the fields, then
 * updates the order state, and only on success saves the offline payment record and opens the
 * order detail screen. Both back paths ask for confirmation through a shared dialog.
 */
package com.talvero.store.activity.me.payment;

import com.talvero.store.base.MyApplication;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.ModifyCurrencyActivity;
import com.talvero.store.activity.SelectCountryActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.CurrencyBean;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.ShippingAddressBean;
import app.util.CurrencyUtils;
import com.talvero.store.view.EditTextWithHint;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import java.math.BigDecimal;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;
import app.annotation.OnClick;

@ContentView(R.layout.activity_western_union_ne)
public class NewWesternUnionActivity extends BaseActivity2 {

    /**
     * 展示国家信息
     */
    @BindView
    TextView mCountryName;
    /**
     * 展示币种信息
     */
    @BindView
    TextView mCountryCode;
    /**
     * MTCN编号输入
     */
    @BindView
    EditTextWithHint mMtcn;
    /**
     * 持有人名 姓 输入
     */
    @BindView
    EditTextWithHint mFirstName;
    /**
     * 持有人 中间名输入
     */
    @BindView
    EditTextWithHint mMiddleName;
    /**
     * 持有人姓 输入
     */
    @BindView
    EditTextWithHint mLastName;
    /**
     * 收款人名 姓 输入
     */
    @BindView
    EditTextWithHint mReFirstName;
    /**
     * 收款人姓 输入
     */
    @BindView
    EditTextWithHint mReLastName;
    /**
     * 金额
     */
    @BindView
    TextView mPrice;
    /**
     * 提交
     */
    @BindView
    TextView mConfirm;
    /**
     * 顶部布局 头部
     */
    @BindView
    HeadView mHeadView;

    @BindView
    LinearLayout mSelectCode;
    @BindView
    LinearLayout mSelectCountry;

    /**
     * Shared by the header back button and the hardware back key, so both paths show the same
     * give-up prompt.
     */
    private ActionDialog confirmDialog;

    /**
     * Read by both submit requests for the order id and payment fields; it is set in initViews.
     */
    private OrderBean order;

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.ORDER_PAYMENT_3_WESTERN_UNION);
        order = (OrderBean) getIntent().getSerializableExtra("data");
        // Without an order nothing can be submitted, so the screen closes before any view or
        // request is set up.
        if (order == null) {
            finish();
            return;
        }
        double mTotal = getIntent().getDoubleExtra("total", 0);
        // Rounds to two decimals half-up, since rounding mode 4 is BigDecimal.ROUND_HALF_UP. For
        // example 10.125 becomes 10.13. doubleValue() drops trailing zeros, so 10.10 is shown as
        // "10.1".
        BigDecimal pay = new BigDecimal(mTotal).setScale(2, 4);
        mPrice.setText(String.valueOf(pay.doubleValue()));
        // The amount starts read-only and becomes editable only after a different currency is
        // picked in onActivityResult.
        mPrice.setFocusable(false);
        loadShippingAddress();
        mCountryCode.setText(order.getCurrencyCode());
        CurrencyBean bean = CurrencyUtils.getCurrencyByCode(order.getCurrencyCode());
        // The currency bean is kept in the tag so mSelectCode can pass the current choice to the
        // picker and saveOfflinePayment can read its name.
        mCountryCode.setTag(bean);

        confirmDialog = new ActionDialog(this);
        confirmDialog.setMessage(getResources().getString(R.string.give_up_pay));
        confirmDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        confirmDialog.setConfirmText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));

        mHeadView.setOnBackBtnListener(new HeadView.OnBackListener() {
            @Override
            public void onBack() {
                confirmDialog.show();
            }
        });

        confirmDialog.setOnButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        confirmDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        // With no "activity" extra the screen closes with the push-up transition;
                        // otherwise it closes with the default one.
                        if (TextUtils.isEmpty(getIntent().getStringExtra("activity"))) {
                            finish();
                            overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
                        } else
                            finish();
                        break;
                }
            }
        });
    }

    protected void loadShippingAddress() {
        ApiParams params = new ApiParams();
        // Loads the logged-in member's saved addresses so the country can be filled from the
        // default one; the user can still change it later with the country picker.
        params.put("memberId", MyApplication.getInstance().getMemberId());
        showLoadingDialog();
        ApiClient.request(this, "sp/courier/getAddressByLoginUser.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // A successful response without an "address" key leaves the country empty and
                    // its tag null, so validateInput will ask for a country.
                    JSONObject dataSrc = JSON.parseObject(response.getData().toString());
                    if (dataSrc.containsKey("address")) {
                        String resultData = dataSrc.getJSONArray("address").toJSONString();
                        List<ShippingAddressBean> mShippingAddress = JSON.parseArray(resultData, ShippingAddressBean.class);
                        for (int i = 0; i < mShippingAddress.size(); i++) {
                            ShippingAddressBean addressBean = mShippingAddress.get(i);
                            // Every address whose defaultAddress value is 2 is applied in list
                            // order, so if several match, the last one wins.
                            if (addressBean.getDefaultAddress() == 2) {
                                applyShippingAddress(addressBean);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the country label and tag with an AllCountiesBean built from the address. Its id is
     * taken from the address's consignee state id, and saveOfflinePayment later sends that id as
     * po.countryId.
     */
    private void applyShippingAddress(ShippingAddressBean bean) {
        mCountryName.setText(bean.getCountryName());
        AllCountiesBean mCountiesBean = new AllCountiesBean();
        mCountiesBean.setId(bean.getConsigneeStateId());
        mCountiesBean.setName(bean.getCountryName());
        mCountiesBean.setPhone(bean.getCountryPhone());
        mCountryName.setTag(mCountiesBean);
    }

    @OnClick
    void mConfirm() {
        if (!validateInput()) {
            return;
        }
        submitPayment();
    }

    @OnClick
    void mSelectCode() {
        Intent intent = new Intent(this, ModifyCurrencyActivity.class);
        intent.putExtra("ChoseFromPay", (CurrencyBean) mCountryCode.getTag());
        // Request code 3 is matched in onActivityResult to handle the returned currency.
        startActivityForResult(intent, 3);
    }

    @OnClick
    void mSelectCountry() {
        Intent intent = new Intent(this, SelectCountryActivity.class);
        // Request code 2 is matched in onActivityResult to handle the returned country.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, or ones that return no data, leave the current country and currency
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    AllCountiesBean mCountriesBean = (AllCountiesBean) data.getSerializableExtra("data");
                    mCountryName.setText(mCountriesBean.getName());
                    mCountryName.setTag(mCountriesBean);
                    break;
                case 3:
                    CurrencyBean mCurrencyBean = (CurrencyBean) data.getSerializableExtra("BackSelcetCurrency");
                    mCountryCode.setText(mCurrencyBean.getCurrencyName());
                    mCountryCode.setTag(mCurrencyBean);
                    // A new currency makes the shown amount invalid, so the field is cleared and
                    // made editable; validateInput then blocks submit until the user types an
                    // amount.
                    mPrice.setFocusable(true);
                    mPrice.setFocusableInTouchMode(true);
                    mPrice.setText("");
                    break;
            }
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure. Only a missing country shows a
     * toast; an empty text field just gets focus. The middle name is not checked because it is
     * optional.
     */
    private boolean validateInput() {
        if (mCountryName.getTag() == null) {
            showToast(R.string.ADDRESS_NO_STATE);
            return false;
        }
        if (TextUtils.isEmpty(mMtcn.getText().toString().trim())) {
            mMtcn.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())) {
            mFirstName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mLastName.getText().toString().trim())) {
            mLastName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mReFirstName.getText().toString().trim())) {
            mReFirstName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mReLastName.getText().toString().trim())) {
            mReLastName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mPrice.getText().toString().trim())) {
            mPrice.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Runs only after the order-state update succeeds. It sends the transfer details, country id,
     * currency name and typed amount; the middle name is sent only when filled. On success it
     * closes this screen and opens the order detail screen for the same order.
     */
    protected void saveOfflinePayment(int mPayAmount) {
        ApiParams params = new ApiParams();
        params.put("po.wuMtcn", mMtcn.getText().toString().trim());
        params.put("po.wuFirstName", mFirstName.getText().toString().trim());
        if (!TextUtils.isEmpty(mMiddleName.getText().toString().trim()))
            params.put("po.wuMiddleName", mMiddleName.getText().toString().trim());
        params.put("po.wuLastName", mLastName.getText().toString().trim());
        params.put("po.wuRFirstName", mReFirstName.getText().toString().trim());
        params.put("po.wuRLastName", mReLastName.getText().toString().trim());
        // These casts rely on the tags being set. validateInput guarantees the country tag, and
        // the currency tag comes from initViews or the currency picker.
        params.put("po.countryId", ((AllCountiesBean) mCountryName.getTag()).getId());
        params.put("po.currency", ((CurrencyBean) mCountryCode.getTag()).getCurrencyName());
        params.put("po.payAmount", mPrice.getText().toString().trim());
        params.put("po.ordersId", order.getOrdersId());
        params.put("po.payType", 1);
        showLoadingDialog();
        ApiClient.request(this, "member/order/savePayOffline.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    showToast(R.string.SUCCESSED);
                    finish();
                    Intent intent = new Intent(NewWesternUnionActivity.this, NewOrderDetailInfoActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an order detail screen already in the task
                    // and drops the screens above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("orderId", order.getOrdersId());
                    startActivity(intent);
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Builds a pipe-separated summary. For currency USD, amount 10.13 and MTCN 123 it gives
     * "Payment:xlmk|CurrencyCode:USD|amount:10.13|REFERENCEID123|Remarks:|time:<seconds>". The
     * currency here is the app-wide setting, not the one chosen on this screen.
     */
    private String buildPayDetails(OrderBean order) {
        String price = mPrice.getText().toString().trim();
        return "Payment:xlmk" + "|" + "CurrencyCode:" + MyApplication.getInstance().getCurrency().getCurrencyName() + "|" + "amount:" +
                price + "|" + "REFERENCEID" + mMtcn.getText().toString().trim() + "|" + "Remarks:"
                + "|" + "time:" + System.currentTimeMillis() / 1000;
    }

    /**
     * First of the two submit requests: it posts the order's current payment fields with payClass
     * "xlmk" and the time in epoch seconds. No loading dialog is shown for this call; the second
     * call shows one.
     */
    private void submitPayment() {
        ApiParams params = new ApiParams();
        params.put("cr.ordersId", order.getOrdersId());
        params.put("cr.ordersCid", order.getOrdersCid());
        params.put("cr.cardType", order.getCardType());
        params.put("cr.pamentToken", order.getPamentToken());
        params.put("cr.ordersEstate", order.getOrdersEstate());
        params.put("cr.ordersPay", order.getOrdersPay());
        long time = System.currentTimeMillis() / 1000;
        params.put("cr.payTime", time);
        params.put("cr.payRemark", "");
        params.put("cr.ordersPayDetails", buildPayDetails(order));
        params.put("cr.payClass", "xlmk");
        params.put("cr.ordersPayFeeamt", "");
        ApiClient.request(NewWesternUnionActivity.this, "sp/courier/updateOrderState.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    // The offline record is saved only after the state update succeeds; on failure
                    // the server's message is shown and nothing more is sent.
                    saveOfflinePayment(0);
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key by returning true keeps the activity open until the user confirms
        // in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
