/*
 * Collects a return parcel's tracking code and carrier name in two fields and hands both, trimmed,
 * to a Listener when either button is tapped. The fields are looked up in onCreate, which runs on
 * the first show, and onClick reads them, so clicks can only arrive after that. setListener may be
 * called before or after showing, because the listener is read at click time.
 */
package com.talvero.store.view.toast;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.talvero.store.R;

/**
 * Asks for the parcel sent back for a return: tracking number and carrier. Both buttons
 * (R.id.btn_cancle, R.id.btn_ok) report to the listener with the texts typed; the listener
 * decides what to send and closes the dialog.
 */
public class ReturnInfoDialog extends AppCompatDialog implements View.OnClickListener {

    public interface Listener {
        /**
         * view is the clicked button, so the listener tells cancel from confirm by its id.
         */
        void onLogisticsConfirm(View view, String code, String logisticsname);
    }

    private Listener listener;
    private EditText codeInput;
    private EditText logisticsInput;

    public ReturnInfoDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_return_info);
        codeInput = findViewById(R.id.return_code);
        logisticsInput = findViewById(R.id.return_logistics);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the buttons only close the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        // Once a listener is set, the dialog stays open here, and closing it is left to the
        // listener.
        listener.onLogisticsConfirm(v, codeInput.getText().toString().trim(), logisticsInput.getText().toString().trim());
    }
}
