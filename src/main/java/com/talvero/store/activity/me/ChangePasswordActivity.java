/*
 * Lets a signed-in member change their password. It validates three fields, sends the old and new
 * password with memberId, and on a server flag of 0 stores the encoded new password in the
 * "user_info" preferences and closes. onClick handles the sign-in button and the forgot-password
 * link. The sign-in button runs validateInputs before changePassword, so a request is only sent
 * with non-empty, matching values.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import app.util.AppUtils;
import app.util.PrefsHelper;
import com.talvero.store.view.HeadView;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.changepassword_activity)
public class ChangePasswordActivity extends BaseActivity2 {
	
	@BindView(R.id.edtCurrentPW)
	private EditText edtCurrentPW;
	@BindView(R.id.edtNewPW)
	private EditText edtNewPW;
	@BindView(R.id.edtConfirmPW)
	private EditText edtConfirmPW;
	@BindView(R.id.headView)
	private HeadView headView;
	@BindView(R.id.confirmPWTV)
	private TextView confirmPWTV;
	@BindView(R.id.textFYP)
	private TextView tvFYP;

	/**
	 * All three fields are trimmed. Any empty field shows the not-empty toast, and a new/confirm
	 * mismatch shows the not-equal toast; both return false. For example, "abc1" and "abc1 " pass
	 * because trimming happens first.
	 */
	private boolean validateInputs() {

		String currentPW = edtCurrentPW.getText().toString().trim();
		String newPW = edtNewPW.getText().toString().trim();
		String confirmPW = edtConfirmPW.getText().toString().trim();

		if (TextUtils.isEmpty(currentPW) || TextUtils.isEmpty(newPW)
				|| TextUtils.isEmpty(confirmPW)) {
			showToast(R.string.LOGIN_PWD_PWD_NOT_NULL);
			return false;
		}

		if (!newPW.equals(confirmPW)) {
			showToast(R.string.LOGIN_PWD_NOT_EQUAL);
			return false;
		}
		return true;

	}

	@Override
	protected void initViews() {
		headView.setOnBackBtnListener(new HeadView.OnBackBtnListener()
		{

			@Override
			public void onBackClick()
			{
				finish();
			}
		});
		headView.setTitle(R.string.LOGIN_CHANGE_PWD);

		// Underlines the forgot-password text so it reads as a link.
		tvFYP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvFYP.getPaint().setAntiAlias(true);
		// Appends a colon to the label's existing text.
		confirmPWTV.setText(confirmPWTV.getText()+":");
	}

	// 修改密码
	protected void changePassword(final int requestState) {

		// The loading dialog is dismissed in the callback on both branches.
		showLoadingDialog();

		ApiParams params = new ApiParams();
		params.put("memberId", appSession.getMemberId());
		params.put("oldPW", edtCurrentPW.getText().toString().trim());
		// The new password is read from the confirm field; validation has already made it equal to
		// the new field.
		params.put("newPW", edtConfirmPW.getText().toString().trim());
		ApiClient.request(this, "member/member/modifyMemberPW.htm", params,
				new ApiCallback() {

					@Override
					public void onResponse(ApiResponse response) {

						dismissDialog();
						if (response.isSuccess()) {
							JSONObject json = JSON.parseObject(response
									.getData().toString());

							int flag = json.getIntValue("flag");
							// Flag 0 means the change was accepted. Any other value shows the
							// wrong-password toast and keeps the screen open.
							if (flag == 0) {
								PrefsHelper prefs = new PrefsHelper(
										ChangePasswordActivity.this,
										"user_info",
										4);
								// Keeps the saved password in step with the change, passed through
								// AppUtils.encode, under the "password" key.
								prefs.putString("password", AppUtils.encode(edtConfirmPW.getText()
										.toString().trim()));
								
								showToast(R.string.SUCCESSED);

								ChangePasswordActivity.this.finish();

							} else {
								
								showToast(R.string.LOGIN_MEMBER_MODIFY_PWD_WRONG);

							}

						} else {
							
							showShortToast(response.getData().toString());
						}

					}
				});

	}

	public void onClick(View v) {

		int vId = v.getId();
		switch (vId) {
		case R.id.btnSignIn:

	
			// Only a successful validation sends the request.
			if (validateInputs()) {
				changePassword(0);
			}
			break;

		case R.id.textFYP: // 忘记密码
			
			startActivity(new Intent(this,
					ForgotPasswordActivity.class));
			// Opens the forgot-password screen with a push-up enter animation.
			overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
			
			break;
		}
	}
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Closes any open keyboard when the screen loses focus.
		hideSoftKeyboard();
	}
}
