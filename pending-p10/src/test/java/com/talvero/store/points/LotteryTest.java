package com.talvero.store.points;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.MPointsHelpRecordActivity;
import com.talvero.store.activity.MPointsLotteryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J88: the lucky draw with its free daily chance, and the friends who helped (joined with the member's code). */
@RunWith(AppTestRunner.class)
public class LotteryTest {

    static int draws(Store.Member m) {
        int n = 0;
        synchronized (store().pointRecords) {
            for (Store.PointRecord r : store().pointRecords) if (r.memberId == m.id && r.businessType.startsWith("lottery ")) n++;
        }
        return n;
    }

    @Test
    public void drawWithTheFreeDailyChance() {
        Store.Member m = signedInMember();
        int before = m.points;
        MPointsLotteryActivity a = start(MPointsLotteryActivity.class, new Intent(app(), MPointsLotteryActivity.class));
        assertTrue("the draw tasks are listed", await(() -> !textViews(a.getWindow().getDecorView(), "Invite a friend").isEmpty()));
        click(a.findViewById(R.id.layout_start_lottery));
        assertTrue("a draw was made", await(() -> draws(m) == 1));
        // the free chance was used, no points were spent on it
        assertTrue(m.points >= before);
    }

    @Test
    public void theFriendsWhoJoinedAreListed() {
        Store.Member m = signedInMember();
        String email = "helper" + m.id + "@mail.example";
        post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", "secret12", "member.inviteCode", m.inviteCode);
        MPointsHelpRecordActivity a = start(MPointsHelpRecordActivity.class, new Intent(app(), MPointsHelpRecordActivity.class));
        // the friend's address is shown with its name part hidden
        String shown = "h" + "*".repeat(email.indexOf('@') - 1) + email.substring(email.indexOf('@'));
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), shown).isEmpty()));
    }
}
