/*
 * Builds the update prompt entirely in the constructor. It inflates the layout and keeps the
 * release-notes TextView. Cancel closes the dialog; confirm closes it and then opens the Google
 * Play details page for the context's package name. setContent may be called before or after show.
 */
package com.talvero.store.view.toast;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.R;

/**
 * Tells that a newer version exists, with its release notes; "update" opens the store listing,
 * "cancel" closes the dialog.
 */
public class UpdateDialog extends Dialog {

    private final TextView contentText;

    public UpdateDialog(final Context context) {
        super(context, R.style.translucentDialog);
        View view = View.inflate(context, R.layout.dialog_update, null);
        setContentView(view);
        contentText = view.findViewById(R.id.tv_update_content);
        view.findViewById(R.id.tv_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The server sends line breaks as the two characters "\n".
     */
    public void setContent(String content) {
        // A received text Fixes\nSpeed, with a real backslash before the n, shows as two lines;
        // null shows as empty text.
        contentText.setText(content == null ? "" : content.replace("\\n", "\n"));
    }
}
