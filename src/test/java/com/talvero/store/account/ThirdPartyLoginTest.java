/*
 * Drives LoginActivity through its Google, PayPal and Facebook buttons with each provider's test
 * hooks preset, then checks in the shared Store what the shop's own third-party login did: which
 * member exists, its source and oauthId, its points, and which member id the app now holds. Each
 * check polls with await, because the app's requests reach the server asynchronously after the
 * click or result. The @After method clears every provider hook so a signed-in account from one
 * test never reaches the next.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Collections;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.me.PayPalLoginActivity;
import com.talvero.store.base.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/**
 * Log in with Facebook, Google or PayPal (LoginActivity, PayPalLoginActivity): the providers are stand-ins, the shop's own
 * third-party login that follows runs against the backend stand-in.
 */
@RunWith(AppTestRunner.class)
public class ThirdPartyLoginTest {

    /**
     * Runs after every test; without it a Google account or Facebook result set by one test would
     * still be handed to the next test's login click.
     */
    @After
    public void signedOutOfGoogleAndFacebook() {
        GoogleSignIn.setSignInAccountForTesting(null);
        LoginManager.setLoginResultForTesting(null);
        Profile.setCurrentProfile(null);
    }

    /**
     * Linear search over all members, comparing e-mail without regard to case; returns the first
     * match or null, so await can poll it until the app's login request has created the member.
     */
    private static Store.Member memberWithEmail(String email) {
        for (Store.Member m : store().members.values()) if (m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    @Test
    public void aFirstGoogleLoginMakesANewMemberWithTheGifts() {
        String email = uniqueEmail("google");
        // The Google id is derived from the e-mail's hash, so each run's unique address gets its
        // own id, which the oauthId check below compares against.
        GoogleSignIn.setSignInAccountForTesting(new GoogleSignInAccount("g-" + email.hashCode(), email, "Grace Hopper", null, "id-token"));
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class));

        click(screen.findViewById(R.id.iv_google));
        // The click only starts the sign-in activity; returning RESULT_OK through receiveResult is
        // what makes LoginActivity read the preset account and call the server.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the Google sign-in screen is opened", signIn);
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());

        assertTrue(await(() -> memberWithEmail(email) != null));
        Store.Member m = memberWithEmail(email);
        assertEquals(6, m.source);
        assertEquals("g-" + email.hashCode(), m.oauthId);
        // The member did not exist before this login, so all of these points come from the first
        // login's gifts.
        assertEquals(200, m.points);
        // getMemberId switching to the new id shows the app also stored the session from the
        // server's reply, not only that the server created the member.
        assertTrue(await(() -> String.valueOf(m.id).equals(MyApplication.getInstance().getMemberId())));
        assertTrue("a new member sees the registration dialog", await(() -> latestDialog() != null && latestDialog().isShowing()));
    }

    @Test
    public void payPalLoginGoesThroughThePayPalPageAndLogsTheMemberIn() {
        Store.Member m = registered(uniqueEmail("paypal"), "secret1");
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class));

        click(screen.findViewById(R.id.iv_paypal));
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
        // The one-slot array lets the lambda hand the started intent out; the PayPal screen is
        // started asynchronously, so the test polls instead of reading once.
        assertTrue(await(() -> (opened[0] = shadowOf(screen).getNextStartedActivityForResult()) != null));
        Intent paypal = opened[0].intent;
        assertEquals(PayPalLoginActivity.class.getName(), paypal.getComponent().getClassName());
        String redirect = paypal.getStringExtra("content");
        assertTrue(redirect, redirect.contains("payment/payPal/signIn.htm"));

        // the customer logs in at PayPal (the stand-in's page), which sends the browser back with a code
        String returnUrl = redirect.substring(redirect.indexOf("returnUrl=") + "returnUrl=".length());
        // Everything after returnUrl= is taken as it stands, still encoded as the redirect carried
        // it; the authorize page answers with a link back to that URL carrying a code.
        String page = get("payment/payPal/authorize.htm?email=" + m.email + "&returnUrl=" + returnUrl);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        PayPalLoginActivity web = start(PayPalLoginActivity.class, paypal);
        WebView view = web.findViewById(R.id.webView);
        // The return link is handed to the WebViewClient as a navigation instead of loading pages;
        // &amp; is unescaped because the link was read from HTML source. The client must finish
        // the activity with a result, which is then delivered to LoginActivity by hand.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1).replace("&amp;", "&"));
        assertTrue(web.isFinishing());
        shadowOf(screen).receiveResult(paypal, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        assertTrue(await(() -> String.valueOf(m.id).equals(MyApplication.getInstance().getMemberId())));
        // The existing member is linked rather than duplicated: its own record now carries the
        // PayPal source and an id starting with PP.
        assertEquals(1, m.source);
        assertTrue(m.oauthId.startsWith("PP"));
        assertTrue("a known member goes straight back", await(screen::isFinishing));
    }

    @Test
    public void aFacebookAccountWithoutAnAddressIsAskedForOne() {
        String email = uniqueEmail("facebook");
        // Math.abs keeps a minus sign out of the id, and tying it to the e-mail keeps runs from
        // meeting an account linked earlier.
        String fbId = "fb" + Math.abs(email.hashCode());
        AccessToken token = new AccessToken("token-" + fbId, "app", fbId, Collections.singleton("public_profile"));
        // Only public_profile is granted, so no e-mail reaches the app and it must ask for one.
        LoginManager.setLoginResultForTesting(new LoginResult(token, Collections.singleton("public_profile"), Collections.<String>emptySet()));
        Profile.setCurrentProfile(new Profile(fbId, "Frances Allen"));
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class));

        click(screen.findViewById(R.id.iv_facebook));
        // Facebook gave no e-mail and the account is not linked yet: the app asks for an address
        assertTrue(await(() -> latestDialog() != null && latestDialog().isShowing()));
        android.app.Dialog ask = latestDialog();
        ((EditText) ask.findViewById(R.id.editText)).setText(email);
        // Confirming the dialog sends the typed address, which becomes the new member's e-mail
        // found below.
        ask.findViewById(R.id.tv_enter).performClick();

        assertTrue(await(() -> memberWithEmail(email) != null));
        Store.Member m = memberWithEmail(email);
        assertEquals(2, m.source);
        assertEquals(fbId, m.oauthId);
        assertTrue(await(() -> String.valueOf(m.id).equals(MyApplication.getInstance().getMemberId())));
        // the account is linked now: the next Facebook login finds it by its Facebook id
        assertTrue(post("member/thirdMember/emailIsBind.htm", "source", "2", "oauthId", fbId).getBooleanValue("isBind"));
    }
}
