/*
 * Checks that deep links and adverts open the right screens with the right extras. The link and
 * launch-advert tests start the main screen with a crafted intent, and openedBy then returns the
 * first started screen that is neither the main screen nor an update screen. The advert-type test
 * calls AdvertClickHandler directly on a running main screen and reads each started intent off the
 * queue in order, so its steps depend on one another. advert builds the AdvertBean each case needs
 * from a link type, id and url.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.await;
import static com.talvero.store.home.HomeTestSupport.className;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.nextStarted;
import static com.talvero.store.home.HomeTestSupport.run;
import static com.talvero.store.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.DiyThematicActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.activity.home.GameplayCenter;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewCategoryBean;

import app.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Deep links (IntentRouter) and adverts (AdvertClickHandler) open their screens. */
@RunWith(AppTestRunner.class)
public class LinksTest {

    @Before
    public void setUp() {
        // Drops intents left by earlier tests so openedBy and nextStarted see only this test's
        // screens.
        clearStarted();
    }

    private static Intent openedBy(Intent launch) {
        start(NewMainActivity.class, launch);
        // the main screen itself starts nothing else for a plain start; the routed screen is the one started
        for (Intent next = nextStarted(1500); next != null; next = nextStarted(300)) {
            String cls = className(next);
            // Skips the main screen and any class ending in UpdateActivity; null means no other
            // screen was started within those waits.
            if (cls != null && !cls.equals(NewMainActivity.class.getName()) && !cls.endsWith("UpdateActivity")) return next;
        }
        return null;
    }

    private static AdvertBean advert(int linkType, String linkTypeId, String url) {
        AdvertBean a = new AdvertBean();
        // 900 plus the link type gives each advert type its own id, for example 905 for type 5.
        a.setAdId(900 + linkType);
        a.setTitle("Advert " + linkType);
        a.setLinkType(linkType);
        a.setLinkTypeId(linkTypeId);
        a.setUrl(url);
        return a;
    }

    @Test
    public void productAndCategoryLinksOpenTheirScreens() {
        // A product link carries the id as its path, which arrives as the ProductId extra.
        Intent product = openedBy(new Intent(Intent.ACTION_VIEW, Uri.parse("shopco://product/1004")).setClass(app(), NewMainActivity.class));
        assertEquals(ProductDetailActivity.class.getName(), className(product));
        assertEquals("1004", product.getStringExtra("ProductId"));

        Intent category = openedBy(new Intent(Intent.ACTION_VIEW, Uri.parse("shopco://Category/12")).setClass(app(), NewMainActivity.class));
        assertEquals(FilterProductListActivity.class.getName(), className(category));
        NewCategoryBean bean = category.getParcelableExtra("categoryBean");
        // A category link opens the filtered list with cmsType 1 and the path's id as cmsTypeId.
        assertEquals(1, bean.getCmsType());
        assertEquals("12", bean.getCmsTypeId());

        Intent web = openedBy(new Intent(Intent.ACTION_VIEW,
                Uri.parse("shopco://m.sc.example/open?WhereTogo=ProductDetailActivity&params=2003")).setClass(app(), NewMainActivity.class));
        assertEquals("2003", web.getStringExtra("ProductId"));
    }

    @Test
    public void aLinkWithoutAnIdOpensNothing() {
        // With no id after "product/", no screen apart from the main and update screens may be
        // started.
        assertNull(openedBy(new Intent(Intent.ACTION_VIEW, Uri.parse("shopco://product/")).setClass(app(), NewMainActivity.class)));
    }

    @Test
    public void aLaunchAdvertOpensItsThemePage() {
        Intent launch = new Intent(app(), NewMainActivity.class)
                .putExtra("FromHomeLaunch", true)
                .putExtra("AdvertBean", advert(3, "eventd/summer-sale", "/eventd/summer-sale"));
        Intent theme = openedBy(launch);
        assertEquals(DiyThematicActivity.class.getName(), className(theme));
        // The theme page receives only the last segment, "summer-sale", as customUrl.
        assertEquals("summer-sale", theme.getStringExtra("customUrl"));
    }

    @Test
    public void advertTypesOpenListSearchProductWebAndGameCentre() {
        NewMainActivity main = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class)).get();
        // Drops the intents of the main screen's own start, so the queue holds only what the
        // advert clicks start.
        clearStarted();

        AdvertClickHandler.handleAdvertClick(main, advert(1, "2", ""));
        Intent list = nextStarted(500);
        assertEquals(FilterProductListActivity.class.getName(), className(list));
        assertEquals("2", ((NewCategoryBean) list.getParcelableExtra("categoryBean")).getCmsTypeId());

        // A search advert passes its keyword url-encoded; the list it opens finds what a typed "summer dress" finds.
        AdvertClickHandler.handleAdvertClick(main, advert(4, "summer dress", ""));
        // The search intent is actually started, so the list's server results are checked rather
        // than only its extras.
        RecyclerView found = start(FilterProductListActivity.class, nextStarted(500)).get().findViewById(R.id.mRecyclerView);
        assertTrue(await(() -> !((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().isEmpty()));
        // Drops whatever the search list started, so the product advert's intent is the next one
        // read.
        clearStarted();

        AdvertClickHandler.handleAdvertClick(main, advert(5, "1004", "/product/floral-print-maxi-dress-p1004.html"));
        Intent product = nextStarted(500);
        assertEquals(ProductDetailActivity.class.getName(), className(product));
        assertEquals("1004", product.getStringExtra("ProductId"));

        AdvertClickHandler.handleAdvertClick(main, advert(6, "", "/promotion/summer-sale.html"));
        Intent web = nextStarted(500);
        assertEquals(WebViewActivity.class.getName(), className(web));
        assertTrue(web.getStringExtra("content"), web.getStringExtra("content").contains("/promotion/summer-sale.html"));

        AdvertClickHandler.handleAdvertClick(main, advert(9, "", "http://127.0.0.1/game/center.html?g=1"));
        Intent game = nextStarted(500);
        assertEquals(GameplayCenter.class.getName(), className(game));
        // The advert url already has "?g=1", so the cookie id is appended with "&" and must equal
        // the app's cookie.
        assertTrue(game.getStringExtra("content").contains("&cookieId=" + AppUtils.getCookieId(app())));

        AdvertClickHandler.handleAdvertClick(main, advert(7, "", ""));
        // Type 7 starts no screen; after 300 ms of running, the main screen's Me tab must be
        // checked.
        run(300);
        assertTrue(((CheckBox) main.findViewById(R.id.mMeCheck)).isChecked());
    }
}
