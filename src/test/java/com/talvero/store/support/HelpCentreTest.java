/*
 * Checks the help centre screens against the FAQ data seeded in the test backend. The first test
 * waits for the hub's group list and question list, then opens the first group's questions in
 * ServiceCenterDetailActivity. It then opens the first question and fetches the URL handed to
 * WebViewActivity over the network to read the answer page. The second test loads the search
 * screen's full question list and narrows it with one word. Activity starts are read from
 * Robolectric's records and then started by the test.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.ServiceCenterDetailActivity;
import com.talvero.store.activity.me.support.ServiceCenterSearchActivity;
import com.talvero.store.activity.me.support.SupportCenterActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.model.ServiceCenterCategoryBean;
import com.talvero.store.model.ServiceCenterProblem;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J66: the help centre lists the FAQ groups and the first questions; a group opens its questions; a search finds questions by their words. */
@RunWith(AppTestRunner.class)
public class HelpCentreTest {

    @Test
    public void helpCentreShowsGroupsAndOpensAGroupsQuestions() throws Exception {
        SupportCenterActivity hub = start(SupportCenterActivity.class, new Intent(app(), SupportCenterActivity.class));
        ListView categories = hub.findViewById(R.id.questionCategoryList);
        ListView questions = hub.findViewById(R.id.questionListView);
        // The adapter stays null until the groups arrive, hence the null check before getCount.
        assertTrue(await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2));
        assertTrue(await(() -> questions.getAdapter().getCount() == 3));
        // the seed's empty group is left out; the groups keep the seed's order
        ServiceCenterCategoryBean first = (ServiceCenterCategoryBean) categories.getAdapter().getItem(0);
        assertEquals("Orders & Payment", first.getPCOriesName());

        // tapping the group's row opens its questions
        ListAdapter a = categories.getAdapter();
        // The row is inflated straight from the adapter instead of being found in the ListView,
        // and the tap goes to its rootLayout view.
        click(a.getView(0, null, categories).findViewById(R.id.rootLayout));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ServiceCenterDetailActivity.class.getName(), next.getComponent().getClassName());
        ServiceCenterDetailActivity detail = start(ServiceCenterDetailActivity.class, next);
        se.emilsjolander.stickylistheaders.StickyListHeadersListView problems = detail.findViewById(R.id.mProblemList);
        // Payment, Shipping and Returns: two English questions each
        assertEquals(6, problems.getAdapter().getCount());

        // a question opens the shop's page of it, with its answer
        ServiceCenterProblem question = (ServiceCenterProblem) problems.getAdapter().getItem(0);
        click(problems.getAdapter().getView(0, null, problems).findViewById(R.id.rootLayout));
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The content extra is a URL on the test backend rather than HTML, so get downloads the
        // page body.
        String html = get(page.getStringExtra("content"));
        // The page is passed as the assertion message, so a failure prints what was served.
        assertTrue(html, html.contains("<h1>" + question.getTitle() + "</h1>") && html.contains("We accept cards, PayPal and bank transfer."));
    }

    /**
     * Reads the whole response as UTF-8. readAllBytes needs Java 9 or later, and
     * try-with-resources closes the stream even when reading fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void searchFindsQuestionsByTheirWords() {
        ServiceCenterSearchActivity search = start(ServiceCenterSearchActivity.class, new Intent(app(), ServiceCenterSearchActivity.class));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Waiting for the unfiltered list first means the later count of 1 comes from the search
        // and not from a load still in progress.
        assertTrue(await(() -> list.getAdapter().getItemCount() >= 7));
        ((EditText) search.findViewById(R.id.searchContent)).setText("track");
        click(search.findViewById(R.id.searchBtn));
        // Exactly one seeded question is expected to contain the word track.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
    }
}
