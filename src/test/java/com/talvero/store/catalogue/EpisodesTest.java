/*
 * Starts EpisodesActivity the way the Categories tab does for the Women tab's Shop by category
 * tile, but builds its extras directly. womenColumn reads the category tree from the test backend
 * over plain HTTP, outside the app, and passes Women's children as the left column. The test then
 * reads the tab names, the first tab's sub-category grid and the Edits tab's featured products,
 * each from the adapter of its fragment's recycler view. Fragments are looked up in the activity's
 * fragment manager, so a page must have been created before its fragment can be found.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.episodes.EpisodesActivity;
import com.talvero.store.activity.episodes.EpisodesFeaturedFragment;
import com.talvero.store.activity.episodes.EpisodesListFragment;
import com.talvero.store.model.EpisodesBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.model.NewMainProductBean;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestBackend;

/** The category episodes page, started as the Categories tab starts it for the Women tab's "Shop by category" tile. */
@RunWith(AppTestRunner.class)
public class EpisodesTest {

    /** The Women tab's left column, as the Categories tab receives it. */
    private static ArrayList<NewCategoryBean> womenColumn() throws Exception {
        // Built on the backend's base URL, so the request follows wherever the backend listens.
        String url = TestBackend.get().baseUrl() + "cms/category/getCategoryByPid.htm?websiteId=1&deviceType=2&langCode=en-uk&level=2&parentId=1&viewAll=1";
        // A blocking java.net.http request; any I/O failure surfaces as the test's exception.
        String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
        JSONObject root = JSON.parseObject(body);
        // Accepts the payload either wrapped in a data object or bare, so the helper works with
        // either shape of answer.
        JSONObject data = root.containsKey("data") ? root.getJSONObject("data") : root;
        // categories holds a single category, Women, whose children make up the left column.
        NewCategoryBean women = JSON.parseObject(data.getString("categories"), NewCategoryBean.class);
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type.
        return new ArrayList<>(women.getChildrenList());
    }

    @Test
    public void episodesPageShowsOneTabPerCategoryWithFeaturedProductsAndSubCategories() throws Exception {
        ArrayList<NewCategoryBean> column = womenColumn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodesActivity.class);
        intent.putParcelableArrayListExtra("categroys", column);
        intent.putExtra("currentId", 19011);
        EpisodesActivity activity = start(EpisodesActivity.class, intent);

        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(List.of("Tops", "Dresses", "Bottoms", "Edits"), names);

        // First tab (Tops): its sub-categories in a grid.
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // Matched by title rather than position, since the fragment manager's list order need not
        // follow the tabs.
        EpisodesListFragment tops = (EpisodesListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EpisodesListFragment && "Tops".equals(((EpisodesListFragment) f).getTitle())).findFirst().get();
        RecyclerView grid = tops.getView().findViewById(R.id.mEpisodesList);
        // The grid fills from a request, so its size is awaited before the names are read.
        assertTrue(await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 2));
        List<String> subs = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) subs.add(((EpisodesBean) o).getCategoryName());
        assertEquals(List.of("T-Shirts", "Blouses & Cardigans"), subs);

        // The Edits tab (cmsType 8): featured products of Women.
        pager.setCurrentItem(3);
        run(300);
        EpisodesFeaturedFragment edits = (EpisodesFeaturedFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EpisodesFeaturedFragment).findFirst().get();
        RecyclerView products = edits.getView().findViewById(R.id.mTopSellingList);
        // Eight products, all with ids starting 10: the same eight that the Women list holds in
        // ProductListTest.
        assertTrue(await(() -> ((BaseQuickAdapter<?, ?>) products.getAdapter()).getData().size() == 8));
        for (Object o : ((BaseQuickAdapter<?, ?>) products.getAdapter()).getData()) {
            assertTrue(((NewMainProductBean) o).getProductId().toString().startsWith("10"));
        }
    }
}
