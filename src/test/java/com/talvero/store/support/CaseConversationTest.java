package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.NewConsultDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J70: a case's conversation: the service team's answers are shown, the member replies; a closed case takes no reply. */
@RunWith(AppTestRunner.class)
public class CaseConversationTest {

    /** The intent the records list builds for a row (question cases carry no order bean to show). */
    private static Intent open(Store.SupportCase c) {
        return new Intent(app(), NewConsultDetailActivity.class).putExtra("caseId", (int) c.id).putExtra("type", c.caseType);
    }

    @Test
    public void replyToTheServiceTeam() {
        Store.Member m = signedInMember();
        Store.SupportCase c = caseOf(m, "Is the dress lined?", false);
        NewConsultDetailActivity detail = start(NewConsultDetailActivity.class, open(c));
        RecyclerView replies = detail.findViewById(R.id.mReplyList);
        // the service team's acknowledgement
        assertTrue(await(() -> replies.getAdapter().getItemCount() == 1));
        assertTrue(c.replies.get(0).read);

        ((EditText) detail.findViewById(R.id.mContent)).setText("Thanks, and is it machine washable?");
        click(detail.findViewById(R.id.mSend));
        assertTrue(await(() -> c.replies.size() == 2));
        Store.CaseReply mine = c.replies.get(1);
        assertEquals(2, mine.replyType);
        assertEquals("Thanks, and is it machine washable?", mine.content);
        assertTrue(await(detail::isFinishing));
    }

    @Test
    public void aClosedCaseShowsItsStateInsteadOfTheReplyBox() {
        Store.Member m = signedInMember();
        Store.SupportCase c = caseOf(m, "Do you ship to Norway?", true);
        NewConsultDetailActivity detail = start(NewConsultDetailActivity.class, open(c));
        assertTrue(await(() -> detail.findViewById(R.id.mCloseStatus).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, detail.findViewById(R.id.mContentLay).getVisibility());
        // the server refuses a reply all the same
        assertEquals(2, post("crm/case/addCaseReply.htm", "cr.pid", String.valueOf(c.id), "cr.memberId", String.valueOf(m.id),
                "cr.content", "hello").getIntValue("code"));
        assertEquals(1, c.replies.size());
    }
}
