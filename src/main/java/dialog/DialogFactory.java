/*
 * Hands out one shared factory for the loading dialog.
 */
package dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.talvero.store.R;

/**
 * Makes the shared dialogs of the base screens.
 */
public class DialogFactory {

    private static final DialogFactory INSTANCE = new DialogFactory();

    public static DialogFactory getInstance() {
        return INSTANCE;
    }

    /** The modal "loading" dialog shown while a request runs; it can't be cancelled by the user. */
    public MaterialDialog createLoadingDialog(Context context) {
        // The dialog is returned unshown. The caller shows it and must dismiss it itself, since
        // back and outside touches are turned off.
        return new MaterialDialog(context, ModalDialog.INSTANCE)
                .message(R.string.listview_loading, null, null)
                .cancelable(false)
                .cancelOnTouchOutside(false);
    }
}
