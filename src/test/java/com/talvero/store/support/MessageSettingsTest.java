/*
 * Checks the two message settings screens. MessageSettingActivity's banner switch starts on, and
 * one tap stores false under AppConfig.bannerNotificationPrefKey in PrefsManager. Its manage row
 * opens MessageAcceptManageActivity, which lists the message types a member may switch off.
 * Turning one off and leaving the screen is expected to save the choice on the backend member,
 * which the test reads from Store.Member.mutedMessageTypes, and to finish the screen.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.MessageAcceptManageActivity;
import com.talvero.store.activity.MessageSettingActivity;
import com.talvero.store.base.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.util.PrefsManager;
import stubserver.Store;

/** J75: the message settings choose the in-app banner and the message types the member receives. */
@RunWith(AppTestRunner.class)
public class MessageSettingsTest {

    /** The row of a list that shows text. */
    private static View row(View root, String text) {
        // Same lookup as in MessageCentreTest: from the first TextView showing the text up to the
        // RecyclerView's direct child, or null when no view shows it.
        List<TextView> found = textViews(root, text);
        if (found.isEmpty()) return null;
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void bannerSettingAndMutedTypes() {
        Store.Member m = signedInMember();
        MessageSettingActivity settings = start(MessageSettingActivity.class, new Intent(app(), MessageSettingActivity.class));
        Switch banner = settings.findViewById(R.id.switch_banner);
        assertTrue(banner.isChecked());
        click(banner);
        // A default of true is passed, so a missing key fails the assertion instead of reading as
        // off.
        assertFalse((Boolean) PrefsManager.getInstance().init(app()).get(AppConfig.bannerNotificationPrefKey, true));

        click(settings.findViewById(R.id.layout_manage));
        Intent manageIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageAcceptManageActivity.class.getName(), manageIntent.getComponent().getClassName());
        MessageAcceptManageActivity manage = start(MessageAcceptManageActivity.class, manageIntent);
        RecyclerView types = manage.findViewById(R.id.recyclerView);
        // only the types a member may switch off: Promotions and Account
        assertTrue(await(() -> types.getAdapter().getItemCount() == 2));
        View promotions = row(manage.getWindow().getDecorView(), "Promotions");
        assertNotNull(promotions);
        Switch toggle = findSwitch(promotions);
        assertTrue(toggle.isChecked());
        // Only the Promotions switch is tapped, so any other muted type would show up in the size
        // check below.
        click(toggle);
        // The back press, not the toggle, is where the test expects the choices to be sent.
        manage.onBackPressed();
        // The test expects the Promotions row to arrive as type 2, and the size check confirms
        // that nothing else was muted.
        assertTrue(await(() -> m.mutedMessageTypes.contains(2)));
        assertEquals(1, m.mutedMessageTypes.size());
        assertTrue(await(manage::isFinishing));
    }

    /**
     * Depth-first search of the view tree, the given view included, for the first Switch. It
     * returns null when the tree holds none.
     */
    private static Switch findSwitch(View v) {
        if (v instanceof Switch) return (Switch) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Switch s = findSwitch(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }
}
