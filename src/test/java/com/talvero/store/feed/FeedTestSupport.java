/*
 * Shared helpers for the feed tests, built on TestSupport. A member is made through the server's
 * register endpoint, and the sign-in the app reads is written to its user_info preferences. Feeds
 * are fetched the way the lists hand them on, and like and favourite state is read straight from
 * the store as memberId:feedId keys. Other helpers find bound rows, views and the next started
 * intent. signedInMember and signOut are meant as a pair: tests call the first and clear it in
 * @After.
 */
package com.talvero.store.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.model.FeedBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.talvero.store.TestSupport;

import stubserver.Store;

/** What the feed tests share: the backend stand-in's state, waiting for the app's requests, members made on the server. */
final class FeedTestSupport extends TestSupport {
    private FeedTestSupport() {
    }

    /** A member registered on the server (the shop's web site) and signed in on the device, as the login screen leaves it. */
    static Store.Member signedInMember() {
        // Eight random UUID characters give every call a new email, so tests never register the
        // same address twice.
        String email = "feed." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", "secret12");
        // The register reply carries the new id. The member is then read from the store, so its
        // userState and type are whatever the server set.
        Store.Member m = store().members.get(r.getLongValue("id"));
        // commit, not apply, writes the values before the caller starts a screen that reads them.
        // consigneeName is the email's local part, for example feed.1a2b3c4d.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("id", String.valueOf(m.id))
                .putString("userEmail", m.email)
                .putInt("userState", m.userState)
                .putString("consigneeName", email.split("@")[0])
                .putString("type", m.type)
                .putBoolean("loginState", true)
                .commit();
        return m;
    }

    static void signOut() {
        // Clearing the whole file drops every sign-in key, loginState included, so the next test
        // starts as a guest.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** A feed as the feed lists give it to the screens that open it. */
    static FeedBean feed(long feedId) {
        // The feed sits as a JSON string under info in the detail reply and is parsed into the
        // FeedBean the screens take.
        JSONObject r = post("feed/feed/detail.htm", "feedId", String.valueOf(feedId));
        return JSON.parseObject(r.getString("info"), FeedBean.class);
    }

    static boolean liked(Store.Member m, long feedId) {
        // The key joins the two ids with a colon; member 7 liking 9001 is stored as 7:9001.
        return store().feedLikes.contains(m.id + ":" + feedId);
    }

    static boolean favorited(Store.Member m, long feedId) {
        return store().feedFavorites.contains(m.id + ":" + feedId);
    }

    /** The bindings of the rows a list shows now, of the given class. */
    static <B extends ViewDataBinding> List<B> rows(RecyclerView list, Class<B> type) {
        // Only children currently laid out are seen, so rows scrolled out of view are missing. A
        // child with no binding gives null, which isInstance rejects.
        List<B> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding b = DataBindingUtil.getBinding(list.getChildAt(i));
            if (type.isInstance(b)) out.add(type.cast(b));
        }
        return out;
    }

    /** The first view under root that is of the given class, depth first. */
    static <V extends View> V find(View root, Class<V> type) {
        // The root itself counts. The search returns the first match in depth-first order, or null
        // when nothing under root matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes one intent off the activity's queue of started intents. When nothing has
        // been started, Robolectric gives null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
