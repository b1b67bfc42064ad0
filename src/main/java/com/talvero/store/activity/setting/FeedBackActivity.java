/*
 * Collects a feedback message with a name and an email, prefilled from the signed-in session, and
 * posts it to the feedback endpoint. initViews wires the header's back and submit actions and
 * fills the fields. The submit action calls submitFeedback only when the message has non-blank
 * text, and a successful response closes the screen.
 */
package com.talvero.store.activity.setting;

import android.text.TextUtils;
import android.widget.EditText;

import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.view.HeadView;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity2 {
    @BindView HeadView mHeadView;
    @BindView EditText mName,mInput,mEmail;

    @Override
    protected void initViews() {

        mHeadView.setTitle(R.string.KEYNAME_1558925628c1);

        mHeadView.setRightText(R.string.PRODUCT_DETAIL_WRITE_SUBMIT);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackPressed() {
                FeedBackActivity.this.onBackPressed();
            }
        });

        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                // Only the message body is checked. Because of trim, whitespace-only input such as
                // "   " counts as empty and shows the prompt toast instead of submitting. Name and
                // email may be left blank.
                if (TextUtils.isEmpty(mInput.getText().toString().trim())){
                    showToast(R.string.LEAVE_MESSAGE);
                }else {
                    submitFeedback(0);
                }
            }
        });


        // The name field prefers the nickname and falls back to the user name. If both are empty
        // it stays blank. Setting the selection to the text length puts the cursor after the
        // prefilled text.
        if (!TextUtils.isEmpty(userSession.getNickName())){
            mName.setText(userSession.getNickName());
            mName.setSelection(userSession.getNickName().length());
        } else if (!TextUtils.isEmpty(userSession.getUserName())){
            mName.setText(userSession.getUserName());
            mName.setSelection(userSession.getUserName().length());
        }

        if (!TextUtils.isEmpty(userSession.getEmail())){
            mEmail.setText(userSession.getEmail());
            mEmail.setSelection(userSession.getEmail().length());
        }


    }


    protected void submitFeedback(int requestCode) {
        // The loading dialog opened here is dismissed in onResponse whatever the outcome. Only
        // success shows a toast and finishes, so after a failed post the form stays open with the
        // typed text intact.
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("memberId", userSession.getMemberId());
        // Field values are sent exactly as typed, without the trim used for the emptiness check.
        params.put("nickName", mName.getText().toString());
        params.put("email", mEmail.getText().toString());
        params.put("content", mInput.getText().toString());
        params.put("websiteId", userSession.getWebsiteId());
        params.put("languageCode", userSession.getLanguage().getLang());
        params.put("deviceType", 4);
        ApiClient.post(this, "crm/case/feedback.htm", params,
                new ApiCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            showToast(R.string.SUCCESSED);
                            FeedBackActivity.this.finish();
                        }
                    }
                });
    }
}
