/*
 * Shows the feedback_dialog_layout, whose single button closes the dialog. The owning screen
 * reacts to the close through its own dismiss listener.
 */
package com.talvero.store.view.toast;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.talvero.store.R;

/**
 * Asks a member who may leave feedback (crm/case/canFeedback.htm answered flag 1) about the
 * shopping experience once the payment is done; the button closes it and the screen's dismiss
 * listener lets the next tap go on.
 */
public class FeedbackDialog extends AppCompatDialog implements View.OnClickListener {

    public FeedbackDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_dialog_layout);
        // The dialog is its own click listener, so the button always closes it and never calls
        // back to the screen directly.
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog is the only thing the button does; the screen's dismiss listener runs
        // after it.
        dismiss();
    }
}
