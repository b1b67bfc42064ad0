/*
 * Starts FilterProductListActivity with the extras its callers use: searchContent for a search, or
 * categoryBean for a category tile (cmsType 1) or a promotion tile (cmsType 2). Results are read
 * from the adapter of the activity's recycler view and awaited, because they arrive by request.
 * Sorting goes through the drop-down opened by the sort row, reached via the activity's private
 * topDownView field. Filtering goes through the filter drawer's property list and value grid.
 * Price order is checked with paid: the promotion price when there is one, the list price
 * otherwise.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.globalview.NewFilterProductDrawerView;
import com.talvero.store.model.FilterProductBean;
import com.talvero.store.model.NewCategoryBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Product list of a category, a promotion or a search (FilterProductListActivity, started as its callers start it). */
@RunWith(AppTestRunner.class)
public class ProductListTest {

    private static FilterProductListActivity open(Intent intent) {
        return start(FilterProductListActivity.class, intent);
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), FilterProductListActivity.class);
    }

    /** A category tile as the Categories tab passes it: cmsType and cmsTypeId as the server sent them. */
    private static NewCategoryBean category(int cmsType, String cmsTypeId, String name, String url) {
        // Only the fields the list reads from a tile are set: cmsType, cmsTypeId, name and url.
        NewCategoryBean bean = new NewCategoryBean();
        bean.setCmsType(cmsType);
        bean.setCmsTypeId(cmsTypeId);
        bean.setDisplayName(name);
        bean.setUrl(url);
        return bean;
    }

    @SuppressWarnings("unchecked")
    private static List<FilterProductBean> products(FilterProductListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        return (List<FilterProductBean>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> ids(List<FilterProductBean> products) {
        List<String> out = new ArrayList<>();
        for (FilterProductBean p : products) out.add(p.getProductId());
        return out;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so a field
        // declared in a parent class throws NoSuchFieldException; setAccessible allows reading a
        // private field.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void searchListsTheMatchingProducts() {
        Intent intent = intent();
        intent.putExtra("searchContent", "dress");
        FilterProductListActivity activity = open(intent);
        assertTrue(await(() -> products(activity).size() > 0));
        // Every result must contain the search word in its name, ignoring case.
        for (FilterProductBean p : products(activity)) assertTrue(p.getProductName().toLowerCase().contains("dress"));
        // The title shows the search with the server's count.
        String title = ((android.widget.TextView) activity.findViewById(R.id.mTitleText)).getText().toString();
        // With N results the title reads dress (N), so the count shown must equal the list's size.
        assertEquals("dress (" + products(activity).size() + ")", title);
    }

    private static double paid(FilterProductBean p) {
        // A promotion price above 0 wins; otherwise the list price is used, e.g. a promotion of 0
        // with a price of 49.99 gives 49.99.
        return p.getPromotionsPriceRate() > 0 ? p.getPromotionsPriceRate() : p.getProductPriceRate();
    }

    private static void pickSort(FilterProductListActivity activity, int position) throws Exception {
        activity.findViewById(R.id.mPopularLay).performClick();
        // The drop-down view is read from its private field after the click has opened it.
        View topDown = (View) field(activity, "topDownView");
        ListView options = topDown.findViewById(R.id.mDataList);
        // Positions follow the drop-down's option order: 2 is Price: low to high and 3 is high to
        // low.
        options.performItemClick(null, position, position);
    }

    @Test
    public void categoryListHoldsItsProductsAndSortsByPrice() throws Exception {
        Intent intent = intent();
        intent.putExtra("categoryBean", category(1, "1", "Women", "/c/women-1"));
        FilterProductListActivity activity = open(intent);
        // Women holds the eight 100x products of the seed catalogue.
        assertTrue(await(() -> products(activity).size() == 8));
        for (String id : ids(products(activity))) assertTrue(id.startsWith("10"));

        // Sort: open the drop-down and tap "Price: low to high" (position 2), then "Price: high to low" (3).
        pickSort(activity, 2);
        // Ascending means no price exceeds the one after it; equal neighbours are allowed.
        assertTrue(await(() -> {
            List<FilterProductBean> list = products(activity);
            if (list.size() != 8) return false;
            for (int i = 1; i < list.size(); i++) if (paid(list.get(i - 1)) > paid(list.get(i))) return false;
            return true;
        }));
        List<String> ascending = ids(products(activity));
        pickSort(activity, 3);
        assertTrue(await(() -> {
            List<String> now = ids(products(activity));
            // Descending is checked loosely: the first price must be at least the last, and the
            // first id must be the one that came last in ascending order. Ties could place the
            // other rows differently.
            List<String> reversed = new ArrayList<>(ascending);
            java.util.Collections.reverse(reversed);
            return now.size() == 8 && paid(products(activity).get(0)) >= paid(products(activity).get(7)) && now.get(0).equals(reversed.get(0));
        }));
        // The sort row's label shows the option chosen.
        assertEquals("Price: high to low", ((android.widget.TextView) activity.findViewById(R.id.mPopularName)).getText().toString());
    }

    @Test
    public void filterDrawerNarrowsTheListToTheTickedColour() throws Exception {
        Intent intent = intent();
        intent.putExtra("categoryBean", category(1, "1", "Women", "/c/women-1"));
        FilterProductListActivity activity = open(intent);
        assertTrue(await(() -> products(activity).size() > 0));
        int all = products(activity).size();
        // The filter button is shown here; the no-match search shows it hidden when there is
        // nothing to filter.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mFilterLay).getVisibility());

        // Open the drawer, pick the first property (colours) and tick its first value.
        activity.findViewById(R.id.mFilterLay).performClick();
        NewFilterProductDrawerView drawer = activity.findViewById(R.id.mFilterDrawerView);
        ListView properties = drawer.findViewById(R.id.mProductCategoryList);
        // Position 0 is the first property, which the test takes to be colours.
        properties.performItemClick(null, 0, 0);
        RecyclerView values = drawer.findViewById(R.id.mPropertyDetailList);
        layout(values);
        BaseQuickAdapter<?, ?> valueAdapter = (BaseQuickAdapter<?, ?>) values.getAdapter();
        // The first value's productNum is read before ticking it, to compare with the narrowed
        // list.
        com.talvero.store.model.ListFilterChildBean value = (com.talvero.store.model.ListFilterChildBean) valueAdapter.getData().get(0);
        values.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The narrowed list must hold exactly the value's productNum items, and fewer than the
        // unfiltered list.
        assertTrue(await(() -> products(activity).size() == value.getProductNum()));
        assertTrue(value.getProductNum() < all);
        for (FilterProductBean p : products(activity)) {
            boolean hasColour = false;
            // A product has the colour when one of its bound pictures has a pictureNo equal to the
            // value's valueId.
            for (FilterProductBean.BindPictureUrlsBean b : p.getBindPictureUrls()) hasColour |= b.getPictureNo().equals(value.getValueId());
            assertTrue(p.getProductId() + " lacks colour " + value.getValueId(), hasColour);
        }
    }

    @Test
    public void promotionListHoldsThePromotionsProducts() {
        // The Summer Sale tile of the Women tab: a cmsType 2 list named by its url.
        Intent intent = intent();
        // cmsTypeId is left empty, so the url names the promotion list.
        intent.putExtra("categoryBean", category(2, "", "Summer Sale", "/promotion/summer-sale"));
        FilterProductListActivity activity = open(intent);
        assertTrue(await(() -> products(activity).size() == 5));
        // With a size of 5, containing all five ids means the list holds exactly these.
        assertTrue(ids(products(activity)).containsAll(List.of("1002", "1004", "1005", "1006", "1008")));
    }

    @Test
    public void aSearchWithoutMatchesListsNothing() {
        Intent intent = intent();
        intent.putExtra("searchContent", "zzqx");
        FilterProductListActivity activity = open(intent);
        // An empty list is also the starting state, so awaiting size 0 would pass at once; the
        // fixed run(1500) gives the search time to answer first.
        run(1500);
        assertEquals(0, products(activity).size());
        // No count in the title, and no filter button without filters.
        assertEquals("zzqx ", ((android.widget.TextView) activity.findViewById(R.id.mTitleText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mFilterLay).getVisibility());
    }
}
