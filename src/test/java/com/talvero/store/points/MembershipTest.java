/*
 * Sets a member's level score in the store and opens the membership screen. It checks for the
 * distance-to-next-level line, the score itself and a level range from the guidelines. A second
 * test opens the privileges screen and checks that a privilege name lands in the name view.
 */
package com.talvero.store.points;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.MemberPrivilegeActivity;
import com.talvero.store.activity.MyMembershipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J89: the member's level with the levels' guidelines, and the privileges of the levels. */
@RunWith(AppTestRunner.class)
public class MembershipTest {

    @Test
    public void theLevelAndTheGuidelines() {
        Store.Member m = signedInMember();
        // Written straight into the store record before the screen opens, so the screen's request
        // returns this score.
        m.levelScore = 600;
        MyMembershipActivity a = start(MyMembershipActivity.class, new Intent(app(), MyMembershipActivity.class));
        // 600 points of level score make a Silver member, 1400 points short of Gold; the guidelines list the levels
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), a.getString(R.string.KEYNAME_1626671000c1, 1400, "Gold")).isEmpty()));
        assertFalse(textViews(a.getWindow().getDecorView(), "600").isEmpty());
        assertFalse(textViews(a.getWindow().getDecorView(), "500-2000").isEmpty());
    }

    @Test
    public void thePrivilegesOfTheLevels() {
        // Called only to sign in; the member is not needed afterwards.
        signedInMember();
        MemberPrivilegeActivity a = start(MemberPrivilegeActivity.class, new Intent(app(), MemberPrivilegeActivity.class));
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Priority support").isEmpty()));
        // the name in the name line, the content below it
        assertEquals(R.id.tv_privilege_name, textViews(a.getWindow().getDecorView(), "Priority support").get(0).getId());
    }
}
