package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.MessageAcceptManageActivity;
import com.talvero.store.activity.MessageCenterActivity;
import com.talvero.store.activity.MessageSettingActivity;
import com.talvero.store.base.AppConfig;

import app.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

/** J74/J75: the message centre lists the member's messages, marks one or all read; the settings choose the banner and the types received. */
@RunWith(AppTestRunner.class)
public class MessageCentreTest {

    /** The row of the message list that shows text. */
    private static View row(View root, String text) {
        List<TextView> found = textViews(root, text);
        if (found.isEmpty()) return null;
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static List<Store.Message> inbox(Store.Member m) {
        return store().messages.stream().filter(x -> x.memberId == m.id).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void readOneMessageThenAll() {
        Store.Member m = signedInMember();
        assertEquals(2, inbox(m).size());
        MessageCenterActivity centre = start(MessageCenterActivity.class, new Intent(app(), MessageCenterActivity.class));
        View decor = centre.getWindow().getDecorView();
        // titles and contents arrive base64-encoded and are shown decoded
        assertTrue(await(() -> row(decor, "Welcome to the shop") != null));
        assertFalse(textViews(decor, "Selected styles are reduced this week.").isEmpty());

        click(row(decor, "Welcome to the shop"));
        Store.Message welcome = inbox(m).stream().filter(x -> x.title.equals("Welcome to the shop")).findFirst().get();
        assertTrue(await(() -> welcome.read));
        assertTrue(inbox(m).stream().anyMatch(x -> !x.read));

        // mark all read, confirmed in the dialog
        click(centre.findViewById(R.id.iv_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals(app().getString(R.string.KEYNAME_1648186685c1),
                ((TextView) confirm.findViewById(R.id.label2)).getText().toString());
        click(confirm.findViewById(R.id.label3));
        assertTrue(await(() -> inbox(m).stream().allMatch(x -> x.read)));
        assertEquals(app().getString(R.string.KEYNAME_1648015839c1), latestToast());
    }

    @Test
    public void bannerSettingAndMutedTypes() {
        Store.Member m = signedInMember();
        MessageSettingActivity settings = start(MessageSettingActivity.class, new Intent(app(), MessageSettingActivity.class));
        Switch banner = settings.findViewById(R.id.switch_banner);
        assertTrue(banner.isChecked());
        click(banner);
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
        click(toggle);
        manage.onBackPressed();
        assertTrue(await(() -> m.mutedMessageTypes.contains(2)));
        assertEquals(1, m.mutedMessageTypes.size());
        assertTrue(await(manage::isFinishing));
    }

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
