/*
 * Drives FeedDetailsActivity through the same FeedDetailsActivity.start call the feed lists use.
 * The intent that call queues is caught and launched under Robolectric. The tests then check the
 * screen's adapters, the like, favourite and translate actions, and the intents to the image
 * preview, to login and to the video screen. Likes and favourites are checked both on the screen's
 * FeedBean and in the server store, keyed memberId:feedId. Each test signs out in @After, so a
 * member signed in by one test never carries into the next.
 */
package com.talvero.store.feed;

import static com.talvero.store.feed.FeedTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.emarsys.Emarsys;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.FeedDetailsActivity;
import com.talvero.store.activity.FeedVideoActivity;
import com.talvero.store.activity.ImagePreviewActivity;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.model.FeedBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J78: a feed's detail, opened as the feed lists open it (FeedDetailsActivity.start). */
@RunWith(AppTestRunner.class)
public class FeedDetailTest {

    @After
    public void tearDown() {
        signOut();
    }

    /**
     * start only fires an intent, which getNextStartedActivity takes from the application's queue.
     * The component check catches a video feed, which start routes to FeedVideoActivity instead.
     * Waiting for products means the detail request has answered before any test reads the screen.
     */
    private FeedDetailsActivity open(long feedId) {
        FeedBean bean = feed(feedId);
        FeedDetailsActivity.Companion.start(app(), bean);
        Intent intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedDetailsActivity.class.getName(), intent.getComponent().getClassName());
        FeedDetailsActivity a = start(FeedDetailsActivity.class, intent);
        assertTrue("detail loaded", await(() -> a.productAdapter.getItemCount() > 0));
        return a;
    }

    @Test
    public void detailShowsPicturesProductsAndHashtags() {
        // The recommendation service (its stand-in) names the products viewed besides the feed's first one.
        Emarsys.getPredict().trackItemView("1007");
        // The product view is tracked before the screen opens, so the recommendation request made
        // by the detail can see it. Per the asserts, 9002 has two pictures, two products and two
        // hashtags.
        FeedDetailsActivity a = open(9002);
        assertEquals(2, a.imageAdapter.getItemCount());
        assertEquals(2, a.productAdapter.getItemCount());
        assertEquals(2, a.tagAdapter.getItemCount());
        assertEquals("Une blouse en lin et un jean droit : simple et chic.", a.layoutBinding.contentText.getText().toString());
        // Recommendations are filled after the detail, so they get their own wait. 1007 comes
        // first because it is the product whose view was tracked above.
        assertTrue("recommendations shown", await(() -> a.recommendAdapter.getItemCount() > 0));
        assertEquals("1007", a.recommendAdapter.getItems().get(0).getProductId());
        assertEquals(View.VISIBLE, a.layoutBinding.recommendLabel.getVisibility());
    }

    @Test
    public void likeAndFavouriteAreKeptOnTheServer() {
        Store.Member m = signedInMember();
        FeedDetailsActivity a = open(9004);
        // The count is read before the click, so the +1 can be checked once the liked flag turns
        // 1. For example, 5 likes before means 6 after.
        int before = a.feedBean.getLikeNum();
        a.findViewById(R.id.iv_thumb).performClick();
        assertTrue(await(() -> liked(m, 9004)));
        // The server store and the screen's bean are awaited separately, because the bean changes
        // only once the app handles the reply.
        assertTrue(await(() -> a.feedBean.getLiked() == 1));
        assertEquals(before + 1, a.feedBean.getLikeNum());
        a.findViewById(R.id.iv_favorite).performClick();
        assertTrue(await(() -> favorited(m, 9004)));
        // A second click on the same thumb toggles the like off again on the server.
        a.findViewById(R.id.iv_thumb).performClick();
        assertTrue(await(() -> !liked(m, 9004)));
    }

    @Test
    public void translateShowsTheTextInTheAppLanguage() {
        FeedDetailsActivity a = open(9002);
        // The translated line appears in its own view, contentLangText, next to the original text;
        // it is hidden until the reply arrives.
        a.findViewById(R.id.tv_translation).performClick();
        assertTrue(await(() -> a.layoutBinding.contentLangText.getVisibility() == View.VISIBLE));
        assertEquals("A linen blouse and straight jeans: simple and chic.", a.layoutBinding.contentLangText.getText().toString());
    }

    @Test
    public void aPictureOpensThePreview() {
        FeedDetailsActivity a = open(9001);
        // This calls the image adapter's click listener directly for position 1, rather than
        // swiping to and tapping a page. The preview gets that position and the whole picture
        // list, which for 9001 has three entries.
        a.imageAdapter.getItemClickListener().onItemClick(a.layoutBinding.pager, 1);
        Intent next = nextStarted(a);
        assertNotNull(next);
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(3, ((java.util.List<?>) next.getSerializableExtra("list")).size());
    }

    @Test
    public void aGuestIsSentToLoginAndNothingIsLiked() {
        // No member is signed in, so the thumb click must start LoginActivity. After run(300),
        // neither the bean nor any memberId:9005 key in the store may show a like.
        FeedDetailsActivity a = open(9005);
        a.findViewById(R.id.iv_thumb).performClick();
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        run(300);
        assertEquals(0, a.feedBean.getLiked());
        assertFalse(store().feedLikes.stream().anyMatch(k -> k.endsWith(":9005")));
    }

    @Test
    public void aVideoFeedOpensTheVideoScreen() {
        // 9003 is a video feed, so start routes it to FeedVideoActivity. Only the intent is
        // checked; that activity is never launched here.
        FeedDetailsActivity.Companion.start(app(), feed(9003));
        Intent intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedVideoActivity.class.getName(), intent.getComponent().getClassName());
    }
}
