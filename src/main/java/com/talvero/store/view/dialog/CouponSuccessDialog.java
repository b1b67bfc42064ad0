/*
 * Shows a coupon success message with an amount, a coupon label, a title, a subtitle and an action
 * button. initView inflates the layout and wires the close icon to dismiss and the action button
 * to onAction followed by dismiss. It also sets the container's height from the screen width.
 * display marks the dialog shown and shows it for a live Activity. It then replaces the layout's
 * texts with translations where they exist and stretches the window to full width. amountText is
 * public, so callers set the amount directly.
 */
package com.talvero.store.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;

import app.util.AppUtils;

public class CouponSuccessDialog extends Dialog {

	Context context;   //上下文对象

	boolean shown = false;
	private View rootView;

	ImageView closeButton;   //关闭按钮

	TextView actionButton;   //确认按钮

	public TextView amountText;

	TextView couponText;

	TextView titleText;  //消息文本

	TextView subtitleText;

	RelativeLayout container;
	
	/**
	 * Does nothing here; override it to respond to the action button. It runs before dismiss, so
	 * the dialog is still open when it runs.
	 */
	public void onAction(){

	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public CouponSuccessDialog(Context context){
		this(context, R.style.DialogTheme);
	}

	/**
	 * 初始化界面
	 */
	private void initView(Context context){
		rootView = (View) View.inflate(context, R.layout.suggest_success_coupon, null);

		rootView.setMinimumWidth(AppUtils.getScreenWidth(context));

		closeButton = (ImageView) rootView.findViewById(R.id.close);
		container = rootView.findViewById(R.id.container);
		amountText = rootView.findViewById(R.id.couponAmount);
		couponText = rootView.findViewById(R.id.coupon);
		titleText = (TextView) rootView.findViewById(R.id.text1);
		subtitleText = (TextView) rootView.findViewById(R.id.text2);
		actionButton = (TextView) rootView.findViewById(R.id.btn);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onAction();
				dismiss();
			}
		});

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		// Keeps a 287-to-116 width-to-height ratio over the screen width less 110dp, multiplying
		// before dividing so the integer result truncates only once. For example, a 1080px screen
		// at density 3 gives (1080 − 330) × 116 / 287 = 303px.
		params.height = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 110.0F)) * 116 / 287;
		container.setLayoutParams(params);

		setCanceledOnTouchOutside(false);
		setCancelable(true);
		setContentView(rootView);
	}

	/**
	 * Clears the decor padding and sets the window to full width and wrapped height; display calls
	 * it after showing.
	 */
	public void fitWindow(){
		int padding = 0;
		Window window = getWindow();
		window.getDecorView().setPadding(padding, padding, padding, padding);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	public void display(){
		shown = true;
		// show() is called only when the context is an Activity that is not finishing; the texts
		// below are set either way.
		if(null != context && context instanceof Activity && !((Activity) context).isFinishing()){
			show();
		}

		// Each text is replaced only when its translation is non-empty; a missing or empty value
		// keeps the layout's own text.
		if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("My_gift_PO"))) {
			couponText.setText(LangStore.INSTANCE.getTranslations().get("My_gift_PO"));
		}

		if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058413c1"))) {
			titleText.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058413c1"));
		}

		if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058297c1"))) {
			subtitleText.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058297c1"));
		}

		if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058339c1"))) {
			actionButton.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058339c1"));
		}
		fitWindow();
	}


	@Override
	public void dismiss() {
		// Reached from the close icon, the action button and cancel, so shown resets on every
		// close path.
		shown = false;
		super.dismiss();
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public CouponSuccessDialog(Context context, int dialogTheme){
		super(context, dialogTheme);
		this.context = context;
		initView(context);
	}
}
