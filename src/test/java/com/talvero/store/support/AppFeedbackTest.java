/*
 * Fills SuggestActivity's four rating bars and its text as the signed-in member, then submits. It
 * checks the survey stored in the Store, the coupon granted with it, the coupon dialog and the
 * SuggestListActivity listing. Surveys and coupons are matched by member id.
 */
package com.talvero.store.support;

import static com.talvero.store.support.SupportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.SuggestActivity;
import com.talvero.store.activity.me.support.SuggestListActivity;
import com.talvero.store.view.dialog.CouponSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** J72/J71: app feedback with star ratings earns a thank-you coupon; it is listed among the member's feedback. */
@RunWith(AppTestRunner.class)
public class AppFeedbackTest {

    /**
     * productScore, handleScore and shippingScore must land as productSatisfaction, processingTime
     * and shippingTime; priceScore is set but not checked. The survey's email must equal the
     * member's, although the form sets none.
     */
    @Test
    public void feedbackWithStarsEarnsACouponAndIsListed() {
        Store.Member m = signedInMember();
        SuggestActivity suggest = start(SuggestActivity.class, new Intent(app(), SuggestActivity.class));
        // each row of stars is labelled
        assertEquals("Processing time:", ((TextView) suggest.findViewById(R.id.scoreText2)).getText().toString());
        assertEquals("Shipping time:", ((TextView) suggest.findViewById(R.id.scoreText3)).getText().toString());
        ((RatingBar) suggest.findViewById(R.id.productScore)).setRating(4);
        ((RatingBar) suggest.findViewById(R.id.handleScore)).setRating(5);
        ((RatingBar) suggest.findViewById(R.id.shippingScore)).setRating(3);
        ((RatingBar) suggest.findViewById(R.id.priceScore)).setRating(4);
        ((EditText) suggest.findViewById(R.id.content)).setText("Lovely dresses, slow parcel.");
        click(suggest.findViewById(R.id.submit));

        // Submission is a request, so this polls for the survey before its fields are read.
        assertTrue(await(() -> store().surveys.stream().anyMatch(s -> s.memberId == m.id)));
        Store.Survey s = store().surveys.stream().filter(x -> x.memberId == m.id).findFirst().get();
        assertEquals(4, s.productSatisfaction);
        assertEquals(5, s.processingTime);
        assertEquals(3, s.shippingTime);
        assertEquals("Lovely dresses, slow parcel.", s.content);
        assertEquals(m.email, s.email);
        // the thank-you coupon is the member's, and the dialog shows its amount
        assertTrue(store().coupons.stream().anyMatch(c -> c.memberId == m.id && c.ruleId == 9001));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof CouponSuccessDialog));
        TextView amount = ShadowDialog.getLatestDialog().findViewById(R.id.couponAmount);
        assertEquals("US$5 OFF", amount.getText().toString());

        // the member's feedback list (Support centre > complaints)
        SuggestListActivity list = start(SuggestListActivity.class, new Intent(app(), SuggestListActivity.class));
        RecyclerView rows = list.findViewById(R.id.mSuggestList);
        // Rows appear only after the list request returns, so this waits first for a row count of
        // at least one and then for the text.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1));
        assertTrue(await(() -> !textViews(list.getWindow().getDecorView(), "Lovely dresses, slow parcel.").isEmpty()));
    }

    /**
     * With no ratings and no text, submit must store no survey for the member within 500 ms.
     */
    @Test
    public void emptyFeedbackIsNotSent() {
        Store.Member m = signedInMember();
        SuggestActivity suggest = start(SuggestActivity.class, new Intent(app(), SuggestActivity.class));
        click(suggest.findViewById(R.id.submit));
        run(500);
        assertTrue(store().surveys.stream().noneMatch(s -> s.memberId == m.id));
    }
}
