/*
 * Walks the support flow across three activities. Robolectric records started activities without
 * running them, so each started intent is read from the shadow and the next activity is started by
 * hand. The topic picker's result is delivered back to the form with receiveResult. The case the
 * app creates is then found in the Store's cases map by member id.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.CustomerServiceActivity;
import com.talvero.store.activity.me.support.NewAskQuestionActivity;
import com.talvero.store.activity.me.support.SelectTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** J68: from Contact customer service, ask a general question under a topic; the case is opened for the member. */
@RunWith(AppTestRunner.class)
public class AskQuestionTest {

    @Test
    public void askAQuestionUnderATopic() {
        Store.Member m = signedInMember();
        CustomerServiceActivity service = start(CustomerServiceActivity.class, new Intent(app(), CustomerServiceActivity.class));
        click(service.findViewById(R.id.mOther));
        Intent askIntent = shadowOf(service).getNextStartedActivity();
        assertEquals(NewAskQuestionActivity.class.getName(), askIntent.getComponent().getClassName());
        NewAskQuestionActivity ask = start(NewAskQuestionActivity.class, askIntent);

        // the topic picker lists the general-question topics of the shop and hands one back
        click(ask.findViewById(R.id.mSelectTopic));
        // The topic is asked for with startActivityForResult, so the test takes that intent and
        // later returns the picker's result intent to the form itself.
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertNotNull(pick);
        SelectTipActivity picker = start(SelectTipActivity.class, pick.intent);
        ListView topics = picker.findViewById(R.id.mTopicList);
        // Exactly three topics are expected. Position 1 is clicked with id 1, and that choice must
        // set the form's topic to "Payment question".
        assertEquals(3, topics.getAdapter().getCount());
        // getView(1, null, topics) builds a fresh row view, because performItemClick needs a view
        // along with the position and id.
        topics.performItemClick(topics.getAdapter().getView(1, null, topics), 1, 1);
        run(100);
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        run(100);
        assertEquals("Payment question", ((TextView) ask.findViewById(R.id.mTopic)).getText().toString());

        ((EditText) ask.findViewById(R.id.mDescription)).setText("Can I pay with two cards?");
        ((EditText) ask.findViewById(R.id.nametf)).setText("Ann Lee");
        ((EditText) ask.findViewById(R.id.emailTf)).setText("ann.lee@mail.example");
        ((EditText) ask.findViewById(R.id.phoneTF)).setText("5551234");
        click(ask.findViewById(R.id.mSubmit));

        // Submit is a request, so this polls for a case owned by the member. The case must carry
        // caseType 1, classId 381, the topic as its title and the form's text and email, and the
        // form must finish.
        assertTrue(await(() -> store().cases.values().stream().anyMatch(c -> c.memberId == m.id)));
        Store.SupportCase c = store().cases.values().stream().filter(x -> x.memberId == m.id).findFirst().get();
        assertEquals(1, c.caseType);
        assertEquals(381, c.classId);
        assertEquals("Payment question", c.title);
        assertEquals("Can I pay with two cards?", c.content);
        assertEquals("ann.lee@mail.example", c.memberEmail);
        assertTrue(await(ask::isFinishing));
    }

    /**
     * The form is started directly with a title and type 0 but no topic chosen. Submit must show
     * NEW_ASK_QUESTION_TOAST and open no case.
     */
    @Test
    public void aQuestionWithoutATopicIsNotSent() {
        Store.Member m = signedInMember();
        Intent intent = new Intent(app(), NewAskQuestionActivity.class).putExtra("title", "General question").putExtra("type", 0);
        NewAskQuestionActivity ask = start(NewAskQuestionActivity.class, intent);
        ((EditText) ask.findViewById(R.id.mDescription)).setText("Where is my parcel?");
        click(ask.findViewById(R.id.mSubmit));
        run(500);
        assertEquals(app().getString(R.string.NEW_ASK_QUESTION_TOAST), latestToast());
        assertTrue(store().cases.values().stream().noneMatch(c -> c.memberId == m.id));
    }
}
