package com.talvero.store.points;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvero.store.AppTestRunner;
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
        m.levelScore = 600;
        MyMembershipActivity a = start(MyMembershipActivity.class, new Intent(app(), MyMembershipActivity.class));
        // 600 points of level score make a Silver member; the guidelines list every level
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Silver").isEmpty()));
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Diamond").isEmpty()));
    }

    @Test
    public void thePrivilegesOfTheLevels() {
        signedInMember();
        MemberPrivilegeActivity a = start(MemberPrivilegeActivity.class, new Intent(app(), MemberPrivilegeActivity.class));
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Priority support").isEmpty()));
    }
}
