/*
 * Support landing screen with two switchable panes (ask a question, contact us), entry points into
 * NewAskQuestionActivity, and a call button filled by a phone-number request. loadPhoneNumbers
 * runs once from initViews. Its result decides whether the call button is hidden, tagged with one
 * number, or backed by a prepared chooser dialog. callUsBtn reads that state: it shows the dialog
 * if one exists, otherwise it dials the tagged number.
 */
package com.talvero.store.activity.me.support;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiParams;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;

import network.RetrofitClient;

import app.util.AppUtils;

import callback.ApiCallback;

import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_customer_service)
public class CustomerServiceActivity extends BaseActivity2 {

    @BindView
    HeadView mHeadView;
    @BindView
    LinearLayout mAskLay;
    @BindView
    LinearLayout mContactLay;
    @BindView
    View mAskLine;
    @BindView
    View mContactLine;
    /**
     * Set only when the server returns two or more numbers and null otherwise; callUsBtn uses this
     * to choose between the chooser and a direct call.
     */
    AlertDialog callDialog;

    @BindView
    TextView callUsBtn;

    @OnClick
    void callUsBtn() {
        // With one number the dialog is never built and the tag holds that number. With no numbers
        // the button is hidden, so the tag is not read.
        if (callDialog != null) {
            callDialog.show();
        } else {
            AppUtils.callPhone(this, (String) callUsBtn.getTag());
        }
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.customer_service);
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        loadPhoneNumbers(0);
    }

    /**
     * Builds the chooser but does not show it; taps on callUsBtn show it. There is one row per
     * number, and each row is tagged with its number so the shared click code dials the right one
     * and then closes the dialog.
     */
    private void showPhoneDialog(List<String> phoneList) {
        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.call_phone_dialog, null);
        LinearLayout phoneListLayout = (LinearLayout) v.findViewById(R.id.mPhoneList);

        //创建对话框
        callDialog = new AlertDialog.Builder(this).setView(v).create();
        Window window = callDialog.getWindow();
        // Anchors the dialog at the bottom of the screen over a transparent background, so only
        // the inflated layout is visible.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);// 添加动画
        window.setBackgroundDrawableResource(R.color.transparent);
        for (String phone : phoneList) {
            TextView textView = new TextView(this);
            textView.setText(phone);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_blue));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, AppUtils.dp2px(this, 10), 0, AppUtils.dp2px(this, 10));
            textView.setBackgroundResource(R.drawable.default_press_selector);
            textView.setTag(phone);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(CustomerServiceActivity.this, (String) v.getTag());
                    callDialog.dismiss();
                }
            });
            phoneListLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The argument is not read. The loading dialog is always shown here and each callback path
     * dismisses it.
     */
    protected void loadPhoneNumbers(int showLoadingDialog) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("langCode", app.getLanguage2().getLang());
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCustomerServicePhone(params), new ApiCallback() {
            @Override
            protected void onError(HttpException errorBean) {
                dismissDialog();
                callUsBtn.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(JSONObject result) {
                dismissDialog();
                // The button is hidden on any failure to get numbers: a request error, a missing
                // "phoneList" key, or a null or empty parsed list.
                if (result == null || !result.containsKey("phoneList")) {
                    callUsBtn.setVisibility(View.GONE);
                    return;
                }
                callUsBtn.setVisibility(View.VISIBLE);
                List<String> phoneList = JSON.parseArray(result.getString("phoneList"), String.class);
                if (phoneList == null || phoneList.size() == 0) {
                    callUsBtn.setVisibility(View.GONE);
                    return;
                }
                // Example: ["123"] tags the button so a tap dials directly, while ["123","456"]
                // builds a two-row chooser.
                if (phoneList.size() == 1) {
                    callUsBtn.setTag(phoneList.get(0));
                } else {
                    showPhoneDialog(phoneList);
                }
            }
        });
    }

    /**
     * mAskCheck and mContactCheck act as a two-tab toggle: each shows its own pane and underline
     * and hides the other pair.
     */
    @OnClick
    void mAskCheck() {
        mAskLine.setVisibility(View.VISIBLE);
        mContactLine.setVisibility(View.GONE);
        mAskLay.setVisibility(View.VISIBLE);
        mContactLay.setVisibility(View.GONE);
    }

    @OnClick
    void mContactCheck() {
        mAskLine.setVisibility(View.GONE);
        mContactLine.setVisibility(View.VISIBLE);
        mAskLay.setVisibility(View.GONE);
        mContactLay.setVisibility(View.VISIBLE);
    }

    @OnClick
    void mOrder() {

        // "type" 1 makes the question screen require an order and submit an order case. mOther
        // below passes 0 for a general consultation.
        Intent intent = new Intent(this, NewAskQuestionActivity.class);
        intent.putExtra("title", getResources().getString(R.string.str_about_issues));
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick
    void mOther() {
        Intent intent = new Intent(this, NewAskQuestionActivity.class);
        intent.putExtra("title", getResources().getString(R.string.str_general_question));
        intent.putExtra("type", 0);
        startActivity(intent);
    }
}
