/*
 * Shows a simple success message with a title and an action button. initView inflates the layout
 * and wires the close icon to dismiss and the action button to onAction followed by dismiss.
 * display marks the dialog shown and shows it for a live Activity. It then replaces the title and
 * button texts with translations where they exist and stretches the window to full width.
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
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;

import app.util.AppUtils;

public class SuccessDialog extends Dialog {

	Context context;   //上下文对象

	boolean shown = false;
	private View rootView;

	ImageView closeButton;   //关闭按钮

	TextView actionButton;   //确认按钮

	TextView titleText;  //消息文本

	/**
	 * Does nothing here; override it to respond to the action button before the dialog closes.
	 */
	public void onAction(){

	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public SuccessDialog(Context context){
		this(context, R.style.DialogTheme);
	}

	/**
	 * 初始化界面
	 */
	private void initView(Context context){
		rootView = (View) View.inflate(context, R.layout.suggest_success, null);

		// The minimum width is the screen width in pixels; fitWindow later makes the window itself
		// MATCH_PARENT.
		rootView.setMinimumWidth(AppUtils.getScreenWidth(context));

		closeButton = (ImageView) rootView.findViewById(R.id.close);
		titleText = (TextView) rootView.findViewById(R.id.titleL);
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



		setCanceledOnTouchOutside(false);
		setCancelable(true);
		setContentView(rootView);
	}

	/**
	 * Removing the decor view's padding lets the MATCH_PARENT width reach the window edges.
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
		// Showing is skipped unless the context is an Activity that is not finishing, but the
		// texts are still updated.
		if(null != context && context instanceof Activity && !((Activity) context).isFinishing()){
			show();
		}

		// A missing or empty translation leaves the layout's default text in place.
		if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058297c1"))) {
			titleText.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058297c1"));
		}

		if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058339c1"))) {
			actionButton.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1703058339c1"));
		}
		fitWindow();
	}


	@Override
	public void dismiss() {
		// Close, action and cancel all pass through here, so shown becomes false whenever the
		// dialog closes.
		shown = false;
		super.dismiss();
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public SuccessDialog(Context context, int dialogTheme){
		super(context, dialogTheme);
		this.context = context;
		initView(context);
	}
}
