/*
 * Fills the rows of a plain list adapter with reviews from the base class's item list, reusing a
 * row layout that also holds pictures, a like button and a reply area. Those parts are hidden
 * here, and the rest of the row is rebound on every call.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppUtils;
import com.talvero.store.R;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.view.MyRatingBar;

/**
 * The few reviews the older product page lists under its review count: the rating, the member
 * name with the time, the text and the number of helpful votes.
 */
public class ReviewAdapter extends BaseListAdapter<ReviewsListBean> {

    public ReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The four parts are hidden only when a row is first inflated; a recycled row keeps them
        // hidden because nothing here shows them again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_reviews_item_view, parent, false);
            convertView.findViewById(R.id.commentPictureList).setVisibility(View.GONE);
            convertView.findViewById(R.id.lickes_default).setVisibility(View.GONE);
            convertView.findViewById(R.id.replyBG).setVisibility(View.GONE);
            convertView.findViewById(R.id.replyContent).setVisibility(View.GONE);
        }
        // Every field below is set on each call, so a recycled row keeps nothing from the review
        // it showed before.
        ReviewsListBean item = getItems().get(position);

        ((MyRatingBar) convertView.findViewById(R.id.rateBar)).setRating(item.productScore);
        // The formatted time fills the second slot of the title string resource, after the member
        // name.
        String time = AppUtils.formatTime(MyApplication.getInstance(), item.gmtCreateTimestamp, 0);
        ((TextView) convertView.findViewById(R.id.reviewsTitle))
                .setText(String.format(context.getString(R.string.reviews_title), item.memberName, time));
        // Backslashes the server leaves in the text are dropped before the HTML is read.
        String content = item.getCommentContent() == null ? "" : item.getCommentContent().replaceAll("\\\\", "");
        ((TextView) convertView.findViewById(R.id.reviewsContent)).setText(Html.fromHtml(content));
        ((TextView) convertView.findViewById(R.id.likeNum)).setText(String.valueOf(item.helpFulNum));
        return convertView;
    }
}
