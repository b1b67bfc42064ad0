package com.talvero.store.review;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.ReviewItemBinding;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ProductReviewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J84: a product's reviews as the product page opens them: the list, the picture filter, a helpful vote, a translation. */
@RunWith(AppTestRunner.class)
public class ProductReviewsTest {

    static final String ANNA = "Soft cotton and it keeps its shape after washing.";
    static final String MARC = "Bonne qualite mais un peu petit.";

    static ProductReviewsActivity open(String productId) {
        Intent i = new Intent(app(), ProductReviewsActivity.class).putExtra("productId", productId).putExtra("productScore", 4.6f);
        return start(ProductReviewsActivity.class, i);
    }

    static View root(ProductReviewsActivity a) {
        return a.getWindow().getDecorView();
    }

    /** The bound row of the review list whose text is content, or null. */
    static ReviewItemBinding row(View v, String content) {
        ViewDataBinding b = DataBindingUtil.getBinding(v);
        if (b instanceof ReviewItemBinding && ((ReviewItemBinding) b).contentText.getText().toString().contains(content)) return (ReviewItemBinding) b;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ReviewItemBinding found = row(g.getChildAt(i), content);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Store.Review review(long id) {
        synchronized (store().reviews) {
            for (Store.Review r : store().reviews) if (r.id == id) return r;
        }
        return null;
    }

    @Test
    public void readAndFilterTheReviews() {
        signedInMember();
        ProductReviewsActivity a = open("1001");
        assertTrue("the reviews are listed", await(() -> row(root(a), ANNA) != null && row(root(a), MARC) != null));
        click(a.findViewById(R.id.tv_with_img));
        assertTrue("only the reviews with pictures stay", await(() -> row(root(a), MARC) == null));
        assertNotNull(row(root(a), ANNA));
    }

    @Test
    public void voteAReviewHelpful() {
        signedInMember();
        ProductReviewsActivity a = open("1001");
        assertTrue(await(() -> row(root(a), ANNA) != null));
        int before = review(9001).helpful;
        click(row(root(a), ANNA).helpfulText);
        assertTrue("the vote is counted", await(() -> review(9001).helpful == before + 1));
        assertTrue(await(() -> String.valueOf(before + 1).contentEquals(row(root(a), ANNA).helpfulText.getText())));
        // a second tap on the same review counts no more
        click(row(root(a), ANNA).helpfulText);
        run(500);
        assertEquals(before + 1, review(9001).helpful);
    }

    @Test
    public void translateAReview() {
        signedInMember();
        ProductReviewsActivity a = open("1001");
        assertTrue(await(() -> row(root(a), MARC) != null));
        click(row(root(a), MARC).translateText);
        assertTrue("the translation is shown", await(() -> row(root(a), "Good quality but a little small.") != null));
    }

    @Test
    public void aProductWithoutReviewsShowsNone() {
        ProductReviewsActivity a = open("1002");
        run(1500);
        assertFalse(textViews(root(a), ANNA).size() > 0);
        assertTrue(row(root(a), "") == null);
    }
}
