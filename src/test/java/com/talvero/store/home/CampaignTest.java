/*
 * Drives the main screen's home tab against the test backend and checks which campaign pop-up it
 * shows first: the wheel for a guest, the mystery box for a member who has drawn the wheel, and
 * the single gift once both are drawn. Each test then asks the server, through the event-list and
 * lucky-draw calls, whether the draw was recorded. setUp pauses the choreographer and clears both
 * the started-activity queue and the signed-in member, so every test begins as a guest. Tests that
 * need a member register and sign one in before main() starts the activity.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.await;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.post;
import static com.talvero.store.home.HomeTestSupport.registered;
import static com.talvero.store.home.HomeTestSupport.run;
import static com.talvero.store.home.HomeTestSupport.signIn;
import static com.talvero.store.home.HomeTestSupport.signOut;
import static com.talvero.store.home.HomeTestSupport.start;
import static com.talvero.store.home.HomeTestSupport.store;
import static com.talvero.store.home.HomeTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.view.dialog.BlackBoxRewardDialog;
import com.talvero.store.view.dialog.SingleRewardDialog;
import com.talvero.store.view.dialog.TurntableDialog;

import app.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The home campaign pop-ups: the first open campaign of the caller shows its dialog; a draw is kept by the server. */
@RunWith(AppTestRunner.class)
public class CampaignTest {

    @Before
    public void setUp() {
        // The box's rewards pulse one after another until one is tapped (each pulse starts the next). With the
        // choreographer unpaused, Robolectric moves the clock on by one frame at every frame it runs, so idling the
        // main looper would never come back while they pulse; paused, frames run only as run() moves the clock.
        ShadowChoreographer.setPaused(true);
        // Drops intents queued by earlier tests so they cannot be taken for this test's screens.
        clearStarted();
        // Clears the stored member so the home tab asks for campaigns by cookie id, as a guest,
        // unless the test signs in before main().
        signOut();
    }

    @After
    public void tearDown() {
        // Clears the member again so a signed-in state does not carry over to later tests in the
        // same application.
        signOut();
    }

    private static NewMainActivity main() {
        // start() has already set the activity up and let the loopers run for 300 ms, so the home
        // tab has begun its requests when this returns.
        return start(NewMainActivity.class, new Intent(app(), NewMainActivity.class)).get();
    }

    /** The campaign dialog the home tab opens 1.5 s after it starts. */
    private static Dialog campaignDialog() {
        // A one-slot array, because the lambda below cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // isShowing skips recorded dialogs that have been dismissed since, and only the
                // three campaign dialog types count; any other dialog the screen shows is ignored.
                if (d.isShowing() && (d instanceof TurntableDialog || d instanceof BlackBoxRewardDialog || d instanceof SingleRewardDialog)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        // Null when await timed out; the callers' instanceof assertions then fail with "null" as
        // their message.
        return found[0];
    }

    private static JSONObject eventsOf(String... owner) {
        // owner is a key/value pair such as "cookieId", id or "memberId", id; the reply's "list"
        // holds the campaigns still offered to that owner.
        return post("promotion/anniversary/eventList.htm", owner);
    }

    @Test
    public void guestSpinsTheWheelOnceAndTheServerKeepsTheDraw() {
        // Nobody is signed in, so the wheel is the guest's first open campaign.
        main();
        Dialog dialog = campaignDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof TurntableDialog);
        // The cookie id is what the app sends to identify the guest, so the server-side checks
        // below must use the same value.
        String cookieId = AppUtils.getCookieId(app());
        // mStart begins the spin, and the spin makes the draw request.
        dialog.findViewById(R.id.mStart).performClick();
        // the draw is made: the wheel campaign is no longer offered to this guest
        assertTrue(await(() -> !eventsOf("cookieId", cookieId).getJSONArray("list").toJSONString().contains("summer-wheel")));
        // A second draw for the same cookie and campaign must answer flag 1, unlike the flag 0
        // that a first draw gives (see the member test).
        JSONObject again = post("promotion/anniversary/toLuckyDrawForCommon.htm", "p.cookieId", cookieId, "p.eventType", "summer-wheel");
        assertEquals(1, again.getIntValue("flag"));
    }

    @Test
    public void memberOpensTheMysteryBoxAndTheChosenCouponIsAdded() {
        Store.Member m = registered();
        signIn(m);
        // the wheel was already spun on another device, so the box is the member's first campaign
        assertEquals(0, post("promotion/anniversary/toLuckyDrawForCommon.htm", "p.memberId", String.valueOf(m.id),
                "p.eventType", "summer-wheel").getIntValue("flag"));
        // Counted before the screen opens, so the +1 below can only come from the box's reward.
        int couponsBefore = couponsOf(m);
        main();
        Dialog dialog = campaignDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof BlackBoxRewardDialog);
        // mStart opens the box; the rewards appear only after the opening animation, which is why
        // the next check waits.
        dialog.findViewById(R.id.mStart).performClick();
        RelativeLayout rewards = dialog.findViewById(R.id.rewardsLay);
        // the opening animation ends with the rewards laid out, one per award of the campaign
        assertTrue(await(() -> rewards.getChildCount() == 6));
        ImageView first = views(rewards, ImageView.class).get(0);
        first.performClick();
        // B1 is a US$10 coupon: it is the member's now, and the box is drawn
        assertTrue(await(() -> couponsOf(m) == couponsBefore + 1));
        // The box campaign must also leave the member's list once the coupon has been given.
        assertFalse(eventsOf("memberId", String.valueOf(m.id)).getJSONArray("list").toJSONString().contains("members-box"));
        // Lets queued frames and callbacks run for another 200 ms after the checks.
        run(200);
    }

    @Test
    public void afterTheOtherCampaignsTheSingleGiftIsShown() {
        Store.Member m = registered();
        signIn(m);
        // Both draws go straight to the server, so neither the wheel nor the box is still offered
        // when the home tab asks.
        post("promotion/anniversary/toLuckyDrawForCommon.htm", "p.memberId", String.valueOf(m.id), "p.eventType", "summer-wheel");
        post("promotion/anniversary/toLuckyDrawForCommon.htm", "p.memberId", String.valueOf(m.id), "p.eventType", "members-box",
                "p.awardType", "B2");
        main();
        Dialog dialog = campaignDialog();
        // With the other two campaigns drawn, only the single gift is left to show.
        assertTrue(String.valueOf(dialog), dialog instanceof SingleRewardDialog);
    }

    @Test
    public void guestsAreNotOfferedCouponsOrPointsAndCannotDrawTheMembersBox() {
        // nanoTime makes a cookie no earlier test has used, so the server has no draws on record
        // for it.
        String cookie = "campaign-guest-" + System.nanoTime();
        String list = eventsOf("cookieId", cookie).getJSONArray("list").toJSONString();
        assertFalse(list.contains("members-box"));
        // The list's JSON text is searched for either fragment; finding either one fails the test.
        assertFalse(list.contains("\"type\":2,\"priceType\"") || list.contains("\"awardType\":\"W1\""));
        // A guest drawing the members-only box must be refused with flag 2.
        assertEquals(2, post("promotion/anniversary/toLuckyDrawForCommon.htm", "p.cookieId", cookie,
                "p.eventType", "members-box", "p.awardType", "B1").getIntValue("flag"));
    }

    private static int couponsOf(Store.Member m) {
        // Counts the member's coupons in the server state with a linear scan; zero when the member
        // has none.
        int n = 0;
        for (Store.Coupon c : store().coupons) if (c.memberId == m.id) n++;
        return n;
    }
}
