/*
 * Shared helpers for the support, message and push tests, built on TestSupport's post, store, app,
 * run, await and textViews. signedInMember registers a member on the test backend with a random
 * address and writes the shared preferences the app reads as a signed-in session. caseOf files a
 * case for that member and can mark it closed straight in the backend's store. latestToast and
 * click keep the tests short.
 */
package com.talvero.store.support;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.robolectric.shadows.ShadowToast;

import com.talvero.store.TestSupport;

import stubserver.Store;

/** What the support, message and push tests share: a signed-in member on the backend stand-in, and waiting for the app. */
final class SupportTestSupport extends TestSupport {
    private SupportTestSupport() {
    }

    /** A member registered on the web site and signed in on the device. */
    static Store.Member signedInMember() {
        // An eight-character UUID prefix makes each address unique, so repeated registrations on
        // the one backend shared by the whole JVM don't collide.
        String email = "client." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", "secret12");
        // The registration reply carries the new member's id, which keys the backend's members
        // map.
        Store.Member m = store().members.get(r.getLongValue("id"));
        // commit, unlike apply, finishes the write before returning, so an activity started right
        // afterwards sees the session.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("id", String.valueOf(m.id))
                .putString("userEmail", m.email)
                .putInt("userState", m.userState)
                .putString("consigneeName", "Ann|Lee")
                .putString("type", m.type)
                .putBoolean("loginState", true)
                .commit();
        // the e-mail a log-in leaves for the forms that ask for one
        com.talvero.store.base.MyApplication.getInstance().saveLastEmail(m.email);
        return m;
    }

    /** A question the member filed earlier on the web site (type 1), answered by the service team; closed when asked. */
    static Store.SupportCase caseOf(Store.Member m, String content, boolean closed) {
        JSONObject r = post("crm/case/addCase.htm", "c.memberId", String.valueOf(m.id), "c.caseType", "1", "c.classId", "380",
                "c.title", "Product information", "c.content", content, "c.memberEmail", m.email);
        // Returns the backend's own object, so the app's later changes show up on it and changes
        // made here reach the server.
        Store.SupportCase c = store().cases.get(r.getLongValue("caseId"));
        // A missing case means the filing failed; the reply is put in the message.
        if (c == null) throw new IllegalStateException("case not filed: " + r);
        // Closing skips the server's API and sets isOpen on the stored case directly.
        if (closed) c.isOpen = 2;
        return c;
    }


    static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Gives an empty string when no toast has been shown, so callers can compare without a
        // null check.
        return t == null ? "" : t.toString();
    }

    static void click(View v) {
        // performClick runs the listener at once; the short run then lets any work the listener
        // posted proceed.
        v.performClick();
        run(100);
    }
}
