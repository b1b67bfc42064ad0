/*
 * Opens FeedVideoActivity the way the app does: FeedDetailsActivity.start is called with a video
 * feed and the queued intent is launched. Each test acts on the page currently shown, found as a
 * data-bound row of the pager's inner RecyclerView. The tests check a like, a favourite and a
 * follow of the author against the store and the adapter's items, and check that tapping the
 * avatar opens the author's account page.
 */
package com.talvero.store.feed;

import static com.talvero.store.feed.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.activity.FeedDetailsActivity;
import com.talvero.store.activity.FeedVideoActivity;
import com.talvero.store.activity.FollowingDetailsActivity;

import app.binding.FeedItemBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.Store;

/** J79: the feed videos, opened as FeedDetailsActivity.start opens a video feed. */
@RunWith(AppTestRunner.class)
public class FeedVideoTest {

    @After
    public void tearDown() {
        signOut();
    }

    /**
     * Waiting for more than one item means the videos after the opened one have been fetched, not
     * only the feed that was passed in.
     */
    private FeedVideoActivity open(long feedId) {
        FeedDetailsActivity.Companion.start(app(), feed(feedId));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedVideoActivity a = start(FeedVideoActivity.class, intent);
        assertTrue("the next videos are listed", await(() -> a.mAdapter.getItemCount() > 1));
        return a;
    }

    private FeedItemBinding page(FeedVideoActivity a) {
        // The pager's first child is cast to the RecyclerView that holds its pages, and the first
        // laid-out row is taken as the page in view.
        RecyclerView pages = (RecyclerView) a.layoutBinding.viewPager.getChildAt(0);
        List<FeedItemBinding> rows = rows(pages, FeedItemBinding.class);
        assertFalse("a page is shown", rows.isEmpty());
        return rows.get(0);
    }

    @Test
    public void likeFavouriteAndFollowFromTheVideo() {
        Store.Member m = signedInMember();
        FeedVideoActivity a = open(9003);
        assertEquals(9003, a.mAdapter.getItem(0).getFeedId());
        FeedItemBinding page = page(a);

        // ratingIcon is expected to like the feed, moreIcon to favourite it and shareIcon to
        // follow author 303. The store check after each click confirms this.
        page.ratingIcon.performClick();
        assertTrue(await(() -> liked(m, 9003)));
        assertTrue(await(() -> a.mAdapter.getItem(0).getLiked() == 1));

        page.moreIcon.performClick();
        assertTrue(await(() -> favorited(m, 9003)));

        page.shareIcon.performClick();
        assertTrue(await(() -> store().influencerFollows.contains(m.id + ":303")));
        assertTrue(await(() -> a.mAdapter.getItem(0).getInfluencer().getFollow() == 1));
    }

    @Test
    public void theAuthorOpensTheAccountPage() {
        // The author of 9008 is 302. The intent carries that account as the serializable extra
        // "bean", whose id is checked.
        FeedVideoActivity a = open(9008);
        page(a).avatarImage.performClick();
        Intent next = nextStarted(a);
        assertEquals(FollowingDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302, ((com.talvero.store.model.FeedAccountBean) next.getSerializableExtra("bean")).getId());
    }
}
