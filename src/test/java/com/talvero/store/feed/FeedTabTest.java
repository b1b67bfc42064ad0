/*
 * Reaches the community tab of NewMainActivity by tapping its bottom-bar item, then finds the
 * Following and For You pages among the child fragments of HomeTabFragment. The tests check the
 * lists those pages load, a like from a row, the keyword search, the accounts strip, the
 * recommended accounts shown when nothing is followed, and where the title-bar icons lead for a
 * member and for a guest. Follows are posted to the server before the main screen starts, so the
 * first request of each page already sees them.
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
import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.MessageCenterActivity;
import com.talvero.store.activity.MyMarkedFeedActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.fragment.FollowingFragment;
import com.talvero.store.fragment.ForYouFragment;
import com.talvero.store.fragment.HomeTabFragment;

import app.binding.AbstractFeedItemBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.Store;

/** J77: the community tab of the main screen (tab 2): the Following and For You pages, the message and favourites icons. */
@RunWith(AppTestRunner.class)
public class FeedTabTest {

    @After
    public void tearDown() {
        signOut();
    }

    /** The main screen with its community tab tapped, as the user reaches it. */
    private static HomeTabFragment feedTab(NewMainActivity main) {
        // The item is tapped instead of the fragment being swapped directly, so the app's own tab
        // switching runs. run(300) lets the transaction finish before the fragment manager is
        // searched. If several HomeTabFragments are present, the last one found is used.
        main.findViewById(R.id.mFeedLay).performClick();
        run(300);
        HomeTabFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) tab = (HomeTabFragment) f;
        }
        assertNotNull("the community tab is shown", tab);
        return tab;
    }

    /**
     * Only pages the pager has already created sit in the child fragment manager. A page not yet
     * made gives null, which the callers assert against.
     */
    private static <F extends Fragment> F page(HomeTabFragment tab, Class<F> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void forYouListsFeedsAndLikesOne() {
        Store.Member m = signedInMember();
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        HomeTabFragment tab = feedTab(main);
        // Pager item 1 is For You and item 0 is Following; the later tests call setCurrentItem(0)
        // to reach Following.
        assertEquals("For You opens first", 1, tab.layoutBinding.viewPager.getCurrentItem());
        ForYouFragment forYou = page(tab, ForYouFragment.class);
        assertNotNull(forYou);
        // first page of 10, newest first; the tabs are "All" and the shop's top categories
        assertTrue(await(() -> forYou.mAdapter.getItems().size() == 10));
        // 9001 leads because the list is newest first.
        assertEquals(9001, forYou.mAdapter.getItems().get(0).getFeedId());
        assertTrue(forYou.layoutBinding.tabLayout.getTabCount() > 1);

        // Only rows laid out at this moment are returned, so the first visible row is used.
        // Clicking its mCommentIcon is expected to record a like, which the liked() wait then
        // proves.
        List<AbstractFeedItemBinding> rows = rows(forYou.layoutBinding.listView, AbstractFeedItemBinding.class);
        assertFalse(rows.isEmpty());
        // The feed id is read from the row's own binding, not from the adapter, so the check
        // follows whichever feed that row shows.
        long feedId = rows.get(0).getFeed().getFeedId();
        rows.get(0).mCommentIcon.performClick();
        assertTrue(await(() -> liked(m, feedId)));
    }

    @Test
    public void forYouKeywordSearch() {
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        ForYouFragment forYou = page(feedTab(main), ForYouFragment.class);
        assertTrue(await(() -> forYou.mAdapter.getItems().size() == 10));
        // The search is set off by the right icon, not by the keyboard action. The full first page
        // is awaited first, so the drop to two rows can only come from the search.
        forYou.layoutBinding.searchEdit.setText("denim");
        forYou.layoutBinding.rightIcon.performClick();
        // #Denim: 9002 and 9008
        assertTrue(await(() -> forYou.mAdapter.getItems().size() == 2));
    }

    @Test
    public void followingShowsTheFeedsOfFollowedAccounts() {
        Store.Member m = signedInMember();
        // The follow goes straight to the server endpoint before the main screen starts, so no UI
        // is involved in creating it.
        post("feed/influencer/follow.htm", "memberId", String.valueOf(m.id), "influencerId", "303");
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        HomeTabFragment tab = feedTab(main);
        // Selecting page 0 creates FollowingFragment. run(300) gives it time to attach before it
        // is looked up.
        tab.layoutBinding.viewPager.setCurrentItem(0);
        run(300);
        FollowingFragment following = page(tab, FollowingFragment.class);
        assertNotNull(following);
        // 303 posted 9003, 9007 and 9010
        assertTrue(await(() -> following.mAdapter.getDataList().size() == 3));
        // 9003 is first of the three feeds by account 303.
        assertEquals(9003, following.mAdapter.getDataList().get(0).getFeedId());
        // the strip: discover entry + the one followed account
        assertEquals(2, following.followingUserAdapter.getItemCount());
    }

    @Test
    public void withNothingFollowedTheFollowingPageRecommendsAccounts() {
        signedInMember();
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        HomeTabFragment tab = feedTab(main);
        tab.layoutBinding.viewPager.setCurrentItem(0);
        run(300);
        FollowingFragment following = page(tab, FollowingFragment.class);
        // With no follows, the page fills its recommended-account list instead; the test expects
        // four accounts there and an empty feed list.
        assertTrue(await(() -> following.recommendUserAdapter.getDataList().size() == 4));
        assertTrue(following.mAdapter.getDataList().isEmpty());
    }

    @Test
    public void messageAndFavouriteIcons() {
        signedInMember();
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        HomeTabFragment tab = feedTab(main);
        // ivRight opens favourites and ivLeft opens messages. nextStarted consumes one queued
        // intent per call, so the click order and the check order must stay paired.
        tab.layoutBinding.titleBar.ivRight.performClick();
        assertEquals(MyMarkedFeedActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tab.layoutBinding.titleBar.ivLeft.performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aGuestTappingFavouritesIsSentToLogin() {
        // With no member signed in, the favourites icon must lead to LoginActivity instead of
        // MyMarkedFeedActivity.
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        HomeTabFragment tab = feedTab(main);
        tab.layoutBinding.titleBar.ivRight.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
