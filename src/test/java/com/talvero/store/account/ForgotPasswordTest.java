/*
 * Drives the forgot-password screen the way a user reaches it, through the forgot link on the
 * login screen, and checks the reset records in the stub store. openFromLogin follows the intent
 * that LoginActivity starts, so the screen is built from that intent and not from one the test
 * makes up. submit types an address and taps enter. The captcha test relies on failures adding up
 * across submissions on one screen instance: the captcha field shows only after the third failed
 * request.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ForgotPwdActivity;
import com.talvero.store.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.util.CaptchaUtil;
import stubserver.Store;

/** Reset a forgotten password by e-mail (ForgotPwdActivity, reached from the login screen). */
@RunWith(AppTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Asserts that the forgot link targets ForgotPwdActivity before starting it, so a wrong target
     * fails here and not in a later step.
     */
    private ForgotPwdActivity openFromLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login.findViewById(R.id.tv_forgot));
        // The runner does not open the next screen on its own; the intent the login screen started
        // is recorded on its shadow and read back here.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPwdActivity.class.getName(), next.getComponent().getClassName());
        return start(ForgotPwdActivity.class, next);
    }

    private static void submit(ForgotPwdActivity screen, String email) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        click(screen.findViewById(R.id.tv_enter));
        // run(300) after the tap, so the request is under way before the caller checks any
        // results.
        run(300);
    }

    @Test
    public void aKnownAddressGetsTheResetMail() {
        Store.Member m = registered(uniqueEmail("forgetful"), "secret1");
        ForgotPwdActivity screen = openFromLogin();

        submit(screen, m.email);

        // Reset records are keyed by the lower-cased address, so the lookup lower-cases the
        // address too.
        assertTrue(await(() -> store().passwordResets.containsKey(m.email.toLowerCase())));
        assertTrue(await(() -> latestDialog() != null && latestDialog().isShowing()));
        // One successful request leaves the captcha field hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.til_code).getVisibility());
    }

    @Test
    public void threeFailedTriesAskForTheCaptchaBeforeTheNextRequest() {
        Store.Member m = registered(uniqueEmail("forgetful"), "secret1");
        ForgotPwdActivity screen = openFromLogin();
        // Each pass asserts that the captcha is still hidden and then submits an unknown address.
        // The visible captcha is checked only after the third failure.
        for (int i = 0; i < 3; i++) {
            assertEquals("no captcha before the third failure", View.GONE, screen.findViewById(R.id.til_code).getVisibility());
            submit(screen, uniqueEmail("nobody"));
            assertTrue(await(() -> latestToast().equals(app().getString(R.string.FAILED))));
        }
        assertTrue(await(() -> screen.findViewById(R.id.til_code).getVisibility() == View.VISIBLE));

        // a wrong captcha stops the request on the device
        ((EditText) screen.findViewById(R.id.et_code)).setText("????");
        submit(screen, m.email);
        // Checked straight after submit without await: the wrong code is refused on the device and
        // no request is sent, so no reset may exist.
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.til_code)).getError());
        assertFalse(store().passwordResets.containsKey(m.email.toLowerCase()));

        // the captcha shown lets it through
        ((EditText) screen.findViewById(R.id.et_code)).setText(CaptchaUtil.getCode());
        submit(screen, m.email);
        assertTrue(await(() -> store().passwordResets.containsKey(m.email.toLowerCase())));
    }
}
