/*
 * Robolectric tests of three screens reached from adverts and floors: the theme page, the flash
 * sale and the game centre's web view. The theme and flash-sale tests call the screen's own
 * companion start or launch method, take the intent it fired with nextStarted, and build the
 * activity from that intent, so both the building of the intent and the screen's reading of it are
 * covered. Server-driven content is awaited. The game-centre tests build their intents by hand and
 * inspect what the web view loaded through its shadow. A parsing test checks the flash-sale
 * product bean on its own.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.await;
import static com.talvero.store.home.HomeTestSupport.className;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.nextStarted;
import static com.talvero.store.home.HomeTestSupport.registered;
import static com.talvero.store.home.HomeTestSupport.signIn;
import static com.talvero.store.home.HomeTestSupport.signOut;
import static com.talvero.store.home.HomeTestSupport.start;
import static com.talvero.store.home.HomeTestSupport.seedObject;
import static com.talvero.store.home.HomeTestSupport.store;
import static com.talvero.store.home.HomeTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.DiyThematicActivity;
import com.talvero.store.activity.FlashSaleActivity;
import com.talvero.store.activity.home.GameplayCenter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.FlashSaleProductBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The theme page, the flash sale and the game centre, as the adverts and floors open them. */
@RunWith(AppTestRunner.class)
public class ThemeSaleGameTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of the launch that nextStarted is expected to return.
        clearStarted();
    }

    @Test
    public void themePageShowsItsTitleSectionTabsAndGroupProducts() {
        DiyThematicActivity.Companion.start(app(), "summer-sale", null);
        Intent intent = nextStarted(500);
        assertEquals(DiyThematicActivity.class.getName(), className(intent));
        DiyThematicActivity page = start(DiyThematicActivity.class, intent).get();
        // The tab count is awaited because the sections come from the server; summer-sale is
        // expected to have three.
        assertTrue(await(() -> page.layoutBinding.tabLayout.getTabCount() == 3));
        List<String> texts = new ArrayList<>();
        // The title is searched among every TextView in the title bar, not in one fixed view.
        for (TextView t : views(page.layoutBinding.titleBar, TextView.class)) texts.add(t.getText().toString());
        assertTrue(texts.toString(), texts.contains("Summer sale"));
        assertEquals("Dresses", page.layoutBinding.tabLayout.getTabAt(0).getText().toString());
        // both product floors list their group's products (4 each on the server)
        int groupSize = ((List<?>) seedObject("featureGroups").get("3101")).size();
        // A list counts once it holds at least as many items as the group read from the seed data
        // under featureGroups/3101, so the test follows the seed rather than a fixed number.
        assertTrue(await(() -> {
            int lists = 0;
            for (RecyclerView r : views(page.layoutBinding.scrollerLayout, RecyclerView.class)) {
                if (r.getAdapter() != null && r.getAdapter().getItemCount() >= groupSize) lists++;
            }
            return lists >= 2;
        }));
    }

    @Test
    public void unknownThemePageShowsNothing() {
        DiyThematicActivity.Companion.start(app(), "no-such-page", null);
        DiyThematicActivity page = start(DiyThematicActivity.class, nextStarted(500)).get();
        // There is nothing to await for an unknown page, so the test waits a fixed time and then
        // checks that no floor was added.
        HomeTestSupport.run(1500);
        assertEquals(0, page.layoutBinding.scrollerLayout.getChildCount());
    }

    @Test
    public void flashSaleListsTheOpenSalesAndTheCurrentSalesProducts() {
        FlashSaleActivity.Companion.launch(app(), 0);
        Intent intent = nextStarted(500);
        assertEquals(FlashSaleActivity.class.getName(), className(intent));
        FlashSaleActivity sale = start(FlashSaleActivity.class, intent).get();
        assertTrue(await(() -> sale.layoutBinding.listView.getAdapter() != null
                && sale.layoutBinding.listView.getAdapter().getItemCount() == 2));
        // both sessions are drawn side by side
        assertTrue(await(() -> sale.layoutBinding.listView.getChildCount() == 2));
        // After loading, the screen must settle on event 71, and its product adapter must fill for
        // that event.
        assertEquals(71, sale.getEventId());
        assertTrue(await(() -> sale.productAdapter.getItemCount() > 0));
    }

    @Test
    public void flashSaleProductsReadTheRateTheServerDocuments() {
        // parsed as the home screen's flash sale parses the server's products
        List<FlashSaleProductBean> products = JSON.parseArray(
                "[{\"productId\":\"12648084\",\"rate\":9999999999999}]", FlashSaleProductBean.class);
        // 9999999999999 lies beyond int range, so the bean must hold the rate as a long for it to
        // parse unchanged.
        assertEquals(9999999999999L, products.get(0).getRate());
    }

    @Test
    public void gameCentreLoadsTheGamePage() {
        String url = "http://127.0.0.1/game/center.html?g=1&type=app&cookieId=abc&lang_cookie=en-uk";
        GameplayCenter game = start(GameplayCenter.class, new Intent(app(), GameplayCenter.class)
                .putExtra("gameCenterl", "http://127.0.0.1/game/center.html?g=1").putExtra("content", url)).get();
        WebView web = game.findViewById(R.id.webView);
        // The full content url, query included, must be loaded exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gameCentreLoginLinkWithoutForwardLoadsTheLoginPageOnceSignedIn() {
        signOut();
        String url = "http://127.0.0.1/game/center.html?g=1";
        GameplayCenter game = start(GameplayCenter.class, new Intent(app(), GameplayCenter.class)
                .putExtra("gameCenterl", url).putExtra("content", url)).get();
        WebView web = game.findViewById(R.id.webView);
        // The client must intercept the login url (returning true) and open the login screen for a
        // result.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/member/login.html"));
        Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
        signIn(registered());
        shadowOf(game).receiveResult(login, Activity.RESULT_OK, new Intent());
        // Once the member is signed in and the login screen returns OK, the web view should load a
        // page starting with AppConfig.loginUrl.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(AppConfig.loginUrl));
        // Signing out again leaves no login behind for the next test.
        signOut();
    }
}
