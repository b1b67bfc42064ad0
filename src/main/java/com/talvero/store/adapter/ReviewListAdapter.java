/*
 * Binds reviews from a list the caller owns into recycler rows and turns taps on a row's buttons
 * into numbered actions for one ReviewActionListener. The adapter never changes a review itself:
 * the screen updates it (its translation, its helpful mark) and rebinds it. That is why each bind
 * resets visibility and enabled state from the review's fields. Taps find the review's current
 * index through tell, and the base recycler adapter decides which rows are items and which are the
 * footer.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.adapter.callback.ReviewActionListener;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.view.HorizontalListView;
import com.talvero.store.view.MyRatingBar;

import java.util.List;

import app.util.AppUtils;
import recycler.BaseRecyclerAdapter;

/**
 * Rows of the older review list (NewProductReviewActivity): rating, member name and time, the
 * text (the translation once the review is translated), pictures, helpful count, and the actions
 * told to the ReviewActionListener: 0 translate, 1 mark helpful, 2 share, 3 open the pictures.
 * Paged with the XRefreshView footer.
 */
public class ReviewListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so reviews the screen adds or changes show once it notifies
     * the adapter.
     */
    private final List<ReviewsListBean> reviews;
    private final Context context;
    /**
     * May stay null; tell then drops every action.
     */
    private ReviewActionListener reviewActionListener;

    public ReviewListAdapter(List<ReviewsListBean> reviews, Context context) {
        this.reviews = reviews;
        this.context = context;
    }

    public void setOnReviewActionListener(ReviewActionListener reviewActionListener) {
        this.reviewActionListener = reviewActionListener;
    }

    @Override
    public int getAdapterItemCount() {
        return reviews.size();
    }

    /**
     * A bare holder for views the base adapter supplies itself; onBindViewHolder skips it because
     * it is not a ReviewHolder.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ReviewHolder(LayoutInflater.from(context).inflate(R.layout.review_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Non-item rows, such as the paging footer, are left as the base adapter made them.
        if (!isItem || !(holder instanceof ReviewHolder)) {
            return;
        }
        final ReviewHolder h = (ReviewHolder) holder;
        final ReviewsListBean item = reviews.get(position);
        h.rateBar.setRating(item.getProductScore());
        h.title.setText(item.getMemberName() + "  " + AppUtils.formatTime(MyApplication.getInstance(), item.getGmtCreateTimestamp(), 0));
        // The translation is used only when the review is marked translated and the translated
        // text is non-null. Otherwise the original shows, so a translated flag with a null
        // translation still shows the original text.
        String content = item.isTranslate() && item.getCommentContentLang() != null ? item.getCommentContentLang() : item.getCommentContent();
        // Backslashes are stripped before HTML parsing, and a null text shows as empty.
        h.content.setText(content == null ? "" : Html.fromHtml(content.replaceAll("\\\\", "")));
        h.likeNum.setText(String.valueOf(item.getHelpFulNum()));
        // A review marked helpful once can't be marked again.
        h.likes.setEnabled(!item.isClicked());
        h.likes.setImageResource(item.isClicked() ? R.drawable.product_detail_greated : R.drawable.product_detail_great);
        // Translating is offered until the review holds its translation.
        h.translate.setVisibility(item.isTranslate() ? View.GONE : View.VISIBLE);

        // A new picture adapter is built on each bind, so a recycled row never shows the previous
        // review's pictures; with no pictures the strip is hidden instead.
        final String[] pictures = item.getCommentPictureUrlArr();
        if (pictures == null || pictures.length == 0) {
            h.pictures.setVisibility(View.GONE);
        } else {
            h.pictures.setVisibility(View.VISIBLE);
            CommentPictureAdapter pictureAdapter = new CommentPictureAdapter(context);
            pictureAdapter.setPictureUrls(pictures);
            h.pictures.setAdapter(pictureAdapter);
            h.pictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int picture, long id) {
                    // The bundle's position is the tapped picture's index in the array; the
                    // review's own index reaches the listener separately through tell.
                    Bundle params = new Bundle();
                    params.putStringArray("pictureArr", pictures);
                    params.putInt("position", picture);
                    params.putString("URL", AppConfig.reviewImageMediumBase);
                    tell(3, item, params);
                }
            });
        }

        // Hidden first, because a recycled holder may still show the reply of the review it held
        // before.
        h.replyBG.setVisibility(View.GONE);
        // Only the first reply is shown, and only when its text is non-empty.
        if (item.getCommentReplyList() != null && item.getCommentReplyList().size() > 0) {
            ReviewsListBean.PcommentReply reply = item.getCommentReplyList().get(0);
            if (reply != null && reply.getReplyContent() != null && !reply.getReplyContent().isEmpty()) {
                h.replyBG.setVisibility(View.VISIBLE);
                h.replyContent.setText(Html.fromHtml(reply.getReplyContent()));
            }
        }

        h.translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon turns until the translation arrives; the screen stops it then.
                RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // One full turn about the icon's center every 800 ms at constant speed, repeating
                // with no end of its own.
                turn.setDuration(800);
                turn.setRepeatCount(Animation.INFINITE);
                turn.setInterpolator(new LinearInterpolator());
                v.startAnimation(turn);
                // Once the translation is in and the row rebinds, isTranslate hides this icon.
                tell(0, item, null);
            }
        });
        h.likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, so a review already marked helpful but not yet
                // rebound sends nothing.
                if (!item.isClicked()) {
                    tell(1, item, null);
                }
            }
        });
        h.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tell(2, item, null);
            }
        });
    }

    /**
     * Sends an action with the review's current index. A review no longer in the list (index -1)
     * or a missing listener drops the action, and indexOf returns the first entry equal to the
     * review.
     */
    private void tell(int actionCode, ReviewsListBean item, Bundle params) {
        // The position is looked up at tap time, so rows inserted since binding don't shift it.
        int position = reviews.indexOf(item);
        if (reviewActionListener != null && position >= 0) {
            reviewActionListener.onReviewAction(actionCode, position, params);
        }
    }

    /**
     * Looks up the row's views once at creation, so binds don't search the layout again.
     */
    static class ReviewHolder extends RecyclerView.ViewHolder {
        final MyRatingBar rateBar;
        final TextView title;
        final TextView content;
        final HorizontalListView pictures;
        final ImageView likes;
        final TextView likeNum;
        final View translate;
        final View share;
        final LinearLayout replyBG;
        final TextView replyContent;

        ReviewHolder(View view) {
            super(view);
            rateBar = view.findViewById(R.id.rateBar);
            title = view.findViewById(R.id.reviewsTitle);
            content = view.findViewById(R.id.reviewsContent);
            pictures = view.findViewById(R.id.commentPictureList);
            likes = view.findViewById(R.id.lickes_default);
            likeNum = view.findViewById(R.id.likeNum);
            translate = view.findViewById(R.id.translateImg);
            share = view.findViewById(R.id.shareImg);
            replyBG = view.findViewById(R.id.replyBG);
            replyContent = view.findViewById(R.id.replyContent);
        }
    }
}
