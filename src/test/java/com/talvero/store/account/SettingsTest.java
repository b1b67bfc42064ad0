/*
 * Robolectric tests that drive the settings screen and the screens it opens against the stub store
 * server. Most tests register a fresh member, open the screen signed in as that member, tap a row,
 * and then check either the intent that was started or the app-wide state the chosen screen
 * changed: ship-to country, currency, language or login. Assertions on values that appear only
 * after the screen has loaded are wrapped in await. Intents that were started for a result are
 * read from the for-result queue, and all others are read through next.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AgreementActivity;
import com.talvero.store.activity.ModifyCurrencyActivity;
import com.talvero.store.activity.ModifyLanguageActivity;
import com.talvero.store.activity.ModifyPwdActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.SelectCountryActivity;
import com.talvero.store.activity.SettingActivity;
import com.talvero.store.activity.VerifyEmailActivity;
import com.talvero.store.activity.setting.SettingLanguageActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.AllCountiesBean;

import br.com.dina.ui.widget.UITableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** Settings (SettingActivity, opened from the Me tab) and the screens it opens. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * The member is signed in before the activity starts, so the screen opens logged in; every
     * call builds a fresh screen.
     */
    private SettingActivity open(Store.Member m) {
        signIn(m);
        return start(SettingActivity.class, new Intent(app(), SettingActivity.class));
    }

    /**
     * Each call takes the next intent off the shadow's queue of started activities, so successive
     * calls return the screens in launch order; it fails with a message when nothing was started.
     */
    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("a screen was opened", i);
        return i;
    }

    @Test
    public void theMembersAddressAndItsVerificationAreShown() {
        Store.Member m = registered(uniqueEmail("settings"), "secret1");
        // Marking the address verified, with the verified address equal to the login address, is
        // the case in which the label should read "(verified)" and the verify link should stay
        // hidden.
        m.emailVerified = true;
        m.verifiedEmail = m.email;
        SettingActivity screen = open(m);

        assertEquals(m.email, text(screen, R.id.tv_email).getText().toString());
        // Awaited rather than asserted at once, because the label becomes visible only after the
        // screen has loaded the member.
        assertTrue(await(() -> screen.findViewById(R.id.tv_verified).getVisibility() == View.VISIBLE));
        assertEquals(m.email + " (verified)", text(screen, R.id.tv_verified).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_verify_current).getVisibility());
    }

    @Test
    public void verifyingTheAccountsAddressOpensTheCodeScreen() {
        // Left unverified, the member should be offered the verify link, which the test awaits
        // before tapping it.
        Store.Member m = registered(uniqueEmail("settings"), "secret1");
        SettingActivity screen = open(m);
        assertTrue(await(() -> screen.findViewById(R.id.tv_verify_current).getVisibility() == View.VISIBLE));

        click(screen.findViewById(R.id.tv_verify_current));
        // The code screen is started for a result, so it is read from the for-result queue rather
        // than with next.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VerifyEmailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(m.email, opened.intent.getStringExtra("email"));
    }

    @Test
    public void theShipToCountryPickedIsShownAndKept() {
        SettingActivity screen = open(registered(uniqueEmail("settings"), "secret1"));
        click(screen.findViewById(R.id.layout_ship));
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectCountryActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The result hands back a serializable country under "data"; the screen must both show its
        // name and store it in the app cache under CurrentCountryId.
        AllCountiesBean france = new AllCountiesBean();
        france.setId(3);
        france.setName("France");
        france.setCode("FR");
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("data", france));

        assertEquals("France", text(screen, R.id.tv_ship_name).getText().toString());
        assertEquals("FR", ((AllCountiesBean) MyApplication.getInstance().getCache().getObject("CurrentCountryId")).getCode());
    }

    @Test
    public void theCurrencyChosenBecomesTheAppsCurrency() {
        SettingActivity screen = open(registered(uniqueEmail("settings"), "secret1"));
        click(screen.findViewById(R.id.layout_currency));
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        ModifyCurrencyActivity currencies = start(ModifyCurrencyActivity.class, opened.intent);
        RecyclerView list = currencies.findViewById(R.id.recyclerView);
        // Measuring and laying the list out at 1000 by 5000 makes the RecyclerView bind its rows,
        // so view holders exist for the positions searched below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // euro stays -1 if no row's label starts with "EUR ", and the lookup of position -1 below
        // then fails the test.
        int euro = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().startsWith("EUR ")) euro = i;
        }
        list.findViewHolderForAdapterPosition(euro).itemView.performClick();

        assertEquals("EUR", MyApplication.getInstance().getCurrency().getCurrencyName());
        Intent restart = next(currencies);
        assertEquals(NewMainActivity.class.getName(), restart.getComponent().getClassName());
        // The flag check makes sure the main screen replaces the whole task instead of sitting on
        // top of the screens opened earlier.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theLanguageChosenBecomesTheAppsLanguage() {
        SettingActivity screen = open(registered(uniqueEmail("settings"), "secret1"));
        click(screen.findViewById(R.id.layout_language));
        ModifyLanguageActivity languages = start(ModifyLanguageActivity.class, next(screen));
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Position 2 follows the row order given in the comment, which is why French is the
        // expected language.
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // en, ja, fr, …

        assertEquals("fr-fr", MyApplication.getInstance().getLanguage().getLang());
        assertEquals(NewMainActivity.class.getName(), next(languages).getComponent().getClassName());
    }

    @Test
    public void theOlderLanguageScreenClosesOnBackWhenNothingChanged() {
        // The older language screen is started directly, with no member signed in.
        SettingLanguageActivity languages = start(SettingLanguageActivity.class, new Intent(app(), SettingLanguageActivity.class));
        languages.onBackPressed();
        assertTrue(languages.isFinishing());
    }

    @Test
    public void theOlderLanguageScreenStaysUsableWhenTheCurrentLanguageIsTapped() {
        SettingLanguageActivity languages = start(SettingLanguageActivity.class, new Intent(app(), SettingLanguageActivity.class));
        UITableView table = languages.findViewById(R.id.tableView);
        int current = 0;
        while (table.getItem(current).getDrawable() != R.drawable.icon_setting_selected) current++;
        // The child index is twice the item index, so the click lands on the view of that item.
        table.getChildAt(current * 2).performClick();
        Dialog loading = latestDialog();
        // A null dialog also passes, since tapping the current language may open no dialog at all.
        assertTrue("the loading dialog is gone", loading == null || !loading.isShowing());
    }

    @Test
    public void passwordAndAgreementRowsOpenTheirScreens() {
        SettingActivity screen = open(registered(uniqueEmail("settings"), "secret1"));
        click(screen.findViewById(R.id.layout_change_pwd));
        assertEquals(ModifyPwdActivity.class.getName(), next(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.layout_user_agreement));
        Intent terms = next(screen);
        assertEquals(AgreementActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(73, terms.getIntExtra("agreementId", 0));
    }

    @Test
    public void theVersionCheckSaysThereIsNoNewerVersion() {
        SettingActivity screen = open(registered(uniqueEmail("settings"), "secret1"));
        click(screen.findViewById(R.id.layout_version));
        // The toast appears only after the version request returns, hence await.
        assertTrue(await(() -> latestToast().equals(app().getString(R.string.no_update))));
    }

    @Test
    public void loggingOutForgetsTheMemberAndRestartsAtTheMainScreen() {
        Store.Member m = registered(uniqueEmail("settings"), "secret1");
        SettingActivity screen = open(m);
        assertTrue(MyApplication.getInstance().isLoggedIn());

        click(screen.findViewById(R.id.tv_logout));
        Dialog confirm = latestDialog();
        assertTrue(confirm.isShowing());
        // Confirming in the dialog starts the logout; run(200) gives it time to complete before
        // the login state is checked.
        confirm.findViewById(R.id.tv_enter).performClick();
        run(200);

        assertFalse(MyApplication.getInstance().isLoggedIn());
        assertEquals("", MyApplication.getInstance().getMemberId());
        // After logging out, the screen must still start the main screen as its next activity.
        assertEquals(NewMainActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
