/*
 * Binds product review rows. Each row shows a star rating, a title built from the reviewer name
 * and formatted time with the name coloured, a like count and like icon, and HTML comment text. It
 * adds an optional strip of review pictures that opens a full-screen preview, and the first seller
 * reply. The picture strip's adapter is created once per row view and afterwards only refilled.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.AppUtils;
import com.talvero.store.R;
import com.talvero.store.activity.ImagePreviewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.view.HorizontalListView;
import com.talvero.store.view.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewsAdapter extends BaseEmptyAdapter<ReviewsListBean, BaseViewHolder> {

    private final Context context;

    public ProductReviewsAdapter(Context context,List<ReviewsListBean> data) {
        super(R.layout.product_reviews_item_view, data);
        this.context=context;
    }

    /**
     * Colours only the first occurrence of keyword with color_black. An empty keyword or no match
     * returns the text unstyled, and any exception while setting the span also yields the unstyled
     * copy.
     */
    private SpannableString highlightKeyword(String text, String keyword, Context context) {
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            try {
                int startIndex = text.indexOf(keyword);
                if (startIndex != -1) {
                    int endIndex = startIndex + keyword.length();
                    int color = context.getResources().getColor(R.color.color_black);
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
            }
        }
        return spannableString;
    }

    @Override
    public void convert(BaseViewHolder holder, ReviewsListBean item) {
        MyRatingBar starts = holder.getView(R.id.rateBar);
        TextView titleView = holder.getView(R.id.reviewsTitle);
        TextView content = (TextView) holder.getView(R.id.reviewsContent);
        HorizontalListView commentPictureList = (HorizontalListView) holder.getView(R.id.commentPictureList);
        ImageView likes_default = (ImageView) holder.getView(R.id.lickes_default);
        TextView likeNum = (TextView) holder.getView(R.id.likeNum);
        LinearLayout replyBG = (LinearLayout) holder.getView(R.id.replyBG);
        TextView replyText = (TextView) holder.getView(R.id.replyContent);
        String reviewsTitle = context.getResources().getString(R.string.reviews_title);
        String time = AppUtils.formatTime(MyApplication.getInstance(), item.gmtCreateTimestamp, 0);
        // The title resource is formatted with the reviewer name and time, so highlightKeyword
        // then finds the name inside it.
        String title = String.format(reviewsTitle, item.memberName, time);
        starts.setRating(item.productScore);

        SpannableString highlightedText = highlightKeyword(title, item.memberName, context);//highlight the memberName
        titleView.setText(highlightedText);

        // The row's adapter position is stored in likeNum's content description, and the comment
        // id in the like icon's.
        likeNum.setContentDescription(String.valueOf(holder.getAdapterPosition()));
        likeNum.setText(String.valueOf(item.helpFulNum));
        // A review already liked (isClicked) shows the filled icon with the icon disabled;
        // otherwise the icon is enabled with the default image.
        if (!item.isClicked) {
            likes_default.setEnabled(true);
            likes_default.setImageResource(R.drawable.product_detail_great);
        } else {
            likes_default.setEnabled(false);
            likes_default.setImageResource(R.drawable.product_detail_greated);
        }
        likes_default.setContentDescription(String.valueOf(item.commentId));
        String originalString = item.getCommentContent();// 评论内容
        // replaceAll takes a regex. The source literal "\\\\" is the pattern \\, which matches one
        // backslash, so every backslash is dropped before the text is parsed as HTML.
        String removedSlashes = originalString.replaceAll("\\\\", "");// 字符串中删除斜杠
        content.setText(Html.fromHtml(removedSlashes));
        String[] commentPictureUrlArr = item.commentPictureUrlArr;
        // The picture strip is hidden when the URL array is null or empty.
        if (!(commentPictureUrlArr != null && commentPictureUrlArr.length > 0)) {
            commentPictureList.setVisibility(View.GONE);
        } else {
            commentPictureList.setVisibility(View.VISIBLE);
            commentPictureList.setTag(item.commentPictureUrlArr);
            // The adapter is created on the first bind of this view; later binds only swap in the
            // new URLs.
            if (commentPictureList.getAdapter() == null) {
                CommentPictureAdapter adapter = new CommentPictureAdapter(context);
                adapter.setPictureUrls(item.commentPictureUrlArr);
                commentPictureList.setAdapter(adapter);
            } else {
                ((CommentPictureAdapter) commentPictureList.getAdapter()).setPictureUrls(item.commentPictureUrlArr);
            }
            // This second setTag replaces the array set above. The click listener reads the tag
            // back as a ReviewsListBean, so the tag must be the item.
            commentPictureList.setTag(item);
            commentPictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Builds medium-size URLs for every picture of the tapped review and opens the
                    // preview at the tapped index.
                    ArrayList<String> imgList = new ArrayList<>();
                    String[] thumbs = ((ReviewsListBean)parent.getTag()).commentPictureUrlArr;
                    String url;
                    for (int i = 0; i < thumbs.length; i++) {
                        url = AppConfig.reviewImageMediumBase + thumbs[i];
                        imgList.add(url);
                    }
                    //跳转 查看 大图
                    ImagePreviewActivity.IntentLauncher.launchWithList(context,imgList,position);
                }
            });
        }
        //显示卖家回复
        replyBG.setVisibility(View.GONE);
        // The reply box was hidden just above, so a recycled row never keeps an earlier review's
        // reply. It is shown only when the first reply exists and has non-empty content.
        if (item.getCommentReplyList() != null
                &&(item.getCommentReplyList().size() > 0)) {
            ReviewsListBean.PcommentReply pcommentReplyBean = (ReviewsListBean.PcommentReply) item.getCommentReplyList().get(0);
            if (pcommentReplyBean != null && (!pcommentReplyBean.getReplyContent().isEmpty())) {
                replyBG.setVisibility(View.VISIBLE);
                //没有的话显示英文
                LangStore langStore = LangStore.INSTANCE;
                // The label is the My_Reply translation plus ':', falling back to "Reply:" when
                // the translation is missing or empty. It is bolded ahead of the reply text and
                // rendered in compact HTML mode.
                String reply = !TextUtils.isEmpty((CharSequence) langStore.getTranslations().get("My_Reply")) ? (String) langStore.getTranslations().get("My_Reply") + ":" : "Reply:";
                String htmlText = "<b>" + reply + "</b>" + pcommentReplyBean.getReplyContent();
                replyText.setText(Html.fromHtml(htmlText , Html.FROM_HTML_MODE_COMPACT));
            }
        }
    }
}
