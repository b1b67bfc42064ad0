/*
 * Checks the main screen's Categories tab by starting NewMainActivity, tapping the tab and finding
 * the CategoryFragment among the fragment manager's fragments. The Women page, the first of the
 * tab's categories and a CategoryFragment2, is read through its two adapters. The left adapter
 * lists groups, the right one lists the picked group's tiles, and its footer holds the group's
 * banner. Rows are tapped through view holders, which exist only after layout sizes the recycler
 * view, so each list is laid out before a tap and again after its contents change. Taps that leave
 * the screen are checked through the next started intent.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.SearchActivity;
import com.talvero.store.activity.episodes.EpisodesActivity;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.base.HeaderFooterAdapter;
import com.talvero.store.fragment.CategoryFragment;
import com.talvero.store.fragment.CategoryFragment2;
import com.talvero.store.model.NewCategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The Categories tab of the main screen: top categories, the left column, the tile grid, its banner, its taps. */
@RunWith(AppTestRunner.class)
public class CategoryTabTest {

    private static CategoryFragment openTab(NewMainActivity main) {
        // The tab is built in response to the click; run(300) lets it attach before the fragments
        // are scanned.
        main.findViewById(R.id.mCategoriesLay).performClick();
        run(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) return (CategoryFragment) f;
        }
        // Fails the test with a clear message instead of a ClassCastException or a null further
        // on.
        throw new AssertionError("no Categories tab");
    }

    private static List<String> names(HeaderFooterAdapter<NewCategoryBean> adapter) {
        List<String> out = new ArrayList<>();
        for (NewCategoryBean b : adapter.getItems()) out.add(b.getDisplayName());
        return out;
    }

    @Test
    public void categoriesTabShowsTopCategoriesGroupsTilesAndBanner() {
        NewMainActivity main = start(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        CategoryFragment tab = openTab(main);
        TabLayout tabs = tab.getView().findViewById(R.id.tabLayout);
        // The top categories arrive from the server, so the tab count is awaited before the names
        // are read.
        assertTrue(await(() -> tabs.getTabCount() == 3));
        List<String> tops = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) tops.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(List.of("Women", "Men", "Kids"), tops);

        // Women: the product groups, then the Edits group; the first group's tiles on the right.
        CategoryFragment2 women = (CategoryFragment2) tab.getCategories().get(0);
        // Both the adapter's creation and its four groups arrive later, hence the null check
        // inside the wait.
        assertTrue(await(() -> women.getLeftAdapter() != null && women.getLeftAdapter().getItems().size() == 4));
        assertEquals(List.of("Tops", "Dresses", "Bottoms", "Edits"), names(women.getLeftAdapter()));
        assertEquals(List.of("T-Shirts", "Blouses & Cardigans"), names(women.getRightAdapter()));

        // Picking Edits shows its tiles and the banner of its advert position under them.
        RecyclerView left = women.getView().findViewById(R.id.recyclerView_left);
        layout(left);
        // Position 3 is Edits, in the order just asserted; without the layout call above, this
        // holder would be null.
        left.findViewHolderForAdapterPosition(3).itemView.performClick();
        run(200);
        assertEquals(List.of("Shop by category", "Summer Sale", "Size guide"), names(women.getRightAdapter()));
        // The banner arrives after the tiles, so it is awaited; the one child in the footer is the
        // banner view.
        assertTrue(await(() -> women.getRightAdapter().getFooterLayout() != null && women.getRightAdapter().getFooterLayout().getChildCount() == 1));
    }

    @Test
    public void aGroupWithoutAnAdvertPositionShowsNoBannerLeftFromTheGroupBefore() {
        NewMainActivity main = start(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        CategoryFragment2 women = (CategoryFragment2) openTab(main).getCategories().get(0);
        assertTrue(await(() -> women.getLeftAdapter() != null && women.getLeftAdapter().getItems().size() == 4));
        RecyclerView left = women.getView().findViewById(R.id.recyclerView_left);
        layout(left);
        left.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Edits is picked first so that the footer holds a banner; switching groups must then
        // remove it.
        assertTrue(await(() -> women.getRightAdapter().getFooterLayout() != null && women.getRightAdapter().getFooterLayout().getChildCount() == 1));

        // Tops has no advert position.
        left.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(200);
        // Zero children means the footer was cleared, not left holding the Edits banner.
        assertEquals(0, women.getRightAdapter().getFooterLayout().getChildCount());
    }

    @Test
    public void tilesOpenTheirPagesAndTheSearchBoxOpensSearch() {
        NewMainActivity main = start(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        CategoryFragment tab = openTab(main);
        CategoryFragment2 women = (CategoryFragment2) tab.getCategories().get(0);
        assertTrue(await(() -> women.getLeftAdapter() != null && women.getLeftAdapter().getItems().size() == 4));
        RecyclerView grid = women.getView().findViewById(R.id.recyclerView_right);
        // The grid still shows the tiles of the first group, as asserted in the first test.
        layout(grid);

        // A product category tile opens its product list.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FilterProductListActivity.class.getName(), next.getComponent().getClassName());
        NewCategoryBean tile = next.getParcelableExtra("categoryBean");
        assertEquals("111", tile.getCmsTypeId());

        // An episodes tile (Edits > Shop by category) opens the episodes page with the left column.
        RecyclerView left = women.getView().findViewById(R.id.recyclerView_left);
        layout(left);
        left.findViewHolderForAdapterPosition(3).itemView.performClick();
        run(200);
        // The grid's rows changed to the Edits tiles, so it is laid out again before its first
        // holder is taken.
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(EpisodesActivity.class.getName(), next.getComponent().getClassName());
        // The episodes page receives the whole left column, all four groups, under the extra key
        // categroys.
        assertEquals(4, next.getParcelableArrayListExtra("categroys").size());

        // The search box sits on the tab's own view, not on a category page.
        tab.getView().findViewById(R.id.layout_search).performClick();
        next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
