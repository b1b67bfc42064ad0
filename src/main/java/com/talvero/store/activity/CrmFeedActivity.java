/*
 * Collects feedback on a support case: five rating rows, a text field and a submit button.
 * initViews fills the labels from LangStore translations with English fallbacks and builds three
 * parallel lists of row views, ordered poor to excellent. selectRating highlights one row and
 * stores its 1 to 5 value, and submitFeedback posts it together with the member, case id and
 * trimmed text. After a successful reply, a rating of 5 opens a dialog that points to an external
 * review site, and any other rating closes the screen.
 */
package com.talvero.store.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;

import app.util.ActivityHelper;
import network.RetrofitClient;
import callback.ApiCallback;

import dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;

@ContentView(R.layout.activity_crmfeed)
public class CrmFeedActivity extends BaseActivity2 {

    @BindView
    HeadView headView;
    @Extra
    int caseId;

    @BindView
    TextView ExcellentTxt, GoodTxt, averageTxt, BelowAverageTxt, poorTxt, text1, text2;
    @BindView
    RelativeLayout ExcellentBG, GoodBG, averageBG, BelowAverageBG, poorBG;
    @BindView
    AppCompatEditText content;
    @BindView
    ImageView ExcellentCheck, GoodCheck, averageCheck, BelowAverageCheck, poorCheck;
    @BindView
    Button submit;

    /**
     * Index i in all three lists is the same row, so selectRating can style a background, label
     * and check mark together.
     */
    List<RelativeLayout> ratingBgs = new ArrayList<>();
    List<TextView> ratingTexts = new ArrayList<>();
    List<ImageView> ratingChecks = new ArrayList<>();

    /**
     * Stays 0 until a row is tapped, and is sent as quality as it stands.
     */
    int rating = 0;
    TipsDialog reviewDialog;


