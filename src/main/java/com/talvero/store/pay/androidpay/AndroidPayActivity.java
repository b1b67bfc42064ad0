/*
 * Lets the user pay one order with Google Pay. loadData fetches the order named by the "orderId"
 * intent extra, and once it is parsed, checkReadyToPay asks the payments client whether Google Pay
 * is usable and shows the pay button if so. A click builds a PaymentDataRequest from the order
 * total and opens the payment sheet. onActivityResult takes the returned token, encodes it and
 * passes it to submitPayment, which posts it to the server and opens PayResultActivity with
 * success or failure. initView must run before initListeners and before loadData's callback,
 * because it creates headView3, the views and paymentsClient that those later steps use. The back
 * button opens a give-up dialog whose OK action picks an exit route from the intent extras.
 */
package com.talvero.store.pay.androidpay;

import com.talvero.store.base.MyApplication;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.dialog.ButtonClickListener;
import com.talvero.store.view.dialog.MessageDialog;

import googlepay.GooglePayHelper;
import app.util.AppUtils;

import java.util.Arrays;

/**
 * onConnectionFailed from this interface only logs the error and shows a toast.
 */
public class AndroidPayActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener{
	private HeadView headView3;
	private TextView statusText;
	private LinearLayout googlePayLayout;
	private MessageDialog giveUpDialog;
	private OrderInfoBean orderInfo;
	private int orderId;

	/**
	 * Created in initView and used both by checkReadyToPay and by the pay button's click handler.
	 */
	private PaymentsClient paymentsClient;

	@Override
	protected void loadData() {
		orderId = getIntent().getIntExtra("orderId", 0);
		ApiParams params = new ApiParams();
		//订单号
		params.put("cr.ordersId", getOrderId());
		params.put("cr.lang", MyApplication.getInstance().getLanguage().getLang());

		// The callback dismisses this dialog first, whether the request succeeded or not.
		showLoadingDialog();
		ApiHelper.postWithContext(this,
				"sp/courier/getOrderInfoByOrderId.htm",
				params,
				new ResultCallback() {
					@Override
					public void onResult(ApiResult result) {
						dismissDialog();
						if (result.isSuccess()) {
							// Parses the response data as a JSON object, then turns its
							// "orderInfo" object into an OrderInfoBean by serializing that object
							// again and parsing it into the bean class.
							JSONObject obj = JSON.parseObject(result.getData().toString());
							if(obj.containsKey("orderInfo")) {
								JSONObject orderInfoJsonObject = obj.getJSONObject("orderInfo");
								orderInfo =  JSON.parseObject(orderInfoJsonObject.toJSONString(), OrderInfoBean.class);
								// Runs the readiness check only after orderInfo is set.
								// updatePayButton is reached only through this path, so
								// buildPaymentDataRequest can read orderInfo once the button has
								// been made visible here.
								if(orderInfo != null) {
									checkReadyToPay();
								}
							}
						}else{
							// On failure the response data itself becomes the toast text.
							showToast(result.getData().toString());
						}
					}
				}
		);

	}

	@Override
	protected void initListeners() {
		headView3.setOnBackBtnListener(new HeadView.OnBackClickListener() {
			@Override
			public void onBackClick() {
				if (giveUpDialog != null) {
					giveUpDialog.show();
				}
			}
		});
	}

