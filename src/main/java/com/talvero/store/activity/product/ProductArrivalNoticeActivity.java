/*
 * Signs the user up for a back-in-stock email for a product. The email field is prefilled from the
 * session. Submit requires a non-empty value that matches the session email, then posts the
 * product id from the launching intent with the email, language and member id. A successful
 * response shows a toast when the returned flag is "0" or "1" and closes the screen.
 */
package com.talvero.store.activity.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.view.HeadView;

import app.annotation.ContentView;
import app.annotation.BindView;

/**
 * 到货通知
 */
@ContentView(R.layout.arrival_notice)
public class ProductArrivalNoticeActivity extends BaseActivity2 {

    @BindView
    private HeadView headView;
    @BindView(R.id.arrivalInputEmail)
    private EditText emailAddress;
    @BindView(R.id.Arrbtnsumit)
    private Button btnSubmit;

    @Override
    protected void initViews() {
        headView.setTitle(getString(R.string.PRODUCT_DETAIL_GOOD_NOFY));
        headView.getViewLine().setVisibility(View.VISIBLE);

        // Prefills only when the session holds a non-empty email.
        if (!TextUtils.isEmpty(userSession.getEmail())) {
            emailAddress.setText(userSession.getEmail());
        }
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                ProductArrivalNoticeActivity.this.onBackPressed();
            }
        });

        //提交到货通知
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emailStr = emailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(emailStr)) {
                    showToast(R.string.LOGIN_EMAIL_NOT_NULL);
                    return;
                }
                // Only the session email is accepted; any other value shows a message with the
                // session email filled into the text.
                if (emailStr.equals(userSession.getEmail())) {
                    submitArrivalNotice(0);
                } else {
                    showMessage(getString(R.string.Email_input_error, userSession.getEmail()));
                }
            }
        });
    }

    /**
     * 提交到货通知
     */
    protected void submitArrivalNotice(int flag) {
        // showLoading is paired with dismissLoading in the response callback.
        showLoading();
        ApiParams params = new ApiParams();
        // The intent must carry "productId" as a numeric string, because Integer.valueOf throws
        // NumberFormatException for null or non-numeric text.
        params.put("productId", Integer.valueOf(getIntent().getStringExtra("productId")));
        params.put("email", emailAddress.getText().toString().trim());
        params.put("languageCode", userSession.getLanguage().getLang());
        params.put("memberId", userSession.getMemberId());

        // 服务访问
        ApiClient.request(this, "products/products/arriveEmail.htm", params,
                new ApiCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        dismissLoading();
                        //response isSuccess
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                            if (jsonObject.containsKey("flag")) {
                                String strFlag = jsonObject.getString("flag");
                                // Accepts "0" or "1" after trimming. A missing flag or any other
                                // value gives no toast.
                                if (strFlag.trim().equalsIgnoreCase("1") || strFlag.trim().equalsIgnoreCase("0")) {
                                    showToast(R.string.SUCCESSED);
                                }
                            }
                            // The screen closes on any successful response, toast or not; a failed
                            // response leaves it open.
                            finish();
                        }
                    }
                });
    }
}
