/*
 * Wraps the dialog_default layout in a two-button dialog whose texts and listener can be set at
 * any time. The setters only store values and call apply. apply returns early until onCreate has
 * found the views; onCreate then calls apply once to push the stored values. Many setter names
 * lead to the same few fields, and both buttons send clicks to onClick, which forwards them to the
 * listener.
 */
package com.talvero.store.view.toast;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.talvero.store.R;
import com.talvero.store.view.dialog.DialogClickListener;

/**
 * Two-button message dialog (layout dialog_default). Both buttons report to the click listener,
 * which tells them apart by id (R.id.btn_cancle, R.id.btn_ok); without a listener the cancel
 * button just closes the dialog. Texts may be set before or after the dialog is first shown.
 */
public class ActionDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;
    private CharSequence message;
    private CharSequence cancelText;
    private CharSequence okText;
    private int buttonColorRes;
    private DialogClickListener listener;

    public ActionDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default);
        contentView = findViewById(R.id.content);
        // The id spelling matches the layout, and onClick tests for this same id.
        cancelButton = findViewById(R.id.btn_cancle);
        okButton = findViewById(R.id.btn_ok);
        // The layout's title is always hidden, which leaves only the message and the two buttons.
        View title = findViewById(R.id.dailogTitle);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // This applies the texts set before the dialog was first shown, when the views did not yet
        // exist.
        apply();
    }

    private void apply() {
        // Before onCreate the views are null, so the setters only store values and this method
        // applies them later.
        if (contentView == null) {
            return;
        }
        if (message != null) {
            contentView.setText(message);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (okText != null) {
            okButton.setText(okText);
        }
        // 0 means no colour was set, so the confirm button keeps the colour from the layout.
        if (buttonColorRes != 0) {
            okButton.setTextColor(ContextCompat.getColor(getContext(), buttonColorRes));
        }
    }

    public void setMessage(String message) {
        this.message = message;
        apply();
    }

    /**
     * setContent is another name for setMessage.
     */
    public void setContent(String content) {
        setMessage(content);
    }

    public void setCancelText(String text) {
        this.cancelText = text;
        apply();
    }

    public void setConfirmText(String text) {
        this.okText = text;
        apply();
    }

    public void setOkText(String text) {
        // setOkText and setContinueText both set the same confirm text, so the last call wins.
        setConfirmText(text);
    }

    public void setContinueText(String text) {
        setConfirmText(text);
    }

    /** Colour resource of the confirm button's text. */
    public void setButtonColor(int colorRes) {
        this.buttonColorRes = colorRes;
        apply();
    }

    /**
     * All four listener setters store into this one field, so only the most recent listener gets
     * the clicks.
     */
    public void setClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        setClickListener(listener);
    }

    public void setOnViewClickListener(DialogClickListener listener) {
        setClickListener(listener);
    }

    public void setOnButtonClickListener(DialogClickListener listener) {
        setClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // With a listener, both buttons go to it and the dialog does not close itself; the
        // listener has to call dismiss.
        if (listener != null) {
            listener.onClick(v);
        } else if (v.getId() == R.id.btn_cancle) {
            dismiss();
        }
    }
}
