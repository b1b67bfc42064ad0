/*
 * Opens the best sellers and app-exclusive screens with plain intents and waits until each one has
 * loaded its category tabs from the server and filled the first tab's product list. Both tests
 * share one readiness check: it looks at the view pager's adapter and at the RecyclerView of that
 * adapter's first fragment.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.await;
import static com.talvero.store.home.HomeTestSupport.start;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.home.BestSellersActivity;
import com.talvero.store.activity.home.ExclusiveActivity;
import com.talvero.store.adapter.TabFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The older home's best sellers and app-exclusive screens, opened with the intents of their home menu. */
@RunWith(AppTestRunner.class)
public class HomeListsTest {

    /** True once the screen's category tabs are there and the first ("All") lists its products. */
    private static boolean firstTabListsProducts(Activity a) {
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // Returns false until the adapter is set and holds the "All" tab plus at least one
        // category, so await keeps polling meanwhile.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() < 2) return false;
        // The first page's root view is cast to a RecyclerView; getView stays null until that
        // fragment has created its view, which the next line checks.
        RecyclerView list = (RecyclerView) ((TabFragmentAdapter) pager.getAdapter()).getItem(0).getView();
        // An empty product list counts as not loaded yet.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    @Test
    public void bestSellersListTheirCategoriesProducts() {
        BestSellersActivity a = start(BestSellersActivity.class, new Intent(app(), BestSellersActivity.class)).get();
        assertTrue(await(() -> firstTabListsProducts(a)));
    }

    @Test
    public void appExclusivesListTheirCategoriesProducts() {
        ExclusiveActivity a = start(ExclusiveActivity.class, new Intent(app(), ExclusiveActivity.class)).get();
        assertTrue(await(() -> firstTabListsProducts(a)));
    }
}