    private void selectRating(int i) {
        for (int j = 0; j < ratingBgs.size(); j++) {
            RelativeLayout bg = ratingBgs.get(j);
            TextView txt = ratingTexts.get(j);
            ImageView check = ratingChecks.get(j);
            // Only the chosen row turns black with white bold text and a visible check mark, and
            // the rest are reset, so one row is highlighted at a time.
            if (i == j) {
                bg.setBackgroundColor(Color.parseColor("#000000"));
                check.setVisibility(View.VISIBLE);
                txt.setTextColor(Color.parseColor("#ffffff"));
                txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                bg.setBackgroundColor(Color.parseColor("#f2f2f2"));
                check.setVisibility(View.INVISIBLE);
                txt.setTextColor(Color.parseColor("#000000"));
                txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Turns the 0-based index into the value sent, e.g. tapping Good (index 3) stores 4, which
        // matches its "4- " label.
        rating = i + 1;
    }

    private void submitFeedback() {
        // Returns before showing the loading dialog, so an invalid case id gives no feedback at
        // all.
        if (caseId == 0) return;
        showLoadingDialog();
        ActivityHelper.hideKeyboard(this);
        ApiParams crmFeed = new ApiParams();
        crmFeed.put("p.memberId", app.getMemberId());
        crmFeed.put("p.email", app.getEmail());
        crmFeed.put("p.caseId", caseId);
        crmFeed.put("p.quality", rating);
        crmFeed.put("p.content", content.getText().toString().trim());
        crmFeed.put("p.websiteId", 1);
        crmFeed.put("p.languageCode", app.getCurrentLanguage().getLang());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().addCaseFeedback(crmFeed),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        // The loading dialog is dismissed first on every path.
                        dismissDialog();
                        // Success needs a "code" key equal to 0. Any other reply shows the failure
                        // toast and keeps the screen open, so the user can submit again.
                        if (jsonObject != null && jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 0) {
                            showToast(R.string.SUCCESSED);
                            // 五星评价时引导去评论网站
                            if (rating == 5) {
                                showReviewDialog();
                            } else {
                                finish();
                            }
                        } else {
                            showToast(R.string.FAILED);
                        }
                    }

                    @Override
                    protected void onError(HttpException he) {
                        dismissDialog();
                        showToast(R.string.FAILED);
                    }
                });
    }

    private void showReviewDialog() {
        // The dialog is built once and reused on later calls. Each of its three actions closes
        // this activity, and the positive one first opens the review page in NormalWebActivity
        // with an empty title.
        if (reviewDialog == null) {
            reviewDialog = new TipsDialog(this) {
                @Override
                public void onNegativeAction() {
                    super.onNegativeAction();
                    CrmFeedActivity.this.finish();
                }

                @Override
                public void onCloseAction() {
                    super.onCloseAction();
                    CrmFeedActivity.this.finish();
                }

                @Override
                public void onPositiveAction() {
                    super.onPositiveAction();
                    Intent intent = new Intent(CrmFeedActivity.this, NormalWebActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", "https://www.trustpilot.com/review/www.shop.example");
                    CrmFeedActivity.this.startActivity(intent);
                    CrmFeedActivity.this.finish();
                }
            };
            reviewDialog.setPositiveText(R.string.LOGIN_CONFIRM_PASSWORD);
            reviewDialog.setNegativeText(R.string.logout_cancel_txt);
            LangStore store = LangStore.INSTANCE;
            String msg = "click to leave a good review on Trustpilot and participate in lottery draw";
            // Uses the translated message when one exists, and otherwise keeps the English text.
            if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("KEYNAME_1701159879c1"))) {
                msg = (String) store.getTranslations().get("KEYNAME_1701159879c1");
            }
            reviewDialog.showMessage(msg);
        }
        reviewDialog.show();
    }

    @Override
    protected void initViews() {
        headView.setTitleIcon(R.drawable.img_logo_black);
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        LangStore store = LangStore.INSTANCE;

        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("KEYNAME_1701159062c1"))) {
            text1.setText((CharSequence) store.getTranslations().get("KEYNAME_1701159062c1"));
        }

        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("KEYNAME_1701159230c1"))) {
            text2.setText((CharSequence) store.getTranslations().get("KEYNAME_1701159230c1"));
        }

        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("KEYNAME_1701157206c1"))) {
            content.setHint((CharSequence) store.getTranslations().get("KEYNAME_1701157206c1"));
        }

        String poor = "Poor";
        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("member_Poor"))) {
            poor = (String) store.getTranslations().get("member_Poor");
        }

        String below_average = "Below Average";
        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("KEYNAME_1701159765c1"))) {
            below_average = (String) store.getTranslations().get("KEYNAME_1701159765c1");
        }

        String average = "Average";
        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("member_Average"))) {
            average = (String) store.getTranslations().get("member_Average");
        }

        String good = "Good";
        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("member_Good"))) {
            good = (String) store.getTranslations().get("member_Good");
        }

        String excellent = "Excellent";
        if(!TextUtils.isEmpty((CharSequence) store.getTranslations().get("member_Excellent"))) {
            excellent = (String) store.getTranslations().get("member_Excellent");
        }

        // The number prefixes match the rating each row sends.
        poorTxt.setText("1- " + poor);
        BelowAverageTxt.setText("2- " +below_average);
        averageTxt.setText("3- " + average);
        GoodTxt.setText("4- " + good);
        ExcellentTxt.setText("5- " + excellent);

        // These adds must keep the same order in all three lists, because selectRating looks them
        // up by one shared index.
        ratingBgs.add(poorBG);
        ratingBgs.add(BelowAverageBG);
        ratingBgs.add(averageBG);
        ratingBgs.add(GoodBG);
        ratingBgs.add(ExcellentBG);

        ratingTexts.add(poorTxt);
        ratingTexts.add(BelowAverageTxt);
        ratingTexts.add(averageTxt);
        ratingTexts.add(GoodTxt);
        ratingTexts.add(ExcellentTxt);

        ratingChecks.add(poorCheck);
        ratingChecks.add(BelowAverageCheck);
        ratingChecks.add(averageCheck);
        ratingChecks.add(GoodCheck);
        ratingChecks.add(ExcellentCheck);


        // Indexes 0 to 4 follow the list order from poor to excellent.
        poorBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRating(0);
            }
        });

        BelowAverageBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRating(1);
            }
        });

        averageBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRating(2);
            }
        });

        GoodBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRating(3);
            }
        });

        ExcellentBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRating(4);
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });

        content.setImeOptions(EditorInfo.IME_ACTION_DONE);
        content.setRawInputType(InputType.TYPE_CLASS_TEXT);
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard. Returning false leaves the key event to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ActivityHelper.hideKeyboard(CrmFeedActivity.this);
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, for example when the review page
        // opens.
        hideSoftKeyboard();
    }
}
