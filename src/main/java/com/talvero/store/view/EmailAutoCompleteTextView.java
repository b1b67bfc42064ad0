/*
 * Suggests complete email addresses by matching the text after the first "@" against a list of
 * domain suffixes. Each suggestion is shown as the typed local part followed by a suffix.
 * Filtering, row display and replacement all split the current text at the first "@", so the part
 * before it is kept and only the domain is completed.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * 描述：邮箱后缀模糊查询的控件
 * <p/>
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {


    /**
     * Each entry begins with "@" because performFiltering always passes the adapter a filter
     * string that starts with "@".
     */
    private String[] domainSuffixes = {
            "@hotmail.com",
            "@gmail.com",
            "@yahoo.com",
            "@aol.com",
            "@hotmail.co.uk",
            "@msn.com",
            "@yahoo.co.uk",
            "@comcast.net",
            "@live.com",
            "@laposte.net",
            "@googlemail.com"
    };

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        setupAdapter(context);
    }

    /**
     * 自定义下拉列表的adapter，设置显示“abc”，“abc@hotmail.com”的格式的下拉选项
     */
    private class EmailSuggestionAdapter extends ArrayAdapter<String> {

        public EmailSuggestionAdapter(Context context, int textViewResourceId,
                                      String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        android.R.layout.simple_list_item_1, null);
            }
            TextView tv = (TextView) convertView
                    .findViewById(android.R.id.text1);
            String currentInput = getText().toString();
            int atIndex = currentInput.indexOf("@");
            String inputWithoutDomain = atIndex != -1 ? currentInput.substring(
                    0, atIndex) : currentInput;
            tv.setText(inputWithoutDomain + getItem(position));
            return convertView;
        }
    }

    /**
     * 创建适配器，并设置输入1个字符后就开启查询
     *
     * @param context
     */
    private void setupAdapter(Context context) {
        setAdapter(new EmailSuggestionAdapter(context,
                android.R.layout.simple_list_item_1, domainSuffixes));
        //设置从一个字母就开始检索
        setThreshold(1);
        //产生焦点的时候就显示下拉列表框里的数据
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String contentString = EmailAutoCompleteTextView.this.getText().toString();
                    // On focus, non-empty text is filtered again so the list reappears without
                    // further typing; empty text shows nothing.
                    if (!"".equals(contentString)) {
                        performFiltering(contentString, 0);
                    }
                }
            }
        });
    }

    /**
     * 将紧接@的字符串作为查询的词，而不是从左到右一串字符的字符串进行查询
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        int atIndex = filterText.indexOf("@");
        // With no "@", input made only of letters, digits and underscores is filtered as "@", so
        // every suffix is offered: "anna" lists them all. Any other character, such as "." or "-",
        // closes the list.
        if (atIndex == -1) {
            if(filterText.matches("^[a-zA-Z0-9_]+$")){
                super.performFiltering("@", keyCode);
            }else {
                dismissDropDown();
            }
        } else {
            // Filters on the text from the first "@" onward, e.g. "anna@ya" filters on "@ya",
            // which matches "@yahoo.com" and "@yahoo.co.uk".
            super.performFiltering(filterText.substring(atIndex), keyCode);
        }
    }

    /**
     * 改写文本替换的操作，只替换字符串中@以后的内容
     */
    @Override
    protected void replaceText(CharSequence text) {
        String currentInput = this.getText().toString();
        int atIndex = currentInput.indexOf("@");
        String textBeforeAt = atIndex != -1 ? currentInput.substring(0, atIndex) : currentInput;
        super.replaceText(textBeforeAt + text);
    }

    /**
     * 设置邮箱后缀
     *
     * @param adapterString
     */
    public void setAdapterString(String[] adapterString) {
        // A null or empty array is ignored and the current suffixes stay; otherwise a new adapter
        // replaces the old one.
        if (adapterString != null && adapterString.length > 0) {
            this.domainSuffixes = adapterString;
            setAdapter(new EmailSuggestionAdapter(getContext(),
                    android.R.layout.simple_list_item_1, domainSuffixes));
        }
    }

}
