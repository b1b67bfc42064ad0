/*
 * Shows the payment-complete screen after an order is paid by bank transfer, filling in
 * beneficiary details from the server unless the caller was a bank-to-bank screen. On start it
 * also asks the server whether the member can leave feedback and stores the answer in
 * feedbackFlag. Both buttons check that flag: while it is 1 they show loadingDialog instead of
 * leaving, and dismissing that dialog sets the flag to 0 so the next tap navigates. The back key
 * is swallowed, so the buttons are the only way out.
 */
package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.view.dialog.LoadingDialog;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_westernunion_payee_ne)
public class NewWesternUnionPayeeActivity extends BaseActivity2 {
    @BindView
    TextView mTransferText;
    @BindView
    TextView mNoteText;
    @BindView
    TextView mThankText;
    @BindView
    LinearLayout mTransferLay;

    private String payeeName;
    private LoadingDialog loadingDialog;

    /**
     * Stays -1 until the feedback check returns; only the value 1 blocks navigation.
     */
    private int feedbackFlag = -1;

    private void checkFeedbackEligibility() {
        showLoadingDialog();

        ApiParams p = new ApiParams();
        p.put("memberId", MyApplication.getInstance().getMemberId());
        ApiClient.post(this, "crm/case/canFeedback.htm", p, new ResponseCallback() {
           @Override
           public void onResponse(ApiResponse response) {
               dismissDialog();

               if (response.isSuccess()) {
                   String data = response.getData().toString();
                   if (!TextUtils.isEmpty(data)) {
                       JSONObject jsonObject = JSON.parseObject(data);
                       if (jsonObject.containsKey("flag")) {
                           // Only set when the reply has a flag; a failed request or empty data
                           // keeps -1, which lets the buttons navigate.
                           feedbackFlag = jsonObject.getInteger("flag");
                       }
                   }
               }
           }
        });
    }

    private int getOrderId() {
        // Returns -1 when the caller passed no orderId.
        int orderId = getIntent().getIntExtra("orderId", -1);

        return orderId;
    }

    @Override
    protected void initViews() {
        // Name of the calling screen, used only to pick the bank-to-bank texts.
        payeeName = getIntent().getStringExtra("activity");

        if (payeeName != null && (payeeName.equals("BankToBankDetailActviy") || payeeName.equals("BankToBankDetailOtherActviy"))) {
            mTransferLay.setVisibility(View.GONE);
            mThankText.setText(R.string.ORDER_PAYMENT_COMPLETE_INFO_B2B);
            mNoteText.setText(Html.fromHtml(getResources().getString(R.string.str_BTB_waring)));
        }

        // The transfer block is hidden only by the branch above, so beneficiary details are
        // fetched just for other callers.
        if (mTransferLay.getVisibility() == View.VISIBLE) {
            loadBeneficiary(0);
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the feedback block so the buttons navigate once the dialog closes.
                feedbackFlag = 0;
            }
        });

        checkFeedbackEligibility();
    }

    protected void loadBeneficiary(int type) {
        ApiClient.get(this, "payment/bankTransfer/getBeneficiary.htm", null, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    String beneficiary = jsonObject.getString("beneficiary");
                    // Splits on single spaces. The text gets the whole beneficiary, its first
                    // token and its last token, so "A B C" gives "A" and "C", and a single word is
                    // used for both.
                    String[] nameAndBank = beneficiary.split(" ");

                    String note = getString(R.string.Western_Union_Payee);
                    mTransferText.setText(String.format(note, beneficiary, nameAndBank[0], nameAndBank[nameAndBank.length - 1]));
                } else {
                    // On failure the response data itself is shown as the toast.
                    showShortToast(response.getData().toString());
                }

            }
        });

    }

    @OnClick
    void mButtonFirst() {
        if (feedbackFlag == 1) {
            loadingDialog.show();
        } else {
            Intent intent = new Intent(NewWesternUnionPayeeActivity.this, NewOrderDetailInfoActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing detail screen on the back stack and
            // drops those above it. orderId and tag are passed through, each -1 if absent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("orderId", getOrderId());
            intent.putExtra("tag", getIntent().getIntExtra("tag", -1));
            startActivity(intent);
            finish();
        }

    }

    @OnClick
    void mButtonSecond() {
        if (feedbackFlag == 1) {
            loadingDialog.show();
        } else {
            Intent intent = new Intent(NewWesternUnionPayeeActivity.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the screen cannot be left without a
                // button.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
