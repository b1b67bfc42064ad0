/*
 * An input field that switches its background between a red selector when its trimmed text is
 * empty and a normal selector otherwise. It puts back its fixed horizontal padding after each
 * switch, since a new background drawable can replace the padding. The field registers itself for
 * its own focus and text events. It also wraps its input connection so committed text containing
 * emoji can be refused once emoji input is turned off.
 */
package com.talvero.store.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.talvero.store.R;

import app.util.AppUtils;
import app.util.DisplayUtils;

public class EditTextWithHint extends AppCompatEditText implements View.OnFocusChangeListener,TextWatcher {

    //是否可以输入emoji
    private boolean canInputEmoji = true  ;

    //是否改变背景
    private boolean changeBackground ;

    //是否空焦点
    private boolean emptyFocused;

    //上下文
    private final Context context;

    //控制左右间隔
    private int paddingPx;


///////////////////////////////////////////////////////////////////////////
// 构造方法
///////////////////////////////////////////////////////////////////////////
    public EditTextWithHint(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditTextWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EditTextWithHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }



    //空值 + 焦点 时更新状态
    private void updateEmptyState() {
        // Trimming makes whitespace-only text count as empty; emptyFocused is set only when the
        // field is both focused and empty, and setIsChangeBackground later reads it to choose the
        // red background.
        if (isFocused() && TextUtils.isEmpty(getText().toString().trim())) {
            if (changeBackground) {
                setBackgroundResource(R.drawable.edt_red_selector);
            }
            // Padding is applied again here because the background change above can reset it.
            setPadding(paddingPx, 0, paddingPx, 0);
            emptyFocused = true;
        } else {
            emptyFocused = false;
        }
    }
//初始化
    private void init() {
        changeBackground=true;
        emptyFocused=false;
        paddingPx = DisplayUtils.roundProduct(8.0f ,context.getResources().getDisplayMetrics().density);

        // The view is its own focus and text listener; a caller that later calls
        // setOnFocusChangeListener replaces it and stops both the empty-state update and the
        // keyboard display on focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
//焦点改变
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //根据输入更新状态
        updateEmptyState();

        //如果获取焦点
        if (isFocused()) {
            //显示键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks the input method to show the soft keyboard whenever the field gains focus.
            imm.showSoftInput(this, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
//文本相关设置
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text turns the red selector on only while changeBackground is true; otherwise the
        // current background is left as it was. Non-empty text always gets the normal selector.
        String etstring=s.toString().trim();
        if (TextUtils.isEmpty(etstring)) {
            if (changeBackground) {
                setBackgroundResource(R.drawable.edt_red_selector);
            }
        } else {
            setBackgroundResource(R.drawable.edt_selector);
        }
        setPadding(paddingPx, 0, paddingPx, 0);
    }
//创建inputConnection
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection the input method gets goes through EmojiInputConnection, so the emoji
        // check applies to all text committed this way.
        return new EmojiInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    class EmojiInputConnection extends InputConnectionWrapper {
        public EmojiInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence ic, int vInt) {
            // When emoji are disallowed and the committed chunk contains any emoji, false is
            // returned and the whole chunk is dropped, not just the emoji part.
            String checkResult=ic.toString();
            boolean checkFlag;
            if (!canInputEmoji) {
                checkFlag=!(AppUtils.containsEmoji(checkResult));
                if (checkFlag) {
                    return super.commitText(ic, vInt);
                } else {
                    return false;
                }

            } else {
                return super.commitText(ic, vInt);
            }
        }


        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key events are passed on unchanged; only committed text is checked.
            return super.sendKeyEvent(event);
        }


    }
//提供外部设置是否可以录入emoji
    public void setCanInputEmoj(boolean canInputEmoji) {
        // The connection reads this field on each commit, so a change takes effect from the next
        // committed text.
        this.canInputEmoji = canInputEmoji;
    }
//文本变化回调（空实现）
    public void setBackTextChang(TextChangeCallback callback) {

    }

    /**
     * Red is used only when changing is allowed, the text is empty and the last focus check found
     * the field empty and focused; every other case gets the normal selector, then padding is
     * restored.
     */
    public void setIsChangeBackground(boolean change) {
changeBackground=change;
        if (changeBackground) {
            if (TextUtils.isEmpty(getText().toString().trim())) {
                if (emptyFocused) {
                    setBackgroundResource(R.drawable.edt_red_selector);
                }
                else
                    setBackgroundResource(R.drawable.edt_selector);
            } else
            setBackgroundResource(R.drawable.edt_selector);
            }
        else
            setBackgroundResource(R.drawable.edt_selector);
        setPadding(paddingPx, 0, paddingPx, 0);
        }
//文本变化回调接口
    public interface TextChangeCallback{
        void afterTextChanged(Editable s);
    }


}
