/*
 * Checks two refusal paths of the feed screens. A like the server rejects must leave the screen's
 * bean and the store untouched. A guest following a hashtag must be sent to login without any
 * follow being added. Both tests reach their screens the way the app does, by calling
 * FeedDetailsActivity.start and launching the intent it queues, and both sign out afterwards.
 */
package com.talvero.store.feed;

import static com.talvero.store.feed.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.FeedDetailsActivity;
import com.talvero.store.activity.FollowingDetailsActivity;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.model.FeedBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Rules the feed jobs rest on: a refused like changes nothing, following needs a member. */
@RunWith(AppTestRunner.class)
public class FeedRulesTest {

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void aLikeTheServerRefusesLeavesTheFeedAsItWas() {
        Store.Member m = signedInMember();
        // A real feed is fetched, then renumbered to 99999, so the detail opens with valid content
        // while the like request for it fails, as the toast check below expects.
        FeedBean gone = feed(9006);
        gone.setFeedId(99999);
        FeedDetailsActivity.Companion.start(app(), gone);
        FeedDetailsActivity a = start(FeedDetailsActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A fixed run(500) lets the screen's start-up requests settle before the click, instead of
        // waiting on an adapter.
        run(500);
        a.findViewById(R.id.iv_thumb).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // until the FAILED toast appears instead of throwing.
        assertTrue(await(() -> a.getString(R.string.FAILED).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(0, a.feedBean.getLiked());
        // Like keys begin with the member's id and a colon, so this proves the member has no like
        // on any feed at all.
        assertTrue(store().feedLikes.stream().noneMatch(k -> k.startsWith(m.id + ":")));
    }

    @Test
    public void aGuestFollowingAHashtagIsSentToLogin() {
        FeedDetailsActivity.Companion.start(app(), feed(9002));
        FeedDetailsActivity detail = start(FeedDetailsActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(await(() -> detail.tagAdapter.getItemCount() == 2));
        detail.layoutBinding.recyclerViewTag.getChildAt(0).performClick();
        FollowingDetailsActivity tag = start(FollowingDetailsActivity.class, nextStarted(detail));
        // The count is taken before the click, so the comparison after run(300) shows that the
        // guest's follow added nothing.
        int followers = store().hashtagFollows.size();
        tag.findViewById(R.id.tv_follow_tag).performClick();
        Intent next = nextStarted(tag);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        run(300);
        assertEquals(followers, store().hashtagFollows.size());
    }
}
