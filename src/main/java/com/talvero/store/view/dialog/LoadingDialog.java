/*
 * Shows a bare progress spinner in a dialog built entirely in code, with no layout resource. The
 * constructor fixes how the dialog can be closed, and onCreate builds the view tree once, when the
 * dialog is first shown.
 */
package com.talvero.store.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

import com.talvero.store.R;

/**
 * A spinning progress indicator shown while a request runs; the back key closes it.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        // A tap outside the spinner is ignored, so the dialog closes only on the back key or when
        // the caller dismisses it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapping FrameLayout lets the spinner keep its own size and sit at the centre
        // through the CENTER gravity in its layout params.
        FrameLayout content = new FrameLayout(getContext());
        ProgressBar progress = new ProgressBar(getContext());
        content.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
    }
}
