/*
 * Posts addCase to open an order case for the member. It then follows the app from
 * CustomerRecordsActivity's first tab into NewConsultDetailActivity and uses the complaint link
 * there. The checks read the case object held in the Store, whose isComplain must become 1, and
 * the label and dialog texts.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.CustomerRecordsActivity;
import com.talvero.store.activity.me.support.NewConsultDetailActivity;
import com.talvero.store.order.OrderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** J70: a case about an order, opened from my cases, escalated to a complaint through its link. */
@RunWith(AppTestRunner.class)
public class CaseComplaintTest {

    @Test
    public void complainAboutACase() {
        // a member with an order, who asked about it on the web site
        Store.Member m = OrderTestSupport.signedInMember();
        Store.Order o = OrderTestSupport.placeOrder(m, "paypal", 1);
        JSONObject r = post("crm/case/addCase.htm", "c.memberId", String.valueOf(m.id), "c.caseType", "2", "c.classId", "374",
                "c.ordersId", String.valueOf(o.id), "c.content", "My order has not moved for a week.", "c.memberEmail", m.email);
        // The returned caseId keys the Store's cases map, and c is the object held there, so the
        // later wait sees the change the complaint request makes.
        Store.SupportCase c = store().cases.get(r.getLongValue("caseId"));

        // my cases, the order questions tab: its row opens the case
        CustomerRecordsActivity records = start(CustomerRecordsActivity.class, new Intent(app(), CustomerRecordsActivity.class));
        ViewPager pager = records.findViewById(R.id.mViewPager);
        // The first tab's list is reached through the adapter's item 0 and that item's view. The
        // case posted above must be its only row.
        View page = ((androidx.fragment.app.Fragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
        RecyclerView list = page.findViewById(R.id.mRecordList);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        click(list.getChildAt(0));
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(NewConsultDetailActivity.class.getName(), next.getComponent().getClassName());
        NewConsultDetailActivity detail = start(NewConsultDetailActivity.class, next);

        // the complaint link under the order
        assertTrue("the link is offered", await(() -> !textViews(detail.getWindow().getDecorView(), "Not satisfied? File a complaint").isEmpty()));
        TextView label = detail.findViewById(R.id.complainLabel);
        // The link is a ClickableSpan in the label's text, not a view with a listener, so the
        // first span's onClick is called directly with the label.
        ClickableSpan[] link = ((Spanned) label.getText()).getSpans(0, label.length(), ClickableSpan.class);
        link[0].onClick(label);
        assertTrue("the case is a complaint on the server", await(() -> c.isComplain == 1));
        // After the request, the label must read "Complaint filed" and the latest dialog must show
        // the confirmation message.
        assertTrue(await(() -> "Complaint filed".contentEquals(label.getText())));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals("Your complaint has been filed. A supervisor will look into your case within 48 hours.", message.getText().toString());
    }
}
