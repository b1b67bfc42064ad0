/*
 * Exercises the case rating screen, CrmFeedActivity, which is opened with only a caseId extra on
 * cases filed by SupportTestSupport.caseOf. A rating on a closed case is written into the
 * backend's Store.SupportCase and stops the case from being offered for rating again. On an open
 * case the submit is refused, the case keeps quality 0 and the app shows the FAILED string as a
 * toast.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.CrmFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J73: rate a closed case; an open case cannot be rated. */
@RunWith(AppTestRunner.class)
public class CaseRatingTest {

    @Test
    public void rateAClosedCase() {
        Store.Member m = signedInMember();
        Store.SupportCase c = caseOf(m, "Do you ship to Norway?", true);
        CrmFeedActivity feed = start(CrmFeedActivity.class, new Intent(app(), CrmFeedActivity.class).putExtra("caseId", (int) c.id));
        click(feed.findViewById(R.id.GoodBG));
        ((EditText) feed.findViewById(R.id.content)).setText("Quick and clear answer.");
        click(feed.findViewById(R.id.submit));
        // The test expects the GoodBG choice to reach the backend as quality 4. Polling is needed
        // because submit posts asynchronously.
        assertTrue(await(() -> c.quality == 4));
        assertEquals("Quick and clear answer.", c.feedback);
        // rated once: the case no longer asks for a rating
        assertEquals(0, post("crm/case/canCaseFeedback.htm", "caseId", String.valueOf(c.id)).getIntValue("flag"));
    }

    @Test
    public void anOpenCaseIsNotRated() {
        Store.Member m = signedInMember();
        Store.SupportCase c = caseOf(m, "Is the dress lined?", false);
        CrmFeedActivity feed = start(CrmFeedActivity.class, new Intent(app(), CrmFeedActivity.class).putExtra("caseId", (int) c.id));
        click(feed.findViewById(R.id.ExcellentBG));
        click(feed.findViewById(R.id.submit));
        // A refused submit changes no field, so there is nothing to poll for. The test instead
        // runs the app for a fixed while before checking.
        run(800);
        assertEquals(0, c.quality);
        assertEquals(app().getString(R.string.FAILED), latestToast());
    }
}
