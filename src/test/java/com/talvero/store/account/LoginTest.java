/*
 * Exercises LoginActivity in its login form and in its register form, which the "isRegist" extra
 * opens, against the stub store and the session kept in MyApplication. Each test types credentials
 * with type, taps enter and then checks members, coupons, guest records and the session. Two tests
 * register UpdateTokenBroadcast themselves for UPDATE_TOKEN and REFRESH_WISHLIST because no main
 * screen is running to do it. Without that receiver the guest merge and the new-member gift price
 * never arrive. Checks made on the device, such as the short password, are asserted by the absence
 * of any store change.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.broadcastreceiver.UpdateTokenBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.util.AppUtils;
import broadcast.BroadcastActions;
import stubserver.Store;

/** Log in or register with an e-mail address (LoginActivity). */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Finds a member by address, ignoring case, or returns null if none matches. Tests use the
     * null to show that no account was created.
     */
    private static Store.Member memberWithEmail(String email) {
        for (Store.Member m : store().members.values()) if (m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    private static void type(LoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
    }

    @Test
    public void registeringGivesTheNewMemberTheGiftPointsAndCoupons() {
        String email = uniqueEmail("newcomer");
        // as LoginActivity.start(context, true) builds it for the "register" links
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("isRegist", true));
        // Waits until the gift amount has loaded before typing, so the gift dialog checked later
        // carries the number.
        assertTrue("the registration gift is asked for", await(() -> screen.getRegistPoint() == 200));

        type(screen, email, "secret1");
        click(screen.findViewById(R.id.tv_enter));

        assertTrue(await(() -> memberWithEmail(email) != null));
        Store.Member m = memberWithEmail(email);
        assertEquals(200, m.points);
        // Coupons are counted by member id; a registration is expected to attach three of them.
        long coupons = store().coupons.stream().filter(c -> c.memberId == m.id).count();
        assertEquals(3, coupons);
        assertTrue(await(() -> latestDialog() != null && latestDialog().isShowing()));
        Dialog dialog = latestDialog();
        assertEquals("You got 200 points as a registration gift",
                ((TextView) dialog.findViewById(R.id.tv_content_1)).getText().toString());
        // The session keeps the member id as a String, so it is compared with the string form of
        // the store id.
        assertEquals(String.valueOf(m.id), MyApplication.getInstance().getMemberId());
        assertTrue(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Store.Member m = registered(uniqueEmail("member"), "secret1");
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class));

        type(screen, m.email, "not-my-password");
        click(screen.findViewById(R.id.tv_enter));

        assertTrue(await(() -> latestToast().equals(app().getString(R.string.LOGIN_FAILED))));
        assertFalse(MyApplication.getInstance().isLoggedIn());
        // The screen stays open after the refusal so the user can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theGuestCartAndWishlistBecomeTheMembersOnLogin() {
        Store.Member m = registered(uniqueEmail("shopper"), "secret1");
        // the guest's cart and wishlist on the server, under the app's cookie id
        String cookie = AppUtils.getCookieId(app());
        // The endpoints name their parameters differently: the wishlist takes plain names, while
        // the cart takes names prefixed with "p.".
        post("sp/wishlist/addWishlist.htm", "cookie", cookie, "productId", "1002", "websiteId", "1");
        post("sp/shoppingCart/addGoods.htm", "p.cookieId", cookie, "p.productId", "1001", "p.skuId", "100100", "p.buyNum", "2");
        // the main screen listens for the login broadcast (NewMainActivity registers this receiver)
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.UPDATE_TOKEN);
        filter.addAction(BroadcastActions.REFRESH_WISHLIST);
        app().registerReceiver(new UpdateTokenBroadcast(), filter);
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class));

        type(screen, m.email, "secret1");
        click(screen.findViewById(R.id.tv_enter));

        // The screen finishing marks a successful login. The merge runs after the broadcast, so
        // each merge check below waits on its own.
        assertTrue(await(screen::isFinishing));
        assertTrue("cart merged", await(() -> m.cart.stream().anyMatch(l -> l.productId == 1001 && l.buyNum == 2)));
        assertTrue("wishlist merged", await(() -> m.wishlist.contains(1002)));
        // The guest record stays under its cookie but is emptied, which shows the items were moved
        // and not copied.
        Store.Guest guest = store().guests.get(cookie);
        assertNotNull(guest);
        assertTrue(guest.cart.isEmpty());
        assertTrue(guest.wishlist.isEmpty());
        assertEquals(String.valueOf(m.id), MyApplication.getInstance().getMemberId());
    }

    @Test
    public void theNewMemberGiftShownOnTheRegisterFormComesFromTheServer() {
        // the main screen asks for the new-member gift when the session starts (UPDATE_TOKEN)
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.UPDATE_TOKEN);
        filter.addAction(BroadcastActions.REFRESH_WISHLIST);
        app().registerReceiver(new UpdateTokenBroadcast(), filter);
        // Sends UPDATE_TOKEN by hand, as a session start would, so the receiver fetches the gift
        // price without any main screen running.
        app().sendBroadcast(new Intent(BroadcastActions.UPDATE_TOKEN));
        assertTrue(await(() -> "US$15.00".equals(MyApplication.getInstance().getNewGiftPrice())));

        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("isRegist", true));
        assertTrue(await(() -> screen.getRegistPoint() == 200));
        // The gift line is that string resource filled with the price and the points, so both
        // server values must reach the register form.
        assertEquals(app().getString(R.string.KEYNAME_1627437209c1, "US$15.00", "200"),
                ((TextView) screen.findViewById(R.id.tv_gift)).getText().toString());
    }

    @Test
    public void anAddressAlreadyRegisteredIsRefused() {
        Store.Member m = registered(uniqueEmail("taken"), "secret1");
        int members = store().members.size();
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("isRegist", true));

        type(screen, m.email, "other-secret");
        click(screen.findViewById(R.id.tv_enter));

        assertTrue(await(() -> latestToast().equals(app().getString(R.string.LOGIN_EMAIL_HAS_BEEN_REGISTER))));
        // An unchanged member count shows that no duplicate account was created.
        assertEquals(members, store().members.size());
        assertFalse(MyApplication.getInstance().isLoggedIn());
    }

    @Test
    public void aShortPasswordIsRefusedOnTheDevice() {
        String email = uniqueEmail("short");
        LoginActivity screen = start(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("isRegist", true));

        type(screen, email, "abc");
        click(screen.findViewById(R.id.tv_enter));
        // No server reply is involved to wait on, so the test lets run(500) pass and then reads
        // the field error.
        run(500);

        assertEquals(app().getString(R.string.LESS_THAN_5),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.til_pwd)).getError()));
        // A null here means the refused form never reached the store.
        assertTrue(memberWithEmail(email) == null);
    }
}
