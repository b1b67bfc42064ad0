package com.talvero.store.review;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.product.WriteProductReviewActivity;
import com.talvero.store.model.ProductReviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** J86: write a review of a bought item, as the my-reviews list opens the form; the review is listed and earns points. */
@RunWith(AppTestRunner.class)
public class WriteReviewTest {

    /** A member with a received order of product 1001, waiting for its review. */
    static Store.Order receivedOrder(Store.Member m) {
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.startProcessing(o);
        OrderHandler.ship(store(), o, "DHL", "JD0146" + o.id);
        post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id));
        return o;
    }

    /** The line waiting for a review, as the to-review tab reads it. */
    static ProductReviewBean waiting(Store.Member m) {
        JSONObject r = post("member/comment/myWaitingReviews.htm", "memberId", String.valueOf(m.id), "languageCode", "en-uk",
                "websiteId", "1", "pageNo", "1", "pageSize", "20", "deviceType", "3");
        return JSON.parseArray(r.getString("products"), ProductReviewBean.class).get(0);
    }

    static Store.Review reviewBy(Store.Member m) {
        synchronized (store().reviews) {
            for (Store.Review r : store().reviews) if (r.memberId == m.id) return r;
        }
        return null;
    }

    static WriteProductReviewActivity form(ProductReviewBean bean) {
        return start(WriteProductReviewActivity.class, new Intent(app(), WriteProductReviewActivity.class).putExtra("bean", bean));
    }

    @Test
    public void writeAReviewAndEarnPoints() {
        Store.Member m = signedInMember();
        Store.Order o = receivedOrder(m);
        int before = m.points;
        WriteProductReviewActivity a = form(waiting(m));
        ((EditText) a.findViewById(R.id.mInputContent)).setText("Lovely fabric, a little tight on the shoulders.");
        click(a.findViewById(R.id.mSmall));
        click(a.findViewById(R.id.mSubmit));
        assertTrue("the review is written", await(() -> reviewBy(m) != null));
        Store.Review r = reviewBy(m);
        assertEquals(1001, r.productId);
        assertEquals(1, r.sizeFit);
        assertEquals(5, r.score);
        assertEquals(1, o.lines.get(0).isComment);
        assertEquals(before + store().catalog.object("reviewPoints").getIntValue("text"), m.points);
        assertTrue("the form closes", await(a::isFinishing));
        // the product's reviews list it
        JSONObject list = post("products/productComment/listComment.htm", "pc.productId", "1001", "pc.pageNo", "1", "pc.pageSize", "50");
        assertTrue(list.getJSONObject("listResults").getString("results").contains("a little tight on the shoulders"));
    }

    @Test
    public void anEmptyReviewIsNotSent() {
        Store.Member m = signedInMember();
        receivedOrder(m);
        WriteProductReviewActivity a = form(waiting(m));
        click(a.findViewById(R.id.mSubmit));
        run(800);
        EditText input = a.findViewById(R.id.mInputContent);
        assertNotNull("the text field asks for the review", input.getError());
        assertNull(reviewBy(m));
    }

    @Test
    public void aLineIsReviewedOnce() {
        Store.Member m = signedInMember();
        receivedOrder(m);
        ProductReviewBean bean = waiting(m);
        JSONObject first = post("products/productComment/createComment.htm", "pc.productId", "1001", "pc.memberId", String.valueOf(m.id),
                "pc.ordersProductId", String.valueOf(bean.getOrdersProductId()), "pc.commentContent", "Good.", "pc.productScore", "4");
        assertEquals(0, first.getIntValue("code"));
        JSONObject second = post("products/productComment/createComment.htm", "pc.productId", "1001", "pc.memberId", String.valueOf(m.id),
                "pc.ordersProductId", String.valueOf(bean.getOrdersProductId()), "pc.commentContent", "Again.", "pc.productScore", "1");
        assertTrue(second.getIntValue("code") != 0);
    }
}
