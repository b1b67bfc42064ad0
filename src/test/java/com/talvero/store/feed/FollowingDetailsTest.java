/*
 * Reaches FollowingDetailsActivity by the user's two paths: tapping a hashtag chip on a feed's
 * detail, or tapping the author's avatar on a feed video. Each hop launches the intent the
 * previous screen queued. The tests check the page's feed list, the bio, following a hashtag,
 * following and unfollowing an account, and the reordering when the second tab is chosen. Follow
 * state is read both from the store and from the binding's hashtag or account object.
 */
package com.talvero.store.feed;

import static com.talvero.store.feed.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.FeedDetailsActivity;
import com.talvero.store.activity.FeedVideoActivity;
import com.talvero.store.activity.FollowingDetailsActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FeedItemBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.Store;

/** J80: a hashtag's or an account's page with its feeds, reached from a feed's hashtag chip or a video's author. */
@RunWith(AppTestRunner.class)
public class FollowingDetailsTest {

    @After
    public void tearDown() {
        signOut();
    }

    /** A feed's detail with its hashtag chip tapped, as the user reaches a hashtag's page. */
    private FollowingDetailsActivity hashtagPage(long feedId, int chip) {
        // The wait for more chips than the index ensures the chip exists. getChildAt takes a
        // laid-out child, so the index matches the adapter position only while all chips are on
        // screen.
        FeedDetailsActivity.Companion.start(app(), feed(feedId));
        FeedDetailsActivity detail = start(FeedDetailsActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(await(() -> detail.tagAdapter.getItemCount() > chip));
        detail.layoutBinding.recyclerViewTag.getChildAt(chip).performClick();
        return start(FollowingDetailsActivity.class, nextStarted(detail));
    }

    /** A feed video with its author tapped, as the user reaches an account's page. */
    private FollowingDetailsActivity accountPage(long videoFeedId) {
        // Nothing is awaited before the first row is read, so this relies on the video page being
        // laid out as soon as the activity starts.
        FeedDetailsActivity.Companion.start(app(), feed(videoFeedId));
        FeedVideoActivity video = start(FeedVideoActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView pages = (RecyclerView) video.layoutBinding.viewPager.getChildAt(0);
        rows(pages, FeedItemBinding.class).get(0).avatarImage.performClick();
        return start(FollowingDetailsActivity.class, nextStarted(video));
    }

    @Test
    public void hashtagPageListsItsFeedsAndFollows() {
        Store.Member m = signedInMember();
        // 9001's chip is #SummerLook
        FollowingDetailsActivity a = hashtagPage(9001, 0);
        // 9001, 9006, 9009, 9010 carry #SummerLook
        assertTrue(await(() -> a.mAdapter.getItems().size() == 4));
        // The bio is awaited on its own because the hashtag's details may arrive after the feed
        // list.
        assertTrue(await(() -> "Light fabrics and bright days.".equals(a.layoutBinding.tvBio.getText().toString())));

        a.findViewById(R.id.tv_follow_tag).performClick();
        // Following from the #SummerLook page is expected to store key memberId:401.
        assertTrue(await(() -> store().hashtagFollows.contains(m.id + ":401")));
        assertTrue(await(() -> a.layoutBinding.getHashTag().getFollow() == 1));
    }

    @Test
    public void accountPageFollowsAndUnfollows() {
        Store.Member m = signedInMember();
        // 9003 is a video by 303
        FollowingDetailsActivity a = accountPage(9003);
        assertTrue(await(() -> a.mAdapter.getItems().size() == 3));

        a.findViewById(R.id.tv_follow_user).performClick();
        assertTrue(await(() -> store().influencerFollows.contains(m.id + ":303")));
        assertTrue(await(() -> a.layoutBinding.getAccount().getFollow() == 1));

        // A second tap on the same button toggles the follow off, and the account's follow flag
        // goes back to 0.
        a.findViewById(R.id.tv_follow_user).performClick();
        assertTrue(await(() -> !store().influencerFollows.contains(m.id + ":303")));
        assertTrue(await(() -> a.layoutBinding.getAccount().getFollow() == 0));
    }

    @Test
    public void theSecondTabListsTheMostLikedFirst() {
        FollowingDetailsActivity a = hashtagPage(9001, 0);
        // newest first: 9001, 9006, 9009, 9010; most liked first: 9001 (120), 9009 (40), 9006 (22), 9010 (18)
        assertTrue(await(() -> a.mAdapter.getItems().size() == 4));
        // Before the switch, position 1 holds 9006 in newest-first order. Reading position 1 tells
        // the two orders apart, since 9001 is first in both.
        assertEquals(9006, a.mAdapter.getItems().get(1).getFeedId());
        a.layoutBinding.tabLayout.getTabAt(1).select();
        // Size and order are checked in one wait, so a list that is empty or only partly reloaded
        // during the switch never satisfies it.
        assertTrue(await(() -> a.mAdapter.getItems().size() == 4 && a.mAdapter.getItems().get(1).getFeedId() == 9009));
    }
}
