package com.talvero.store.review;

import static com.talvero.store.order.OrderTestSupport.*;
import static com.talvero.store.review.WriteReviewTest.receivedOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.ProductReviewBinding;

import com.talvero.store.AppTestRunner;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.activity.product.WriteProductReviewActivity;
import com.talvero.store.model.ProductReviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import stubserver.Store;

/** J85: my reviews, as the Me tab opens them: the items waiting for a review (each opens the form) and the reviews written. */
@RunWith(AppTestRunner.class)
public class MyReviewsTest {

    static ViewPagerActivity open(int tab) {
        Intent i = new Intent(app(), ViewPagerActivity.class).putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.REVIEWS.ordinal)
                .putExtra("selectTab", tab);
        return start(ViewPagerActivity.class, i);
    }

    static ProductReviewBinding firstRow(View v) {
        ViewDataBinding b = DataBindingUtil.getBinding(v);
        if (b instanceof ProductReviewBinding && v.getVisibility() == View.VISIBLE && v.isShown()) return (ProductReviewBinding) b;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ProductReviewBinding found = firstRow(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aBoughtItemWaitsForItsReviewAndOpensTheForm() {
        Store.Member m = signedInMember();
        receivedOrder(m);
        ViewPagerActivity a = open(0);
        assertTrue("the item is listed", await(() -> !textViews(a.getWindow().getDecorView(), "Cotton Crew Neck T-Shirt").isEmpty()));
        ProductReviewBinding row = firstRow(a.getWindow().getDecorView());
        assertNotNull(row);
        click(row.pointsLayout);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WriteProductReviewActivity.class.getName(), next.getComponent().getClassName());
        ProductReviewBean bean = (ProductReviewBean) next.getSerializableExtra("bean");
        assertEquals(1001, bean.getProductId());
    }

    @Test
    public void theReviewsWrittenAreListed() {
        Store.Member m = signedInMember();
        receivedOrder(m);
        ProductReviewBean bean = WriteReviewTest.waiting(m);
        post("products/productComment/createComment.htm", "pc.productId", "1001", "pc.memberId", String.valueOf(m.id),
                "pc.ordersProductId", String.valueOf(bean.getOrdersProductId()), "pc.commentContent", "Washes well, colour stays.",
                "pc.productScore", "4");
        ViewPagerActivity a = open(1);
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Washes well, colour stays.").isEmpty()));
    }
}
