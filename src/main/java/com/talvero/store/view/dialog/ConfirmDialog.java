/*
 * Builds a confirmation dialog from a layout that has a close icon, cancel and confirm buttons and
 * a message text. The two-argument constructor stores the context and runs initView. initView
 * inflates the layout, makes close and cancel dismiss the dialog, sizes the window to wrap its
 * content and sets the layout as content. Callers then attach the confirm action with
 * setConfirmListener and the text with setMessage. They can also keep an int in position and read
 * it back later.
 */
package com.talvero.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;

import app.util.AppUtils;

public class ConfirmDialog extends Dialog {

	private Context context;   //上下文对象

	private View rootView;

	private ImageView closeButton;   //关闭按钮

	private TextView confirmButton;   //确认按钮

	private TextView cancelButton;   //取消按钮

	private TextView messageText;  //消息文本

	/**
	 * Written only by setPosition and read only by getPosition; nothing inside the dialog uses it.
	 */
	private int position;

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public ConfirmDialog(Context context){
		// Delegates to the two-argument constructor with the default theme, so initView runs on
		// both paths.
		this(context, R.style.DialogTheme);
	}

	/**
	 * 初始化界面
	 */
	private void initView(Context context){
		rootView = (View) View.inflate(context, R.layout.shop_bag_single_wish, null);
		int widthPx = AppUtils.getScreenWidth(context);
		
		// The minimum width is the full screen width in pixels from AppUtils, while the window
		// itself wraps its content below.
		rootView.setMinimumWidth(widthPx );
		closeButton = (ImageView) rootView.findViewById(R.id.mClose);
		cancelButton = (TextView) rootView.findViewById(R.id.mCancel);
		confirmButton = (TextView) rootView.findViewById(R.id.mConfirm);
		messageText = (TextView) rootView.findViewById(R.id.mText);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// The attributes object is changed in place and then passed back through setAttributes so
		// the window applies the new size.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

		// Touching outside never closes the dialog, but the back key still cancels it because it
		// stays cancelable.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		setContentView(rootView);
	}

	public int getPosition() {
		return position;
	}

	/**
	 * No listener is set on confirm in initView, so tapping it does nothing until this is called,
	 * and the listener must dismiss the dialog itself.
	 */
	public void setConfirmListener(View.OnClickListener onClickListener) {
		confirmButton.setOnClickListener(onClickListener);
	}

	public void setMessage(String msg) {
		// A null message is ignored and keeps the current text; an empty string does replace it.
		if (msg != null) {
			messageText.setText(msg);
		}
	}



	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public ConfirmDialog(Context context, int dialogTheme){
		// The window exists once the super constructor returns, so initView can read and set its
		// attributes.
		super(context, dialogTheme);
		this.context = context;
		initView(context);
	}
}
