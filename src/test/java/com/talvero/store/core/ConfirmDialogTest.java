/*
 * Checks ConfirmDialog's two buttons on a bare Robolectric activity: confirm calls the listener
 * the caller set, and cancel closes the dialog without calling it. The listener here dismisses the
 * dialog itself, so the closed state after confirm comes from the caller's callback.
 */
package com.talvero.store.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.view.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J95: the shared confirm dialog calls its caller back on confirm, and cancel only closes it. */
@RunWith(AppTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmCallsBackAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // A one-element array lets the lambda count calls, because captured locals must be
        // effectively final.
        int[] confirmed = {0};
        dialog.setMessage("Remove this item?");
        dialog.setConfirmListener(v -> {
            confirmed[0]++;
            dialog.dismiss();
        });
        dialog.show();

        assertEquals("Remove this item?", ((TextView) dialog.findViewById(R.id.mText)).getText().toString());
        dialog.findViewById(R.id.mConfirm).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());

        // The same dialog is reused for cancel; the count staying at 1 shows that cancel never
        // reached the listener.
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mCancel).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
