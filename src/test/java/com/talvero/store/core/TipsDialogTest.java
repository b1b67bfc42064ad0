/*
 * Exercises TipsDialog through an anonymous subclass that counts onPositiveAction calls and then
 * calls the base method, so the dialog's own handling still runs. The dialog is reshown with
 * showMessage after each close. This checks that the positive button reaches the callback exactly
 * once, while the negative button and the close icon only dismiss.
 */
package com.talvero.store.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import dialog.TipsDialog;

/**
 * J95: the shared tips dialog (a data-binding layout, made through the app's binding mapper) shows
 * its message and buttons, calls its caller back on the positive button, and the negative button
 * and the close icon only close it.
 */
@RunWith(AppTestRunner.class)
public class TipsDialogTest {

    @Test
    public void positiveCallsBackNegativeAndCloseOnlyClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] positive = {0};
        // Overriding instead of setting a listener lets the count see every positive action, while
        // super keeps the default handling that closes the dialog.
        TipsDialog dialog = new TipsDialog(activity) {
            @Override
            public void onPositiveAction() {
                positive[0]++;
                super.onPositiveAction();
            }
        };
        dialog.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK);
        dialog.setNegativeText(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL);
        // showMessage both sets the text and shows the dialog, so the views looked up next exist.
        dialog.showMessage("Leave without paying?");

        TextView message = dialog.findViewById(R.id.tv_content);
        TextView ok = dialog.findViewById(R.id.tv_enter);
        TextView cancel = dialog.findViewById(R.id.tv_cancle);
        assertEquals("Leave without paying?", message.getText().toString());
        assertEquals(activity.getString(R.string.PRODUCT_BOTTOM_BUTTON_OK), ok.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());

        ok.performClick();
        assertEquals(1, positive[0]);
        assertFalse(dialog.isShowing());

        // The views found earlier are reused after reshowing, which relies on the dialog keeping
        // the same content view across shows.
        dialog.showMessage("Again?");
        cancel.performClick();
        assertFalse(dialog.isShowing());
        dialog.showMessage("Once more?");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // The count is still 1, so neither the negative button nor the close icon reached
        // onPositiveAction.
        assertEquals(1, positive[0]);
    }
}
