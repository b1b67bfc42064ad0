/*
 * Collects customer feedback: a free-text comment, four star ratings and an email address, then
 * posts them as a survey. Header and label texts come from the translation map and keep their
 * layout text when a key is missing or empty. Login state decides both the layout and the outcome:
 * logged-in users see a customer-service link and get a coupon dialog after sending, while guests
 * see the email field and get a login prompt. Either dialog closes this screen when it is
 * dismissed.
 */
package com.talvero.store.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.CustomerServiceActivity;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiParams;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.dialog.CouponSuccessDialog;
import com.talvero.store.view.dialog.SuccessDialog;

import network.RetrofitClient;
import callback.ApiCallback;
import app.util.ActivityHelper;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(value = R.layout.activity_suggest)
public class SuggestActivity extends BaseActivity2 {

    @BindView
    HeadView headView;

    @BindView
    AppCompatEditText content;

    @BindView
    AppCompatEditText email;

    @BindView
    AppCompatRatingBar productScore;

    @BindView
    AppCompatRatingBar handleScore;

    @BindView
    AppCompatRatingBar priceScore;

    @BindView
    AppCompatRatingBar shippingScore;

    @BindView
    TextView text1;
    @BindView
    TextView text2;
    @BindView
    TextView scoreText1;
    @BindView
    TextView scoreText2;
    @BindView
    TextView scoreText3;
    @BindView
    TextView scoreText4;

    @BindView
    TextView supportBtn;

    @BindView
    TextView mEmail;

    @BindView
    Button submit;

    @Override
    protected void initViews() {


        headView.setTitleIcon(R.drawable.img_logo_black);
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // Each label is overwritten only when its translation is non-empty, so a missing key
        // leaves the layout's own text in place.
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701150612c1"))) {
            text1.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701150612c1"));
        }
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1427440045c1"))) {
            text2.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1427440045c1"));
        }
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701157206c1"))) {
            content.setHint(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701157206c1"));
        }

        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1427440081c1"))) {
            // The four score labels get a colon appended, e.g. a translation "Price" shows as
            // "Price:".
            scoreText1.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1427440081c1") + ":");
        }
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058119c1"))) {
            scoreText2.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058119c1") + ":");
        }
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058157c1"))) {
            scoreText3.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058157c1") + ":");
        }
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058190c1"))) {
            scoreText4.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058190c1") + ":");
        }
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("cart_order_information"))) {
            supportBtn.setText(LangStore.INSTANCE.getTranslations().get("cart_order_information"));
        }

        // The email field is prefilled from the saved email; submitFeedback still reads this field
        // when it is hidden for logged-in users.
        if (!app.getSavedEmail().isEmpty()) {
            email.setText(app.getSavedEmail());
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
        // setFlags replaces every existing paint flag with underline, which drops anti-aliasing;
        // the next line adds it back.
        supportBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        supportBtn.getPaint().setAntiAlias(true);
        supportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuggestActivity.this, CustomerServiceActivity.class));
            }
        });

        content.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The raw input type is set after the IME option so the keyboard offers the Done action on
        // this field.
        content.setRawInputType(InputType.TYPE_CLASS_TEXT);
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ActivityHelper.hideKeyboard(SuggestActivity.this);
                }
                // Returning false lets the default editor handling continue after the keyboard is
                // hidden.
                return false;
            }
        });
        //登录状态 隐藏邮箱 并显示客服链接
        if (app.isLoggedIn()) {
            mEmail.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
        } else {
            supportBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Ratings are rounded to whole stars before sending, e.g. 3.5 becomes 4 and 0.4 becomes 0.
     */
    private void submitFeedback() {
        //满意度
        int satisfaction = Math.round(productScore.getRating());
        //处理时间
        int processing = Math.round(handleScore.getRating());
        //运输时间
        int shipping = Math.round(shippingScore.getRating());
        //物价性比
        int pricetoquality = Math.round(priceScore.getRating());
        // A submission is rejected only when the comment is blank and all four rounded scores are
        // 0; any one of them is enough to continue.
        if (content.getText().toString().trim().isEmpty() &&
                satisfaction == 0 && processing == 0 && shipping == 0 && pricetoquality == 0) {

            showShortToast(!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058229c1")) ? LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058229c1")
                    : "Your feedback means a lot to us, thank you!");
            return;
        }

        String saveMail = email.getText().toString().trim();


        // A blank email stops the submission without a toast; the field only takes focus.
        if (saveMail.isEmpty()) {
            email.setFocusable(true);
            email.setFocusableInTouchMode(true);
            email.requestFocus();

            return;
        }

        showLoadingDialog();
        ActivityHelper.hideKeyboard(this);

        ApiParams params = new ApiParams();

        // Every server field uses the "p." prefix; websiteId is fixed at 1 and the language code
        // comes from the current app language.
        params.put("p.memberId", app.getMemberId());
        params.put("p.email", saveMail);
        params.put("p.productSatisfaction", satisfaction);
        params.put("p.processingTime", processing);
        params.put("p.shippingTime", shipping);
        params.put("p.productPrice", pricetoquality);
        params.put("p.content", content.getText().toString().trim());
        params.put("p.websiteId", 1);
        params.put("p.languageCode", app.getCurrentLanguage().getLang());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().addSurvey(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {

                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();

                // Success needs a body containing "code" equal to 0; a null body, a missing key or
                // any other value counts as failure.
                if (data == null || !data.containsKey("code") || data.getIntValue("code") != 0) {
                    showToast(R.string.FAILED);

                    return;
                }
                if (app.isLoggedIn()) {
                    // Falls back to an empty string when the response has no "discountDataStr", so
                    // the coupon dialog still opens with a blank amount.
                    String disCode = "";
                    if (data.containsKey("discountDataStr")) {
                        disCode = data.getString("discountDataStr");
                    }

                    showCouponDialog(disCode);
                } else {
                    showLoginDialog();
                }
            }
        });

    }

    private SuccessDialog loginDialog;

    /**
     * Tapping the action first runs the dialog's own handling and then opens LoginActivity.
     */
    private void showLoginDialog() {
        loginDialog = new SuccessDialog(this) {

            @Override
            public void onAction() {
                super.onAction();

                startActivity(new Intent(SuggestActivity.this, LoginActivity.class));
            }
        };
        // Dismissing the dialog finishes this activity, so the user does not return to a form that
        // was already sent.
        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        loginDialog.display();
    }

    private CouponSuccessDialog couponDialog;

    private void showCouponDialog(String text) {
        couponDialog = new CouponSuccessDialog(this) {

            @Override
            public void onAction() {
                super.onAction();

                // Opens the pager screen on its coupon page, using the page type's ordinal as the
                // index.
                ViewPagerActivity.Companion.start(SuggestActivity.this, ViewPagerActivity.PageType.COUPON.ordinal(), 0);
            }
        };
        // The discount text is set before display so the dialog shows it as soon as it opens.
        couponDialog.amountText.setText(text);
        couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        couponDialog.display();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when a dialog
        // action starts another activity.
        hideSoftKeyboard();
    }

}
