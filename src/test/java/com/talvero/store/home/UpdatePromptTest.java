/*
 * Tests UpdateActivity and its UpdateReminder gate. showIfNeeded receives a version and a flag,
 * true for the automatic check and false for a check the user asked for. It decides from the
 * reminder preferences whether to start the prompt. The tests reset those preferences before each
 * run and then start the recorded prompt intent to check its close and update controls. Reminder
 * state is stored per version code, under key prefixes that UpdateReminder exposes.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.className;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.nextStarted;
import static com.talvero.store.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.UpdateActivity;
import com.talvero.store.model.VersionInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The update prompt: optional or forced, offered at most three times and once a day by the automatic check. */
@RunWith(AppTestRunner.class)
public class UpdatePromptTest {

    @Before
    public void setUp() {
        clearStarted();
        // Clears every reminder count and time left by earlier tests, which would otherwise keep
        // the automatic check from showing the prompt.
        app().getSharedPreferences(UpdateActivity.UpdateReminder.getPREFS_NAME(), Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Builds a version with the given code and force flag. The description holds a literal
     * backslash and "n", as a server string would, not a line break.
     */
    private static VersionInfoBean version(int code, int force) {
        VersionInfoBean v = new VersionInfoBean();
        v.setVersionCode(code);
        v.setForceUpdate(force);
        // The doubled backslash in the source makes the text contain the characters backslash and
        // n.
        v.setDesc("Faster checkout.\\nBug fixes.");
        return v;
    }

    @Test
    public void forcedUpdateHidesCloseAndOpensTheStorePage() {
        // The true flag marks an automatic check; the forced version is still shown because no
        // reminder has been recorded yet.
        UpdateActivity.UpdateReminder.showIfNeeded(app(), version(20250601, 1), true);
        Intent intent = nextStarted(300);
        assertEquals(UpdateActivity.class.getName(), className(intent));
        UpdateActivity prompt = start(UpdateActivity.class, intent).get();
        assertEquals(View.GONE, prompt.findViewById(R.id.iv_close).getVisibility());
        prompt.onBackPressed();
        // A forced prompt ignores the back key, so the screen stays open.
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.tv_update).performClick();
        Intent store = nextStarted(300);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens a view intent whose data names the app's package id, so the
        // app's store page opens.
        assertTrue(store.getDataString().contains("id=com.talvero.store"));
    }

    @Test
    public void optionalUpdateCanBeClosed() {
        UpdateActivity.UpdateReminder.showIfNeeded(app(), version(20250602, 0), true);
        UpdateActivity prompt = start(UpdateActivity.class, nextStarted(300)).get();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.iv_close).getVisibility());
        prompt.findViewById(R.id.iv_close).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void theAutomaticCheckOffersAVersionOnceADayAndThreeTimesAtMost() {
        VersionInfoBean v = version(20250603, 0);
        UpdateActivity.UpdateReminder.showIfNeeded(app(), v, true);
        // Starting the prompt mirrors a real showing, so the reminder state is in place before the
        // same-day check below.
        start(UpdateActivity.class, nextStarted(300));
        // same day: not again
        UpdateActivity.UpdateReminder.showIfNeeded(app(), v, true);
        assertNull(nextStarted(300));
        // a check asked for by the user always shows it
        UpdateActivity.UpdateReminder.showIfNeeded(app(), v, false);
        assertEquals(UpdateActivity.class.getName(), className(nextStarted(300)));
        // three showings counted (on other days): the automatic check stops offering it
        app().getSharedPreferences(UpdateActivity.UpdateReminder.getPREFS_NAME(), Context.MODE_PRIVATE).edit()
                .putInt(UpdateActivity.UpdateReminder.getREMINDER_TIMES_KEY() + v.getVersionCode(), 3)
                .putLong(UpdateActivity.UpdateReminder.getREMINDER_TIME_KEY() + v.getVersionCode(), 0L).commit();
        UpdateActivity.UpdateReminder.showIfNeeded(app(), v, true);
        assertNull(nextStarted(300));
    }

    @Test
    public void noNewerVersionShowsNoPrompt() {
        // This code is expected not to be newer than the installed build, so the reminder starts
        // nothing.
        UpdateActivity.UpdateReminder.showIfNeeded(app(), version(20241030, 0), true);
        assertNull(nextStarted(300));
    }
}
