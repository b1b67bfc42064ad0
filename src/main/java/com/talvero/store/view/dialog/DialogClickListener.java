/*
 * Overriding one of the three methods ends the chain there, so a subclass that overrides onClick
 * never reaches onDialogClick or onViewClick unless it calls super.
 */
package com.talvero.store.view.dialog;

import android.view.View;

/**
 * Button clicks of the app's message dialogs (ActionDialog and the pay screens' exit dialogs).
 * The screens write the callback under one of three names; the dialog calls onClick, and each
 * default passes on to the next, so whichever one a screen overrides is run.
 */
public abstract class DialogClickListener {

    public void onClick(View view) {
        onDialogClick(view);
    }

    public void onDialogClick(View view) {
        onViewClick(view);
    }

    /**
     * This is the end of the chain and does nothing, so a listener that overrides none of the
     * three methods ignores the click.
     */
    public void onViewClick(View view) {
    }
}
