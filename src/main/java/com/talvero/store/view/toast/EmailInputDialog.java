/*
 * Shows the dialog_email_input layout in a dialog that cannot be closed by tapping outside it. The
 * owner gives one click listener for both buttons and reads the address with getEmail.
 */
package com.talvero.store.view.toast;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.store.R;

/**
 * Asks a Facebook user without an e-mail address for one. The owner gets the clicks of the submit
 * (R.id.submit) and skip (R.id.jump) buttons and reads the typed address with getEmail.
 */
public class EmailInputDialog extends Dialog {

    private final EditText emailInput;
    private final TextView submitButton;
    private final TextView skipButton;

    public EmailInputDialog(Context context) {
        super(context, R.style.translucentDialog);
        View view = View.inflate(context, R.layout.dialog_email_input, null);
        setContentView(view);
        // A tap outside does not close the dialog, so the user must tap submit or skip, or press
        // back.
        setCanceledOnTouchOutside(false);
        emailInput = view.findViewById(R.id.mEmail);
        submitButton = view.findViewById(R.id.submit);
        skipButton = view.findViewById(R.id.jump);
    }

    /**
     * Both buttons share one listener, which tells them apart by view id.
     */
    public void setButtonListener(View.OnClickListener listener) {
        submitButton.setOnClickListener(listener);
        skipButton.setOnClickListener(listener);
    }

    public String getEmail() {
        // Spaces at the ends are removed, so an input of only spaces gives an empty string.
        return emailInput.getText().toString().trim();
    }
}
