/*
 * Drives the home tab of the main screen against the test backend. Expected values come from the
 * server's own seed data, read through seedList and seedObject: floor tabs, floor products, hot
 * keywords and the WhatsApp link. These are compared with what the tab renders. Clicks are checked
 * through the queue of started intents: clearStarted empties it just before a click, so the next
 * nextStarted returns the screen that click opened. setUp and tearDown sign out, so a test is a
 * guest unless it signs in itself.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.await;
import static com.talvero.store.home.HomeTestSupport.className;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.nextStarted;
import static com.talvero.store.home.HomeTestSupport.registered;
import static com.talvero.store.home.HomeTestSupport.run;
import static com.talvero.store.home.HomeTestSupport.signIn;
import static com.talvero.store.home.HomeTestSupport.signOut;
import static com.talvero.store.home.HomeTestSupport.start;
import static com.talvero.store.home.HomeTestSupport.seedList;
import static com.talvero.store.home.HomeTestSupport.seedObject;
import static com.talvero.store.home.HomeTestSupport.store;
import static com.talvero.store.home.HomeTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.AppTestRunner;
import com.talvero.store.TestSupport;
import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.MessageCenterActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.SearchActivity;
import com.talvero.store.activity.WishListActivity;
import com.talvero.store.activity.home.NewUserCouponActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.fragment.HomeFloorFragment;
import com.talvero.store.fragment.HomeFragment;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewUserCouponProducts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The home tab: floor tabs with their floor pages and products, search hint, message and wishlist icons, WhatsApp. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        clearStarted();
        signOut();
    }

    @After
    public void tearDown() {
        signOut();
    }

    private static HomeFragment home(NewMainActivity a) {
        // HomeFragment is looked up among the activity's fragments rather than by tag or id; the
        // loop stops at the first match.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        // Thrown when the main screen holds no HomeFragment, which fails the test at once instead
        // of with a null later on.
        throw new AssertionError("no home tab");
    }

    private static NewMainActivity main() {
        return start(NewMainActivity.class, new Intent(app(), NewMainActivity.class)).get();
    }

    @Test
    public void floorTabsAndTheFirstFloorPageWithItsProductsComeFromTheServer() {
        NewMainActivity a = main();
        HomeFragment home = home(a);
        TabLayout tabs = home.layoutBinding.tabLayout;
        // The same seed the server answers with, so the tab count and names below follow the seed
        // if it changes.
        List<Map<String, Object>> serverTabs = seedList("floorTabs");
        // Tabs arrive from the network, so the count is polled until it equals the seed's size.
        assertTrue(await(() -> tabs.getTabCount() == serverTabs.size()));
        for (int i = 0; i < serverTabs.size(); i++) {
            // Tab i must carry the name of seed entry i, so both the order and the names are
            // checked.
            assertEquals(String.valueOf(serverTabs.get(i).get("name")), tabs.getTabAt(i).getText().toString());
        }
        // page 1 ("For You"): its floors and the products of its product floor ("Trending now", group 501)
        HomeFloorFragment page = (HomeFloorFragment) home.getFragments().get(0);
        // Waits until the first page has laid out at least one floor.
        assertTrue(await(() -> page.layoutBinding.scrollerLayout.getChildCount() > 0));
        List<String> texts = new ArrayList<>();
        for (TextView t : views(page.layoutBinding.scrollerLayout, TextView.class)) texts.add(t.getText().toString());
        assertTrue(texts.toString(), texts.contains("Trending now"));
        assertTrue(await(() -> {
            for (RecyclerView r : views(page.layoutBinding.scrollerLayout, RecyclerView.class)) {
                // A product floor is recognised by an adapter of at least 10 items; smaller lists
                // in the page do not count.
                if (r.getAdapter() != null && r.getAdapter().getItemCount() >= 10) return true;
            }
            return false;
        }));
    }

    @Test
    public void aProductOfAFloorOpensItsDetail() {
        NewMainActivity a = main();
        HomeFloorFragment page = (HomeFloorFragment) home(a).getFragments().get(0);
        RecyclerView[] products = new RecyclerView[1];
        assertTrue(await(() -> {
            for (RecyclerView r : views(page.layoutBinding.scrollerLayout, RecyclerView.class)) {
                // getChildCount > 0 is also required because the click below needs an item view
                // that has been laid out, and a full adapter alone does not guarantee one.
                if (r.getAdapter() != null && r.getAdapter().getItemCount() >= 10 && r.getChildCount() > 0) {
                    products[0] = r;
                    return true;
                }
            }
            return false;
        }));
        // Cleared just before the click, so intents queued while the page loaded are not mistaken
        // for the detail screen.
        clearStarted();
        products[0].getChildAt(0).performClick();
        // Waits up to 1 s for the click to start a screen; null would fail the class check below.
        Intent detail = nextStarted(1000);
        assertEquals(ProductDetailActivity.class.getName(), className(detail));
        // the first product of group 501 on the server
        assertEquals(String.valueOf(((List<?>) seedObject("floorProducts").get("501")).get(0)),
                String.valueOf(detail.getStringExtra("ProductId")));
    }

    @Test
    public void theBannerOfAFloorOpensItsPage() {
        NewMainActivity a = main();
        ViewGroup floors = ((HomeFloorFragment) home(a).getFragments().get(0)).layoutBinding.scrollerLayout;
        TextView[] title = new TextView[1];
        assertTrue(await(() -> {
            // Scans the whole floor tree on every poll and keeps the last TextView titled "Summer
            // collection".
            for (TextView t : views(floors, TextView.class)) if (t.getText().toString().equals("Summer collection")) title[0] = t;
            return title[0] != null;
        }));
        clearStarted();
        // the banner's picture follows its title
        floors.getChildAt(floors.indexOfChild(title[0]) + 1).performClick();
        Intent web = nextStarted(1000);
        assertEquals(WebViewActivity.class.getName(), className(web));
        // Only the path is compared, so whatever comes before it in "content" does not affect the
        // result.
        assertTrue(web.getStringExtra("content").contains("/promotion/summer-sale.html"));
    }

    @Test
    public void theNewUserGiftPageListsTheCouponsWithTheirEndAndTheProductsTheyApplyTo() {
        NewUserCouponActivity a = start(NewUserCouponActivity.class,
                new Intent(app(), NewUserCouponActivity.class).putExtra("advert", new AdvertBean())).get();
        ListView coupons = a.findViewById(R.id.mCouponList), products = a.findViewById(R.id.mProductList);
        // Three coupons and three product groups, both filled by network replies, hence the wait.
        assertTrue(await(() -> coupons.getAdapter().getCount() == 3 && products.getAdapter().getCount() == 3));
        // a welcome coupon given now lasts 30 days
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 24 * 3600 * 1000L));
        // Each coupon must show the range label followed by that end date: three matching text
        // views for three coupons.
        assertEquals(3, TestSupport.textViews(coupons, a.getString(R.string.coupon_rangetime) + end).size());
        // The first product group must list four products.
        assertEquals(4, ((NewUserCouponProducts) products.getAdapter().getItem(0)).getList().size());
    }

    @Test
    public void searchHintWhatsAppAndIconsOfTheTitleBar() {
        NewMainActivity a = main();
        HomeFragment home = home(a);
        List<String> keywords = new ArrayList<>();
        // The search hint must be one of the seeded hot keywords; which one is not fixed, so
        // membership is checked.
        for (Map<String, Object> k : seedList("hotKeywords")) keywords.add(String.valueOf(k.get("keyword")));
        // after 3 s: hot keyword as search hint, and the WhatsApp link of the language on the button
        assertTrue(await(() -> keywords.contains(home.layoutBinding.textView.getText().toString())));
        assertTrue(await(() -> home.layoutBinding.btnWhatsApp.getVisibility() == View.VISIBLE));
        // The button's tag holds the link the click below opens, so both must equal the seed's
        // en-uk entry.
        assertEquals(seedObject("whatsApp").get("en-uk"), home.layoutBinding.btnWhatsApp.getTag());

        // Each nextStarted below takes one intent off the queue, so the clicks and checks must
        // stay in this order.
        clearStarted();
        home.layoutBinding.contentLayout.performClick();
        assertEquals(SearchActivity.class.getName(), className(nextStarted(1000)));
        home.layoutBinding.ivFavorite.performClick();
        assertEquals(WishListActivity.class.getName(), className(nextStarted(1000)));
        // messages need a member: a guest is sent to log in
        home.layoutBinding.ivMessage.performClick();
        assertEquals(LoginActivity.class.getName(), className(nextStarted(1000)));
        home.layoutBinding.btnWhatsApp.performClick();
        Intent whatsApp = nextStarted(1000);
        // WhatsApp is reached with a VIEW intent whose data is the link itself, not with a
        // component in the app.
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals(seedObject("whatsApp").get("en-uk"), whatsApp.getDataString());
    }

    @Test
    public void membersSeeTheirUnreadCountAndOpenTheirMessages() {
        Store.Member m = registered();
        signIn(m);
        int unread = 0;
        for (Store.Message msg : store().messages) if (msg.memberId == m.id && !msg.read) unread++;
        // Copied into a local that is never reassigned so the lambda below can capture it.
        int expected = unread;
        NewMainActivity a = main();
        HomeFragment home = home(a);
        TextView badge = home.layoutBinding.getRoot().findViewById(R.id.tv_unread_count);
        // A member with no unread messages skips the badge check; only opening the message center
        // is tested then.
        if (expected > 0) {
            assertTrue(await(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(String.valueOf(expected))));
        }
        clearStarted();
        // Signed in, so the same icon that sent the guest to log in opens the message center.
        home.layoutBinding.ivMessage.performClick();
        assertEquals(MessageCenterActivity.class.getName(), className(nextStarted(1000)));
    }
}
