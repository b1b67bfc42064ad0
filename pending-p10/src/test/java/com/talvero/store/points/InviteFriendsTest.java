package com.talvero.store.points;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.InviteFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J92: enter a friend's invitation code; the friend earns the invitation points, and a code is taken once only. */
@RunWith(AppTestRunner.class)
public class InviteFriendsTest {

    static Store.Member friend() {
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", "friend." + System.nanoTime() + "@mail.example",
                "member.userPass", "secret12");
        return store().members.get(r.getLongValue("id"));
    }

    static void enter(InviteFriendsActivity a, String code) {
        EditText input = a.findViewById(R.id.editText);
        input.setText(code);
        click(a.findViewById(R.id.tv_enter));
    }

    @Test
    public void enterAFriendsCode() {
        Store.Member friend = friend();
        int friendPoints = friend.points;
        Store.Member m = signedInMember();
        InviteFriendsActivity a = start(InviteFriendsActivity.class, new Intent(app(), InviteFriendsActivity.class));
        enter(a, friend.inviteCode);
        assertTrue("the code is taken", await(() -> m.invitedBy == friend.id));
        assertEquals(friendPoints + store().catalog.object("pointRules").getIntValue("invited"), friend.points);
        assertTrue(await(() -> latestToast().equals(a.getString(R.string.SUCCESSED))));
    }

    @Test
    public void aSecondCodeIsRefused() {
        Store.Member first = friend();
        Store.Member second = friend();
        Store.Member m = signedInMember();
        m.invitedBy = first.id;
        int points = second.points;
        InviteFriendsActivity a = start(InviteFriendsActivity.class, new Intent(app(), InviteFriendsActivity.class));
        enter(a, second.inviteCode);
        assertTrue(await(() -> latestToast().equals(a.getString(R.string.FAILED))));
        assertEquals(first.id, m.invitedBy);
        assertEquals(points, second.points);
    }
}
