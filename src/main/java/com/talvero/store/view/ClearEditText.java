/*
 * An EditText that shows one action icon at its right end. The clear icon appears when there is
 * text. When the field is empty, a microphone appears if the XML attribute at index 0 enables
 * voice and a speech recognizer activity resolves. Text and focus changes route through
 * setClearIconVisible, which picks the icon, and a tap released over the icon either empties the
 * text or hands a recognizer Intent to the VoiceInputListener with request code 212.
 */
package com.talvero.store.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.talvero.store.R;
import com.talvero.store.StyleableAttributes;
import app.util.AppUtils;

/**
 *
* @ClassName: ClearEditText
* @Description: 为EditText添加清空按钮(可监听语音输入变化的情况)
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher
{
	/**
	 * 清空按钮图片
	 */
	private Drawable clearIcon;

	/**
	 * 语音按钮图片
	 */
	private Drawable voiceIcon;

	/**
	 * 当前是否正在展示语音按钮
	 */
	private boolean showingVoiceIcon = false;

	/**
	 * 是否开启语音输入
	 */
	private boolean voiceInputEnabled = false;

	/**
	 * 语音监听器
	 */
	private VoiceInputListener voiceInputListener;

	public interface VoiceInputListener
	{
		void onVoiceResult(Intent recognizerIntent, int requestCode);
	}

	public ClearEditText(Context context, AttributeSet attrs)
	{
		// Passing editTextStyle keeps the platform's default EditText look when this view is
		// inflated from XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// 是否开启语音按钮
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.CLEAR_EDIT_TEXT, defStyle, 0);
		if(a.hasValue(0))
		{
			voiceInputEnabled = a.getBoolean(0, false);
		}

		initIcons();
	}

	/**
	 * 系统是否支持语音识别
	 */
	private boolean voiceRecognizerAvailable = false;

	/**
	 * 判断是否开启语音输入
	 */
	private boolean isVoiceInputActive()
	{
		if(voiceInputEnabled && voiceRecognizerAvailable)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 初始化清空和语音按钮
	 */
	private void initIcons()
	{
		// A right-hand drawable given in XML takes priority over the default cancel icon.
		clearIcon = getCompoundDrawables()[2];

		if(clearIcon == null)
		{
			clearIcon = getResources().getDrawable(R.drawable.icon_search_cancel);
		}

		// Both icons are shown at 67% of their natural size. For example, a 48x48 drawable gets
		// 32x32 bounds.
		clearIcon.setBounds(0, 0, (int) (clearIcon.getIntrinsicWidth() * 0.67), (int) (clearIcon.getIntrinsicHeight() * 0.67));

		setupVoiceIcon();
		// This shows the microphone if voice is active and nothing otherwise, since the field
		// starts without a visible clear icon.
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}


	/**
	 * 创建语音识别Intent，系统不支持时返回null
	 */
	private Intent createRecognizerIntent()
	{
		Intent voiceRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// The Intent is returned only if some activity can handle speech recognition. The same
		// check decides voiceRecognizerAvailable.
		if (voiceRecognizerIntent.resolveActivity(getContext().getPackageManager()) != null)
		{
			voiceRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			return voiceRecognizerIntent;
		}
		else
		{
			return null;
		}
	}

	/**
	 * 设置语音按钮
	 */
	private void setupVoiceIcon()
	{
		voiceRecognizerAvailable = this.createRecognizerIntent() != null;

		if(this.isVoiceInputActive())
		{
			voiceIcon = getResources().getDrawable(R.drawable.ic_microphone);
			voiceIcon.setBounds(0, 0, (int) (voiceIcon.getIntrinsicWidth() * 0.67), (int) (voiceIcon.getIntrinsicHeight() * 0.67));
		}
	}

	/**
	 * 设置按扭展示
	 *
	 * @param drawable
	 */
	private void setActionDrawable(Drawable drawable)
	{
		// Any drawable other than the clear icon, including null, counts as the voice state.
		// onTouchEvent only reads this flag when a right drawable is present.
		showingVoiceIcon = drawable != clearIcon;
		setCompoundDrawablePadding(AppUtils.dip2px(this.getContext(), 5f));
		// Only the right slot is replaced, so drawables on the left, top and bottom are kept.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Losing focus always hides the clear icon, which brings back the microphone when voice is
		// active.
		this.setClearIconVisible(hasFocus && getText().length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
		// Unlike the focus handler, this does not check focus, so typing or setting text shows the
		// clear icon whenever the text is non-empty.
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	/**
	 * 设置监听
	 *
	 * @param listener
	 */
	public void setVoiceInputListener(VoiceInputListener listener)
	{
		this.voiceInputListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (getCompoundDrawables()[2] != null)
		{
			boolean tappedX = false;

			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				Drawable iconDrawable = showingVoiceIcon ? voiceIcon : clearIcon; // 记录当前展示按钮
				// 判断x方向的位置是否在图标范围内
				tappedX = event.getX() > (this.getWidth() - this.getPaddingRight() - iconDrawable.getIntrinsicWidth()) && event.getX() < (this.getWidth() - this.getPaddingRight());
				if (tappedX)
				{
					if (!showingVoiceIcon) // 清空文本
					{
						setText("");
					}
					else if (voiceInputListener != null) // 调用语音输入
					{
						voiceInputListener.onVoiceResult(createRecognizerIntent(), 212);
					}
				}
			}
		}

		// super still runs for every event, so taps on the icon also get normal cursor and focus
		// handling.
		return super.onTouchEvent(event);
	}

	/**
	 * 按钮展示控制
	 *
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible)
	{
		// Visible text gives the clear icon. No text gives the microphone when voice is active,
		// and no icon at all otherwise.
		setActionDrawable(isVoiceInputActive() && !visible ? voiceIcon : (visible ? clearIcon : null));
	}
}
