/*
 * Opens MyMarkedFeedActivity, after posting likes or favourites for a new member straight to the
 * server, and checks which feeds it lists. The like list is edited through the title-bar icon, a
 * row pick, the delete button and a confirm dialog. Deleting one feed must remove only that like
 * from the store and the list. With the isFavorite extra, the same screen lists favourites only.
 */
package com.talvero.store.feed;

import static com.talvero.store.feed.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.MyMarkedFeedActivity;

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractFeedItemBinding;
import app.binding.StatsBaseBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

/** J82: my liked and favourite feeds, and deleting one (MyMarkedFeedActivity as the feed tab's favourites icon opens it). */
@RunWith(AppTestRunner.class)
public class MyMarkedFeedTest {

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void likedFeedsAreListedAndOneIsDeleted() {
        Store.Member m = signedInMember();
        // Likes are posted directly, so the screen's first request already finds two feeds.
        post("feed/feed/like.htm", "memberId", String.valueOf(m.id), "feedId", "9001");
        post("feed/feed/like.htm", "memberId", String.valueOf(m.id), "feedId", "9007");

        MyMarkedFeedActivity a = start(MyMarkedFeedActivity.class, new Intent(app(), MyMarkedFeedActivity.class));
        assertTrue(await(() -> a.mAdapter.getItems().size() == 2));
        // 9001 is first of the two liked feeds.
        assertEquals(9001, a.mAdapter.getItems().get(0).getFeedId());

        // edit mode, pick the first feed, delete it and confirm
        a.layoutBinding.titleBar.ivRight.performClick();
        // run(200) lets edit mode rebind the rows before they are read.
        run(200);
        List<AbstractFeedItemBinding> rows = rows(a.layoutBinding.recyclerView, AbstractFeedItemBinding.class);
        assertFalse(rows.isEmpty());
        // In edit mode, the row's mLikeIcon is expected to select that row, which
        // getSelectedPosition then shows as 0.
        rows.get(0).mLikeIcon.performClick();
        assertEquals(0, a.mAdapter.getSelectedPosition());
        a.findViewById(R.id.tv_enter).performClick();
        // The confirm dialog's content view has the StatsBaseBinding layout as its first child;
        // label3 on it confirms the delete.
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        StatsBaseBinding tips = DataBindingUtil.getBinding(content.getChildAt(0));
        tips.label3.performClick();
        assertTrue(await(() -> !liked(m, 9001)));
        assertTrue(await(() -> a.mAdapter.getItems().size() == 1));
        assertEquals(9007, a.mAdapter.getItems().get(0).getFeedId());
        // 9007 is still liked, which shows the delete touched only the selected feed.
        assertTrue(liked(m, 9007));
    }

    @Test
    public void favouritesAreTheirOwnList() {
        Store.Member m = signedInMember();
        post("feed/feed/favorite.htm", "memberId", String.valueOf(m.id), "feedId", "9002");
        post("feed/feed/like.htm", "memberId", String.valueOf(m.id), "feedId", "9003");
        // Feed 9003 was liked, not favourited, so the favourites list must show 9002 alone.
        Intent intent = new Intent(app(), MyMarkedFeedActivity.class).putExtra("isFavorite", true);
        MyMarkedFeedActivity a = start(MyMarkedFeedActivity.class, intent);
        assertTrue(await(() -> a.mAdapter.getItems().size() == 1));
        assertEquals(9002, a.mAdapter.getItems().get(0).getFeedId());
    }
}
