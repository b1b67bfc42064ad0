/*
 * Shows a long-duration toast built from a custom layout with the given message text. The private
 * constructor shows the toast as soon as it is built, so create both builds and shows it, and show
 * can display the same toast again.
 */
package com.talvero.store.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvero.store.R;

public class CustomToast {

    private final Toast toast;

    private CustomToast(Context context, String message) {
        // 获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);

        // 由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.my_toast_layout, null);

        TextView toast_text = layout.findViewById(R.id.content);
        toast_text.setText(message);
        // 创建一个Toast提示消息
        toast = new Toast(context);
        // 设置显示时间
        toast.setDuration(Toast.LENGTH_LONG);
        // 设置显示的View对象
        toast.setView(layout);
        show();
    }

    public static CustomToast create(Context context,String message){
        return new CustomToast(context,message);
    }

    public void show() {
        if(toast!=null)
            toast.show();
    }
}
