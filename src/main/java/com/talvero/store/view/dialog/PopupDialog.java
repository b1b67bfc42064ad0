/*
 * Makes a plain dialog span the full screen width, sit at the bottom edge and be only as tall as
 * its content. This sizing is applied in onStart, after the theme has been set in the constructor.
 */
package com.talvero.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.talvero.store.R;

/**
 * The sheet at the bottom of the screen that holds the older SKU picker; the picker hides it while
 * its own tailor-made dialog is up and shows it again afterwards.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context, R.style.translucentDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The layout is set here rather than in the constructor, so every showing gets full width
        // at the bottom; the null check skips the sizing if the dialog has no window.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
