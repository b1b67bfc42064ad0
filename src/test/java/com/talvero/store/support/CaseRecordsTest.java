/*
 * Walks from the support hub to the case records screen and into its second page, where the
 * member's question cases are listed. With one open and one closed case filed, it checks the open
 * list and switches to closed cases. It then checks that tapping a row starts the conversation
 * screen with that case's id, and deletes the closed case while the open one stays. Robolectric
 * only records activity starts, so each recorded intent is read back and its activity started by
 * the test.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.CustomerRecordsActivity;
import com.talvero.store.activity.me.support.NewConsultDetailActivity;
import com.talvero.store.activity.me.support.SupportCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J69: my cases, open and closed by tab, open a case, delete a closed one. */
@RunWith(AppTestRunner.class)
public class CaseRecordsTest {

    /**
     * The pager's pages come from a FragmentPagerAdapter, and index 1 is the page with the records
     * list. The page is selected and the app run briefly before its view is read, so the fragment
     * has had time to build it.
     */
    private static RecyclerView otherQuestions(CustomerRecordsActivity records) {
        ViewPager pager = records.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1);
        run(200);
        View page = ((androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView();
        return page.findViewById(R.id.mRecordList);
    }

    @Test
    public void openAndClosedCasesAndDeletingAClosedOne() {
        Store.Member m = signedInMember();
        Store.SupportCase open = caseOf(m, "Is the dress lined?", false);
        Store.SupportCase closed = caseOf(m, "Do you ship to Norway?", true);

        SupportCenterActivity hub = start(SupportCenterActivity.class, new Intent(app(), SupportCenterActivity.class));
        click(hub.findViewById(R.id.mServiceRecords));
        Intent recordsIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(CustomerRecordsActivity.class.getName(), recordsIntent.getComponent().getClassName());
        CustomerRecordsActivity records = start(CustomerRecordsActivity.class, recordsIntent);

        RecyclerView list = otherQuestions(records);
        // Two levels up from the list is the page view that also holds the mClose switch and the
        // row texts, which textViews then searches.
        View page = (View) list.getParent().getParent();
        // At first only the open case is listed, so the page starts on open cases.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        assertFalse(textViews(page, "Is the dress lined?").isEmpty());

        // the closed tab
        click(page.findViewById(R.id.mClose));
        assertTrue(await(() -> !textViews(page, "Do you ship to Norway?").isEmpty()));

        // a row opens the case's conversation
        click((View) textViews(page, "Do you ship to Norway?").get(0).getParent().getParent());
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(NewConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        // closed.id is a long and the extra an int; the int is widened for the comparison.
        assertEquals(closed.id, detail.getIntExtra("caseId", 0));

        // delete on the closed case's row
        click(page.findViewById(R.id.mSlideDelete));
        assertTrue(await(() -> !store().cases.containsKey(closed.id)));
        assertTrue(await(() -> textViews(page, "Do you ship to Norway?").isEmpty()));
        // Deleting must remove only the chosen case from the backend's map.
        assertTrue(store().cases.containsKey(open.id));
    }
}