	@Override
	protected void initView() {
		setContentView(R.layout.android_pay_layout);
		headView3=(HeadView)findViewById(R.id.headView);
		headView3.setTitle(R.string.android_pay_str);
		googlePayLayout = (LinearLayout) findViewById(R.id.googlePayBtn);
		statusText = (TextView) findViewById(R.id.pwg_status);

		giveUpDialog = new MessageDialog(this);
		giveUpDialog.setContent(getResources().getString(R.string.give_up_pay));
		giveUpDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
		giveUpDialog.setOkText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));

		paymentsClient = Wallet.getPaymentsClient(this,
				new Wallet.WalletOptions.Builder()
						.setEnvironment(WalletConstants.ENVIRONMENT_TEST)
						.build());

		googlePayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads orderInfo, which is filled in by loadData's response callback.
				PaymentDataRequest request = buildPaymentDataRequest();
				if (request != null) {
					// 135: request code of the payment sheet, handled in onActivityResult
					AutoResolveHelper.resolveTask(
							paymentsClient.loadPaymentData(request),
							AndroidPayActivity.this,
							135);
				}
			}
		});

		giveUpDialog.setButtonClickListener(new ButtonClickListener() {
			@Override
			public void onButtonClick(View view) {
				// Cancel only closes the dialog. OK picks one of four exit routes from the intent
				// extras.
				switch (view.getId()) {
					case R.id.btn_cancle:
						giveUpDialog.dismiss();
						break;
					case R.id.btn_ok:
						String stringExtra = getIntent().getStringExtra("activity");
						boolean isPlaceOrder = getIntent().getBooleanExtra("isPlaceOrder", false);
						// isPlaceOrder is checked first, so it wins over the "activity" extra. For
						// example, isPlaceOrder=true with activity="OrderActivity" still opens the
						// order detail page.
						if (isPlaceOrder) {
							//订单详情
							Intent intent = new Intent(AndroidPayActivity.this, NewOrderDetailInfoActivity.class);
							intent.putExtra("orderId", getOrderId());
							AndroidPayActivity.this.startActivity(intent);
							AndroidPayActivity.this.finish();
						} else if (TextUtils.isEmpty(stringExtra)) {
							finish();
							overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
						} else if (stringExtra.equals("OrderActivity")) {
							// Only the exact value "OrderActivity" re-fetches the order before
							// closing.
							fetchOrderAndExit();
						} else {
							finish();
						}

						break;
				}
			}
		});
	}


	/**
	 * Requests the order again and closes the page with the push-up animation only when the call
	 * succeeds and the response contains "orderInfo". A failed call shows a toast and leaves the
	 * page open.
	 */
	private void fetchOrderAndExit() {
		ApiParams params = new ApiParams();
		//订单号
		params.put("cr.ordersId", getOrderId());
		params.put("cr.lang", MyApplication.getInstance().getLanguage().getLang());

		showLoadingDialog();
		ApiHelper.postWithContext(this,
				"sp/courier/getOrderInfoByOrderId.htm",
				params,
				new ResultCallback() {
					@Override
					public void onResult(ApiResult result) {
						dismissDialog();
						if (result.isSuccess()) {
							JSONObject obj = JSON.parseObject(result.getData().toString());
							if(obj.containsKey("orderInfo")) {
								JSONObject orderInfoJsonObject = obj.getJSONObject("orderInfo");
								OrderInfoBean orderInfo =  JSON.parseObject(orderInfoJsonObject.toJSONString(), OrderInfoBean.class);
								finish();
								overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
							}
						}else{
							showToast(result.getData().toString());
						}
					}
				}
		);
	}
	/**
	 * Returns -1 when the intent has no "orderId" extra.
	 */
	private int getOrderId() {
		return getIntent().getIntExtra("orderId", -1);
	}

	/**
	 * Determine the viability of the AndroidPay API with the current context/device/user.
	 */
	private void checkReadyToPay() {

		// The readiness check runs asynchronously, and its Boolean result arrives in the listener
		// below.
		Task<Boolean> task = GooglePayHelper.isReadyToPay(paymentsClient);
		task.addOnCompleteListener(new OnCompleteListener<Boolean>() {

			@Override
			public void onComplete(Task<Boolean> task) {
				try {
					// getResult rethrows an ApiException if the task failed. In that case the
					// catch below only logs it, and the button state stays unchanged.
					boolean isReadyToPay = task.getResult(ApiException.class);
					updatePayButton(isReadyToPay);
				} catch (ApiException e) {
					// Unexpected exception
					Log.w("isReadyToPay failed", e);
				}
			}
		});
	}

	private PaymentDataRequest buildPaymentDataRequest() {
		// The charged total is the sum of the order amount, insurance price and logistics costs.
		// For example, 20.00 + 1.50 + 5.00 gives 26.50, which AppUtils.formatPrice turns into the
		// price string for TransactionInfo.
		double totalAmount = orderInfo.getOrder().getAmount() + orderInfo.getOrder().getInsurancePrice() + orderInfo.getOrder().getLogisticsCosts();

		final PaymentDataRequest.Builder request =
				PaymentDataRequest.newBuilder()
						.setTransactionInfo(TransactionInfo.newBuilder()
								.setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
								.setTotalPrice(AppUtils.formatPrice(totalAmount))
								.setCurrencyCode(orderInfo.getOrder().getCurrencyCode())
								.build())

								.addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
								.addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)

								.setCardRequirements(
										CardRequirements.newBuilder()
												.addAllowedCardNetworks(Arrays.asList(

														WalletConstants.CARD_NETWORK_AMEX,
														WalletConstants.CARD_NETWORK_MASTERCARD,

														WalletConstants.CARD_NETWORK_VISA))
												.build());

		// The payment sheet returns a token produced for the payment gateway. Its merchant id
		// comes from the Merchant_ID string resource, and that token is what onActivityResult
		// forwards to submitPayment.
		request.setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters.newBuilder()
				.setPaymentMethodTokenizationType(
						WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
				.addParameter("gateway", "worldpay")
				.addParameter("gatewayMerchantId", getResources().getString(R.string.Merchant_ID))

				.build());

		return request.build();
	}

	/**
	 * Passes the success flag and order id to PayResultActivity, forwards the "tag" extra (-1 when
	 * absent), then finishes this page.
	 */
	private void openPayResult(boolean isSuccessed, int orderId) {
		Intent intent = new Intent(AndroidPayActivity.this, PayResultActivity.class);
		intent.putExtra("issuccessed", isSuccessed);
		intent.putExtra("orderId", orderId);
		intent.putExtra("tag", getIntent().getIntExtra("tag", -1));
		AndroidPayActivity.this.startActivity(intent);
		AndroidPayActivity.this.finish();
	}
	/**
	 * Sends the payment token of the order to the server and opens the pay result page.
	 */
	private void submitPayment(final int orderId, String token) {
		ApiParams params = new ApiParams();
		//订单号
		params.put("orderId", orderId);
		params.put("source", "APP");
		// These values, together with the token, form the request body for the payment endpoint.
		params.put("deviceType", 4);

		params.put("token", token);

		showWaitingDialog();
		ApiHelper.postWithContext(this, "payment/applePay/doPayment.htm", params, new ResultCallback() {
			@Override
			public void onResult(ApiResult apiResult) {
				dismissDialog();
				// Success is reported only when the call succeeds and result.paymentSuccess is
				// true. A false value, a missing key or a failed call all open the result page
				// with false.
				if (apiResult.isSuccess()) {
					JSONObject jsonObject = JSON.parseObject(apiResult.getData().toString());
					JSONObject result = jsonObject.getJSONObject("result");
					if(result.containsKey("paymentSuccess")) {
						boolean paymentSuccess = result.getBoolean("paymentSuccess");
						if (paymentSuccess) {//成功
							openPayResult(true, orderId);
							finish();
						}else{//失败
							openPayResult(false, orderId);
							finish();
						}
					}else{
						openPayResult(false, orderId);
						finish();
					}
				}else{
					openPayResult(false, orderId);
					finish();
				}
			}
		});
	}

	/**
	 * If isReadyToPay returned {@code true}, show the button and hide the status text. Otherwise,
	 * notify the user that AndroidPay is not available.
	 *
	 * @param isReadyToPay {@code true} if the AndroidPay APIs are available.
	 */
	private void updatePayButton(boolean isReadyToPay) {
		// In the not-ready case only the status text changes, and the pay button's visibility is
		// left as it was.
		if (isReadyToPay) {
			statusText.setVisibility(View.GONE);
			googlePayLayout.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.pwg_status_unavailable);
		}
	}

	/**
	 * If a AndroidPay error occurs, notify the user with the error code and message.
	 */
	protected void showPaymentError(int errorCode) {
		// A spending-limit error gets its own message containing the code. Every other code gets
		// the generic unavailable message plus the code.
		switch (errorCode) {
			case WalletConstants.ERROR_CODE_SPENDING_LIMIT_EXCEEDED:
				Toast.makeText(
						this,
						getString(R.string.spending_limit_exceeded, String.valueOf(errorCode)),
						Toast.LENGTH_LONG)
						.show();
				break;
			default:
				// All other error codes indicate an unrecoverable error.
				Toast.makeText(
						this,
						getString(R.string.google_wallet_unavailable)
								+ "\n"
								+ getString(R.string.error_code, errorCode),
						Toast.LENGTH_LONG)
						.show();
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 135 is handled here. Any other code goes to the superclass.
		switch (requestCode) {
			case 135:
				switch (resultCode) {
					case Activity.RESULT_OK:
						PaymentData paymentData = PaymentData.getFromIntent(data);
						// The token is taken from the payment method token inside the returned
						// PaymentData.
						String token = paymentData.getPaymentMethodToken().getToken();

						// With a null token nothing is submitted and the page stays open.
						if (token != null) {
							Log.d("tag", "PaymentMethodToken received");
							try {
								// The token is encoded with AppUtils.encodeToken before it is
								// sent. If that encoding or the submission throws, the stack trace
								// is printed and no payment request is sent.
								submitPayment(getOrderId(), AppUtils.encodeToken(token));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					case Activity.RESULT_CANCELED:
						// A cancel that carries no data intent shows nothing. One that carries
						// data is reported through showPaymentError with the status code found in
						// it.
						if (data != null) {
							showPaymentError(AutoResolveHelper.getStatusFromIntent(data).getStatusCode());
						}
						break;
					// Errors are reported the same way as a cancel that carries data.
					case AutoResolveHelper.RESULT_ERROR:
						if (data != null) {
							showPaymentError(AutoResolveHelper.getStatusFromIntent(data).getStatusCode());
						}
						break;
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Logs the Play services error message and shows a short generic toast, and nothing else
		// happens.
		MLog.logError("onConnectionFailed:" + connectionResult.getErrorMessage());
		Toast.makeText(this, "Google Play Services error",
				Toast.LENGTH_SHORT).show();
	}

}
