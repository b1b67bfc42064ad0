/*
 * Builds the share dialog through the static create, since the constructor is private and applies
 * the translucent style. create inflates the layout, fills the text view and wires the three
 * buttons, each of which ends by closing the dialog. The caller gets the dialog back and still has
 * to show it; the context passed in is kept by the click handlers for the clipboard and the toast.
 */
package com.talvero.store.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.view.toast.MessageToast;

/**
 * 分享弹窗：shows the text and the link to share, and offers Facebook (the caller's
 * ConfirmListener does the sharing), copying the link, or cancel.
 */
public class ShareDialog2 extends Dialog {

    /**
     * Called when the user picks Facebook; the dialog is closed first.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    private ShareDialog2(Context context) {
        super(context, R.style.translucentDialog);
    }

    public static ShareDialog2 create(final Context context, String shareStr, final String url, final ConfirmListener listener) {
        final ShareDialog2 dialog = new ShareDialog2(context);
        dialog.setContentView(R.layout.dialog_share);
        TextView text = dialog.findViewById(R.id.share_text);
        // A null or empty shareStr shows only the url; otherwise the text is shown above the url
        // on a second line.
        text.setText(TextUtils.isEmpty(shareStr) ? url : shareStr + "\n" + url);
        dialog.findViewById(R.id.share_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.findViewById(R.id.share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the url is copied, never shareStr; "link" is the clip's label, not its
                // content.
                clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
                // The toast uses the context given to create, so it appears even though the dialog
                // closes right after.
                MessageToast.show(context, context.getString(R.string.link_copied));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
