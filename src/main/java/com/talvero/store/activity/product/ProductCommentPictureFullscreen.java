/*
 * Shows a review's photos full screen in a swipeable pager, with the matching review's rating,
 * author, date, text, helpful count, translate and share controls laid over them. The intent
 * supplies the review list, a flat array of every review's picture URLs and a starting picture
 * index. initData picks the first review and builds the pager; after that, paging updates the
 * overlay and the currentReview field. The translate, share and helpful buttons all act on
 * currentReview. On exit, the index of the picture being shown goes back to the caller as the
 * activity result.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.R;
import com.talvero.store.adapter.FullImagePagerAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.model.ShareBean;
import app.util.AppUtils;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.view.HackyViewPager;
import com.talvero.store.view.MyRatingBar;

import java.util.List;

public class ProductCommentPictureFullscreen extends BaseActivity {
    private HackyViewPager pictureViewPager;

    /**
     * Flat list of picture URLs for all reviews in order, so one review's pictures sit next to
     * each other and a page index has to be mapped back to its review.
     */
    private String[] pictureUrls;
    /**
     * Starting picture index from the intent, defaulting to 0; the pager opens on this page.
     */
    private int position;
    private List<ReviewsListBean> reviews;
    private TextView indicatorText, authorTime, authorName, commentDesc, goodsBtn, translateBtn, shareBtn;
    private MyRatingBar ratingBar;
    /**
     * Review whose details the overlay shows, and the one the translate and share buttons act on;
     * it is replaced whenever the pager moves onto another review's pictures.
     */
    private ReviewsListBean currentReview;
    /**
     * 分享bean 类
     */
    private ShareBean shareBean = null;

    @Override
    protected void initData() {
        // A missing review list makes the screen fail at once with a toast, because every later
        // step indexes into it.
        reviews = (List<ReviewsListBean>) getIntent().getSerializableExtra("review");
        pictureUrls = getIntent().getStringArrayExtra("pictureArr");
        position = getIntent().getIntExtra("position", 0);
        if (reviews == null) {
            this.showToast(R.string.FAILED);
            finish();
            return;
        }

        // The picture index is capped to the list's last entry, so an index past the end never
        // throws; for example, with 3 reviews and position 5, reviews.get(2) is used.
        if (position + 1 > reviews.size()) {
            currentReview = reviews.get(reviews.size() - 1);
        } else {
            currentReview = reviews.get(position);
        }


        // The translate button is hidden when the review is already in the app's current language;
        // INVISIBLE rather than GONE keeps its layout space.
        if (currentReview.languageCode.equals(session.getLanguage().getLang())) {
            translateBtn.setVisibility(View.INVISIBLE);
        } else {
            translateBtn.setVisibility(View.VISIBLE);
        }


        showPictureInfo(0);
    }

    /**
     * LookBook分享链接地址
     *
     * @param commentId 评论id
     */
    private String buildLookbookUrl(String commentId) {

        String language = session.getLanguage().getLang();

        if (language.equalsIgnoreCase("en-uk")) {
            return String.format("http://www.store.example/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("ja-jp")) {
            return String.format("http://www.store-jp.example/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("fr-fr")) {
            return String.format("http://www.store.example/fr/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("es-sp")) {
            return String.format("http://www.store.example/es/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("de-ge")) {
            return String.format("http://www.store.example/de/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("it-it")) {
            return String.format("http://www.store.example/it/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("ru-ru")) {
            return String.format("http://www.store.example/ru/lookbook/detail-id-%1$s.html", commentId);
        } else if (language.equalsIgnoreCase("pt-pt")) {
            return String.format("http://www.store.example/pt/lookbook/detail-id-%1$s.html", commentId);
        } else {
            return "";
        }
    }

    /**
     * 获取评论翻译
     *
     * @param reviewId     评论id
     * @param languageCode 原始语言编码
     */
    private void loadReviewTranslation(String reviewId, String languageCode) {
        ApiParams params = new ApiParams();
        params.put("reviewId", reviewId);
        params.put("websiteId", session.getWebsiteId());
        params.put("languageCode", languageCode);
        params.put("langCodeTo", session.getLanguage().getLang());
        params.put("deviceType", 4);
        ApiClient.post(activity, "member/comment/reviewInfo.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("review")) {
                        JSONObject object = JSON.parseObject(jsonObject.getString("review"));
                        if (object.containsKey("content_t")) {
                            commentDesc.setText(object.getString("content_t"));
                            translateBtn.setText(activity.getResources().getString(R.string.str_show_original));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the review currently on screen, not the one the screen opened with.
                shareToDialog(String.valueOf(currentReview.commentId));
            }
        });
        goodsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Fades to 10% opacity while doubling in size around the button's centre for 250
                // ms, with an overshoot curve. The pressed icon is swapped in only when the
                // animation ends.
                AlphaAnimation fadeout = new AlphaAnimation(1.0f, 0.1f);
                ScaleAnimation scale = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(fadeout);
                set.addAnimation(scale);
                set.setDuration(250);
                set.setInterpolator(new OvershootInterpolator());
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Drawable drawable = getResources().getDrawable(R.drawable.customer_reviews_praise_press_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        goodsBtn.setCompoundDrawables(drawable, null, null, null);
                    }
                });
                goodsBtn.startAnimation(set);
            }
        });

        translateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is the toggle state: while it reads "Translate", a click
                // fetches the translation; any other label means a translation is shown, so the
                // click restores the original text and label.
                if (translateBtn.getText().toString().equals(activity.getResources().getString(R.string.str_Translate))) {
                    loadReviewTranslation(String.valueOf(currentReview.commentId), currentReview.languageCode);

                } else {
                    commentDesc.setText(currentReview.getCommentContent());
                    translateBtn.setText(activity.getResources().getString(R.string.str_Translate));
                }
            }
        });

        // Every review detail is refreshed in onPageScrolled, so the overlay updates while the
        // finger is still moving, not only once a page settles.
        pictureViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The picture number is 1-based, and cumulative picture counts find its review.
                // With reviews of 2 and 3 pictures, page index 3 gives showPosition 4. The running
                // total is 2 after the first review (4 > 2) and 5 after the second (4 <= 5), so
                // the second review is chosen.
                int showPosition = position + 1;
                indicatorText.setText(showPosition + "/" + pictureUrls.length);
                int pos = 0;
                for (int i = 0; i < reviews.size(); i++) {
                    pos += reviews.get(i).commentPictureUrlArr.length;
                    if (showPosition <= pos) {
                        ratingBar.setRating(reviews.get(i).productScore);
                        authorName.setText(reviews.get(i).memberName);
                        // Unlike the first display in showPictureInfo, the date here goes through
                        // AppUtils.formatDate.
                        authorTime.setText(reviews.get(i).countryName + "," + AppUtils.formatDate(MyApplication.getInstance(), reviews.get(i).getGmtCreateTimestamp(), 0));
                        commentDesc.setText(reviews.get(i).getCommentContent());
                        goodsBtn.setText("" + reviews.get(i).helpFulNum);
                        // The helpful icon goes back to its unpressed image for each review
                        // reached, so a press shown on one review does not carry over to the next.
                        Drawable drawable = getResources().getDrawable(R.drawable.lookbook_good_white_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        goodsBtn.setCompoundDrawables(drawable, null, null, null);
                        currentReview = reviews.get(i);
                        if (currentReview.languageCode.equals(session.getLanguage().getLang())) {
                            translateBtn.setVisibility(View.INVISIBLE);
                        } else {
                            translateBtn.setVisibility(View.VISIBLE);
                        }
                        // The label is reset to "Translate" so the toggle starts again in its
                        // untranslated state for the new review.
                        translateBtn.setText(activity.getResources().getString(R.string.str_Translate));
                        break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void share() {
        // Shares only the lookbook URL, with empty title and text; shareBean must already have
        // been set by shareToDialog.
        shareLink("", "", shareBean.getUrl());
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Tells the caller which picture was showing on exit, so it can line up its own view with
        // it; the zero transition below removes the exit animation.
        intent.putExtra("currentExitPosition", pictureViewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.picture_comment_fullscreen);
        pictureViewPager = (HackyViewPager) findViewById(R.id.pictureFullscreen);
        indicatorText = (TextView) findViewById(R.id.indicator);
        ratingBar = (MyRatingBar) findViewById(R.id.commentBar);
        authorName = (TextView) findViewById(R.id.authorName);
        authorTime = (TextView) findViewById(R.id.authorTime);
        commentDesc = (TextView) findViewById(R.id.commentDesc);
        translateBtn = (TextView) findViewById(R.id.translateBtn);
        goodsBtn = (TextView) findViewById(R.id.goodsBtn);
        shareBtn = (TextView) findViewById(R.id.shareBtn);

        ImmersionBar.with(this)
                .statusBarColor(R.color.color_black)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already true for anything the base class
        // runs during creation.
        created = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches the pager adapter and jumps without animation to the starting picture from the
     * intent, read from the field rather than the parameter. The indicator and review details are
     * filled in only when there is more than one picture. Nothing happens when no picture array
     * was passed.
     */
    protected void showPictureInfo(int position) {
        if (pictureUrls != null) {
            FullImagePagerAdapter pageAdapter = new FullImagePagerAdapter(activity, getIntent()
                    .getStringExtra("URL"), pictureUrls);
            pictureViewPager.setAdapter(pageAdapter);
            // Passing false jumps straight to the page without a smooth scroll.
            pictureViewPager.setCurrentItem(this.position, false);
            if (pictureUrls.length > 1) {
                indicatorText.setVisibility(View.VISIBLE);
                indicatorText.setText((this.position + 1) + "/" + pictureUrls.length);
                int pos = 0;
                for (int i = 0; i < reviews.size(); i++) {
                    pos += reviews.get(i).commentPictureUrlArr.length;
                    if ((this.position + 1) <= pos) {
                        ratingBar.setRating(reviews.get(i).productScore);
                        authorName.setText(reviews.get(i).memberName);
                        // The raw gmtCreate value is shown here; once paging starts,
                        // onPageScrolled replaces it with a formatted date.
                        authorTime.setText(reviews.get(i).countryName + "," + reviews.get(i).gmtCreate);
                        commentDesc.setText(reviews.get(i).getCommentContent());
                        goodsBtn.setText("" + reviews.get(i).helpFulNum);
                        break;
                    }
                }
            }
        }
    }

    public void shareToDialog(String cid) {
        // An empty comment id gives no link and no dialog.
        if (!TextUtils.isEmpty(cid)) {

            // The share URL is built for the review being shared.
            if (shareBean == null) {
                shareBean = new ShareBean();
            }
            // The URL is rebuilt on every call, so a reused shareBean always points at the review
            // just chosen.
            shareBean.setUrl(buildLookbookUrl(cid));

            ShareDialog2.create(activity, "", cid, new ShareDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmShare();
                }
            }).show();
        }
    }
}
