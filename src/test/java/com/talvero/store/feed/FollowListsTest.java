/*
 * Opens ViewPagerActivity on its FOLLOW page, with the extras the Following page sends, and finds
 * the accounts or hashtags fragment in the activity's fragment manager. The tests check the
 * discovered accounts, in order, and following one from its row. They also check a followed
 * hashtag listed and then unfollowed. Each result is confirmed both in the server store and in the
 * fragment's adapter.
 */
package com.talvero.store.feed;

import static com.talvero.store.feed.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talvero.store.AppTestRunner;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.fragment.AccountsFragment;
import com.talvero.store.fragment.HashTagFragment;

import app.binding.FeedAccountBinding;
import app.binding.FeedHashTagBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.Store;

/** J81: discovered, recommended and followed accounts and hashtags (ViewPagerActivity FOLLOW as the Following page opens it). */
@RunWith(AppTestRunner.class)
public class FollowListsTest {

    @After
    public void tearDown() {
        signOut();
    }

    /**
     * All three extras travel as ints: the PageType and ContentType values as their ordinals, and
     * selectTab as the index of the tab to show.
     */
    private static Intent followPage(HashTagFragment.ContentType type, int selectTab) {
        Intent intent = new Intent(app(), ViewPagerActivity.class);
        intent.putExtra(ViewPagerActivity.Companion.getTypeKey(), ViewPagerActivity.PageType.FOLLOW.ordinal());
        intent.putExtra("contentType", type.ordinal());
        intent.putExtra("selectTab", selectTab);
        return intent;
    }

    /**
     * Only fragments the activity has already attached are searched, so the first instance found
     * is returned, or null when that fragment is not yet present.
     */
    private static <F extends Fragment> F page(ViewPagerActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void discoverAccountsAndFollowOne() {
        Store.Member m = signedInMember();
        ViewPagerActivity a = start(ViewPagerActivity.class, followPage(HashTagFragment.ContentType.DISCOVER, 0));
        AccountsFragment accounts = page(a, AccountsFragment.class);
        assertNotNull(accounts);
        // Five accounts are expected. 301 first reflects the most-followed-first order.
        assertTrue(await(() -> accounts.mAdapter.getItems().size() == 5));
        // most followed first
        assertEquals(301, accounts.mAdapter.getItems().get(0).getId());

        List<FeedAccountBinding> rows = rows(accounts.layoutBinding.recyclerView, FeedAccountBinding.class);
        assertFalse(rows.isEmpty());
        // Clicking the row's phoneText is expected to follow that account, shown by the 301 key in
        // the store and then by the item's follow flag.
        rows.get(0).phoneText.performClick();
        assertTrue(await(() -> store().influencerFollows.contains(m.id + ":301")));
        assertTrue(await(() -> accounts.mAdapter.getItems().get(0).getFollow() == 1));
    }

    @Test
    public void followedHashtagsAndUnfollowOne() {
        Store.Member m = signedInMember();
        // The hashtag follow is posted to the server before the screen starts, so the following
        // list has exactly one entry to show.
        post("feed/hashtag/follow.htm", "memberId", String.valueOf(m.id), "hashtagId", "403");
        ViewPagerActivity a = start(ViewPagerActivity.class, followPage(HashTagFragment.ContentType.FOLLOWING, 1));
        HashTagFragment tags = page(a, HashTagFragment.class);
        assertNotNull(tags);
        assertTrue(await(() -> tags.mAdapter.getDataList().size() == 1));
        assertEquals(403, tags.mAdapter.getDataList().get(0).getId());

        List<FeedHashTagBinding> rows = rows(tags.layoutBinding.recyclerView, FeedHashTagBinding.class);
        assertFalse(rows.isEmpty());
        // A click on tvCount in a followed hashtag's row is expected to unfollow it. The store and
        // the list are awaited separately, since the list changes only after the reply.
        rows.get(0).tvCount.performClick();
        assertTrue(await(() -> !store().hashtagFollows.contains(m.id + ":403")));
        // an unfollowed hashtag leaves the following list
        assertTrue(await(() -> tags.mAdapter.getDataList().isEmpty()));
    }
}
