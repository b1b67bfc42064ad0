/*
 * Dialog whose title, HTML content, button labels and colors are set through setters before
 * showing and applied in onCreate by bindViews. Either button press goes to one
 * ButtonClickListener and then cancels the dialog. setContentOnly hides the buttons and lets back
 * or an outside tap close the dialog instead.
 */
package com.talvero.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvero.store.R;

/**
 * 带两个按钮的对话框
 *
 */
public class MessageDialog extends Dialog implements View.OnClickListener{
	private final Context context;
	private ConstraintLayout buttonLayout;
	private TextView okButton, cancelButton, contentView, titleView;
	private boolean buttonsHidden;
	private String contentText, okText, cancelText,titleText;
	/**
	 * Any payload, stored for callers to read back with getData, for example inside the click
	 * listener.
	 */
	private Object data;// 数据

	private ButtonClickListener listener;
	private Window window = null;
	/**
	 * -1 keeps the layout's gravity; any other value also adds side padding.
	 */
	private int gravity = -1;

	public MessageDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
	}

	private void bindViews(){
		buttonLayout = (ConstraintLayout) findViewById(R.id.mButtonLay);
		okButton = (TextView) findViewById(R.id.btn_ok);
		cancelButton = (TextView) findViewById(R.id.btn_cancle);
		contentView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.dailogTitle);

		// Buttons get click handling only if a listener was set before the dialog is first
		// created.
		if (null != listener) {
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		if(gravity!=-1){
			contentView.setGravity(gravity);
			contentView.setPadding(30,0,30,0);
		}

		if (null != contentText) {
			// Content is parsed as HTML and scrolls when it overflows the view.
			contentView.setText(Html.fromHtml(contentText));
			contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		if (null != okText) {
			okButton.setText(okText);
		}

		// 0 means no color was chosen; otherwise the value is a color resource id.
		if(okTextColor!=0) {
			okButton.setTextColor(getContext().getResources().getColor(okTextColor));
		}

		if (null != cancelText) {
			cancelButton.setText(cancelText);
		}

		if(cancelTextColor!=0) {
			cancelButton.setTextColor(getContext().getResources().getColor(cancelTextColor));
		}

		if(titleText!=null){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleText);
		}

	}

	public Object getData() {
		return data;
	}

	public void setCancelText(String text) {
		this.cancelText = text;
		if (this.contentView != null) {
			this.contentView.setText(Html.fromHtml(contentText));
			this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
	}

	public void setOkText(String text) {
		this.okText = text;
	}


	public void setContent(String text) {
		this.contentText = text;
		// After onCreate the view exists, so new content is applied at once; before that,
		// bindViews applies it.
		if (this.contentView != null) {
			this.contentView.setText(Html.fromHtml(contentText));
			this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
	}

	public void setButtonClickListener(ButtonClickListener listener){
		this.listener =listener;
	}



	private int okTextColor;
	public void setOkTextColor(@ColorRes int okTextColor){
			this.okTextColor=okTextColor;
	}

	private int cancelTextColor;


	public void setContentOnly(String content){
		this.contentText =content;
		this.buttonsHidden =true;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if(listener!=null)listener.onButtonClick(v);
		// The dialog closes after the listener runs, whichever button was pressed.
		cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default);
		window = getWindow();
		window.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attr =getWindow().getAttributes() ;
		attr.height =WindowManager.LayoutParams.WRAP_CONTENT;
		attr.width =WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attr);
		setCanceledOnTouchOutside(false);
		// By default, back and outside taps are ignored; the buttonsHidden branch re-enables both
		// because no buttons remain.
		setCancelable(false);
		bindViews();

		if (buttonsHidden) {
			setCanceledOnTouchOutside(true);
			setCancelable(true);
			buttonLayout.setVisibility(View.GONE);
		}
	}

}
