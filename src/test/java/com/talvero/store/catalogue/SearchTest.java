/*
 * Drives the search screen under Robolectric through its data binding. Each test opens
 * SearchActivity, waits with the shared await helper for the lists that load later, then reads
 * adapter items or clicks views and checks the intent the screen starts next. The hot keywords
 * come from the seed catalogue, so their order and the sixth entry carrying a URL are fixed
 * expectations; changing the seed data changes these tests.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.SearchActivity;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.HeaderFooterAdapter;
import com.talvero.store.model.HotKeywordsBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The search screen as the Categories tab and the home search bar open it. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * Starts the screen with an intent that carries no extras, so every test begins from the same
     * default state.
     */
    private static SearchActivity open() {
        return start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    @Test
    public void hotKeywordsFillTheHintAndTheChips() {
        SearchActivity activity = open();
        app.binding.SearchBindingBase binding = activity.layoutBinding;
        // The hot keywords arrive asynchronously, so the test polls until the chip list has an
        // adapter holding at least one item before reading it.
        assertTrue(await(() -> binding.dividerList.getAdapter() != null && binding.dividerList.getAdapter().getItemCount() > 0));
        List<String> keywords = new ArrayList<>();
        // getItems returns untyped items, so each is cast to HotKeywordsBean to read its keyword.
        for (Object o : ((HeaderFooterAdapter<?>) binding.dividerList.getAdapter()).getItems()) keywords.add(((HotKeywordsBean) o).getKeyword());
        // The English hot keywords of the seed catalogue, by weight.
        assertEquals(List.of("summer dress", "linen", "jeans", "t-shirt", "jacket", "sale"), keywords);
        // Only membership is checked, so the test passes whichever hot keyword the screen picks
        // for the hint.
        assertTrue(keywords.contains(binding.editText.getHint().toString()));
        assertEquals(View.VISIBLE, binding.dividerList.getVisibility());
    }

    @Test
    public void typingShowsCompletionsAndSearchingOpensTheResults() {
        SearchActivity activity = open();
        app.binding.SearchBindingBase binding = activity.layoutBinding;
        // Typing "dre" starts a completion lookup whose results arrive later, hence the wait for
        // the list to become visible.
        binding.editText.setText("dre");
        assertTrue(await(() -> binding.completionList.getVisibility() == View.VISIBLE));
        List<String> completions = new ArrayList<>();
        for (Object o : ((HeaderFooterAdapter<?>) binding.completionList.getAdapter()).getItems()) completions.add((String) o);
        assertTrue(completions.contains("summer dress"));
        // Every completion must contain the typed text, ignoring case; for example, "summer dress"
        // contains "dre".
        for (String c : completions) assertTrue(c.toLowerCase().contains("dre"));

        // Searching with the typed text must start the filtered product list with the keyword in
        // the searchContent extra.
        binding.searchButton.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dre", next.getStringExtra("searchContent"));
        // The keyword joins the past searches.
        List<String> past = new ArrayList<>();
        // The newest past search is expected at index 0, so the history list puts recent entries
        // first.
        for (Object o : ((HeaderFooterAdapter<?>) binding.resultList.getAdapter()).getItems()) past.add((String) o);
        assertEquals("dre", past.get(0));
    }

    @Test
    public void aHotKeywordWithAUrlOpensItsWebPage() {
        SearchActivity activity = open();
        app.binding.SearchBindingBase binding = activity.layoutBinding;
        // Waits for exactly six chips so that position 5, used below, exists.
        assertTrue(await(() -> binding.dividerList.getAdapter() != null && binding.dividerList.getAdapter().getItemCount() == 6));
        // RecyclerView creates view holders only after measure and layout, so without this
        // findViewHolderForAdapterPosition would return null.
        layout(binding.dividerList);
        // "sale" (status 1, a URL) is the sixth chip.
        binding.dividerList.findViewHolderForAdapterPosition(5).itemView.performClick();
        // getNextStartedActivity consumes the intent it returns, so the later check after clicking
        // position 1 sees only the intent from that click.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the path is checked, not the host, so the test does not depend on the server's base
        // URL.
        assertTrue(next.getStringExtra("content").contains("/promotion/summer-sale.html"));

        // A plain hot keyword searches it.
        binding.dividerList.findViewHolderForAdapterPosition(1).itemView.performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("linen", next.getStringExtra("searchContent"));
    }
}
