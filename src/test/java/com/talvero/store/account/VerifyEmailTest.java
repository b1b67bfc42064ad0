/*
 * Opens VerifyEmailActivity for a signed-in member and completes or fails the code check, reading
 * the issued code straight from the Store's emailCodes map, keyed by the lower-cased address.
 * Success is judged on both sides: the member's verified flag, verified address and points on the
 * server, and the success view, award text and RESULT_OK on screen; a wrong code must show the
 * error view and end with RESULT_CANCELED.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talvero.store.R;
import com.talvero.store.activity.VerifyEmailActivity;
import com.talvero.store.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** Settings → verify an e-mail address with the code sent to it; the first verification earns points. */
@RunWith(AppTestRunner.class)
public class VerifyEmailTest {

    private VerifyEmailActivity open(Store.Member m, String email) {
        // Sign-in comes before start because the screen sends a code as soon as it opens.
        signIn(m);
        // as SettingActivity.startVerifyEmail builds it
        Intent intent = new Intent(app(), VerifyEmailActivity.class).putExtra("email", email);
        return start(VerifyEmailActivity.class, intent);
    }

    @Test
    public void codeSentToTheAddressVerifiesItAndEarnsThePoints() {
        Store.Member m = registered(uniqueEmail("verify"), "secret1");
        int before = m.points;
        VerifyEmailActivity screen = open(m, m.email);
        // Codes are keyed by the lower-cased address, so the lookup lower-cases too; a mixed-case
        // e-mail would otherwise never match.
        assertTrue("a code is sent when the screen opens", await(() -> store().emailCodes.containsKey(m.email.toLowerCase())));

        ((EditText) screen.findViewById(R.id.et_code)).setText(store().emailCodes.get(m.email.toLowerCase()));
        click(screen.findViewById(R.id.tv_verify));

        assertTrue(await(() -> m.emailVerified));
        assertEquals(m.email, m.verifiedEmail);
        // Exactly 50 more than before, the same amount the award text below is formatted with.
        assertEquals(before + 50, m.points);
        assertTrue(await(() -> screen.findViewById(R.id.tv_success).getVisibility() == View.VISIBLE));
        assertEquals(app().getString(R.string.KEYNAME_1626671263c1, "50"), text(screen, R.id.tv_award).getText().toString());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsVerified() {
        Store.Member m = registered(uniqueEmail("verify"), "secret1");
        VerifyEmailActivity screen = open(m, m.email);
        assertTrue(await(() -> store().emailCodes.containsKey(m.email.toLowerCase())));
        String code = store().emailCodes.get(m.email.toLowerCase());

        ((EditText) screen.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(screen.findViewById(R.id.tv_verify));

        assertTrue(await(() -> screen.findViewById(R.id.tv_code_error).getVisibility() == View.VISIBLE));
        assertFalse(m.emailVerified);
        screen.onBackPressed();
        // Leaving without a verification must report RESULT_CANCELED to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
