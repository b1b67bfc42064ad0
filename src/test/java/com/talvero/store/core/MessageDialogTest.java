/*
 * Checks that MessageDialog reports the pressed button to the caller's listener and then closes
 * itself. A helper builds and shows a dialog with fixed texts. The test presses OK on one dialog
 * and Cancel on a second, and both record view ids in one shared list, so the order of its entries
 * shows which button each click reported.
 */
package com.talvero.store.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.view.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** J95: the two-button message dialog tells its caller which button was pressed, then closes. */
@RunWith(AppTestRunner.class)
public class MessageDialogTest {

    /**
     * Builds, fills and shows a dialog; every dialog made here appends to the same list, so
     * entries follow the order of the clicks.
     */
    private static MessageDialog open(Activity activity, List<Integer> pressed) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setContent("Delete this item from your history?");
        dialog.setOkText("Delete");
        dialog.setCancelText("Keep");
        // The listener never dismisses, so the closed state checked after each click must come
        // from the dialog itself.
        dialog.setButtonClickListener(view -> pressed.add(view.getId()));
        dialog.show();
        return dialog;
    }

    @Test
    public void okAndCancelReachTheCallerAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> pressed = new ArrayList<>();

        MessageDialog dialog = open(activity, pressed);
        assertEquals("Delete this item from your history?", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        assertEquals("Keep", ((TextView) dialog.findViewById(R.id.btn_cancle)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        // A fresh dialog is used for cancel because the first one has already closed.
        MessageDialog second = open(activity, pressed);
        assertTrue(second.isShowing());
        second.findViewById(R.id.btn_cancle).performClick();
        assertFalse(second.isShowing());

        // Exactly two entries means one callback per click, with no duplicates.
        assertEquals(2, pressed.size());
        assertEquals(R.id.btn_ok, (int) pressed.get(0));
        assertEquals(R.id.btn_cancle, (int) pressed.get(1));
    }
}
