/*
 * Shows a product's reviews with sorting, filtering by pictures and star rating, paging, helpful
 * votes, translation, sharing and a full-screen picture viewer. initViews wires the views and
 * listeners. Each sort or filter change resets pageNo to 1 and calls loadReviews, which sends the
 * current sortType, pictureFilter, scoreLimit and pageNo. The response replaces the list on page 1
 * and appends to it on later pages. Scrolling to the end raises pageNo, and loadingMore blocks
 * further requests until the response arrives. Adapter actions arrive through onReviewAction.
 * Facebook sharing relies on callbackManager, which onActivityResult feeds.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshViewFooter;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.talvero.store.R;
import com.talvero.store.adapter.ReviewListAdapter;
import com.talvero.store.adapter.callback.ReviewActionListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.model.ShareBean;
import com.talvero.store.util.MLog;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.util.EventTracker;
import popup.FilterPopupHelper;
import com.talvero.store.view.CategoryCheckableLayout;
import com.talvero.store.view.CustomReviewCheckLay;
import com.talvero.store.view.FloatingActionButton;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.MultiLineRadioGroup;
import com.talvero.store.view.MyRatingBar;
import com.talvero.store.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

/**
 * 商品评论列表：排序、筛选、点赞、翻译、分享及查看评论图片
 */
@ContentView(R.layout.activity_review_list_ne)
public class NewProductReviewActivity extends BaseActivity2 implements ReviewActionListener {

    /**
     * Sent as pc.productId in every list request and forwarded to the write-review screen.
     */
    @Extra
    private String ProductId;
    /**
     * Only forwarded to the write-review screen.
     */
    @Extra
    private String image;
    /**
     * Supplies the share text, URL, title and description; shareProduct checks its URL before
     * offering the share dialog.
     */
    @Extra
    private ShareBean shareData;

    @BindView
    RelativeLayout mHideLay;
    @BindView
    HeadView mHeadView;
    @BindView
    MyRatingBar mRatingBar;
    /**
     * Filter group: item 0 is "all", item 1 is "with pictures", and items 2 to 6 are the star
     * ratings 5 down to 1.
     */
    @BindView
    MultiLineRadioGroup mMultiRadioLay;
    @BindView
    RecyclerView mReviewList;
    @BindView
    FloatingActionButton mFloatButton;

    //整体评分区域
    @BindView
    LinearLayout overailRating;
    //排序区域
    @BindView
    RelativeLayout mSortLay;
    //排序文本显示
    @BindView
    TextView mSortText;
    //评论数量显示
    @BindView
    TextView mReviewsNum;
    //排序区域图标
    @BindView
    ImageView mSortImage;
    @BindView
    RelativeLayout mBehindLay;//透视布局(相对布局)

    private FilterPopupHelper sortPopup;//排序布局，透视布局类
    ReviewListAdapter reviewAdapter;
    /**
     * The adapter is built on this same list, so clearing, adding or inserting here changes what
     * it shows; callback positions index into it.
     */
    List<ReviewsListBean> reviews = new ArrayList<>();

    //排序方式
    CategoryCheckableLayout popularLay;
    CategoryCheckableLayout newestLay;
    CategoryCheckableLayout helpfulLay;
    /**
     * Sent as pc.sortObject; the three sort options set it to "score", "date" or "useFul".
     */
    String sortType = "score";
    /**
     * Either "all" or "picture", sent as pc.withPictureObject.
     */
    String pictureFilter = "all";
    /**
     * 0 means no star filter; otherwise 1 to 5, taken from the checked star item.
     */
    int scoreLimit = 0;
    /**
     * Shown in the "with pictures (n)" label; each response with listResults overwrites it, and it
     * falls back to 0 when the count is absent.
     */
    int pictureCount = 0;
    //总评论数
    private int totalCount = 0;

    /**
     * 1-based page sent to the server. Any sort or filter change resets it to 1, and page 1
     * replaces the list instead of appending to it.
     */
    private int pageNo = 1;
    // True while a next-page request is waiting for its response.
    private boolean loadingMore = false;
    //facebook分享manager
    protected CallbackManager callbackManager;

    /**
     * Used by the scroll listener to detect the end of the list, and to find the row view at an
     * adapter position for animations.
     */
    LinearLayoutManager layoutManager;

    /**
     * Sets up the list, sort popup, filter group and listeners, then starts the first load with
     * flag 1.
     */
    @Override
    protected void initViews() {
        // Created first because both the login callback and the share dialog callback register on
        // it.
        callbackManager = CallbackManager.Factory.create();


        mHeadView.setTitle(getString(R.string.PRODUCT_DETAIL_COMMENT_TITLE));
        mHeadView.setLeftIcon(R.drawable.close);
        // Stays hidden until a list response carries totalCount.
        overailRating.setVisibility(View.GONE);

        // The adapter receives the shared reviews list, so later changes in loadReviews only need
        // a notify call.
        reviewAdapter = new ReviewListAdapter(reviews, this);
        reviewAdapter.setOnReviewActionListener(this);
        layoutManager = new LinearLayoutManager(this);

        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(getResources().getDrawable(R.drawable.order_divider));
        mReviewList.addItemDecoration(mDivider);

        mReviewList.setLayoutManager(layoutManager);
        mReviewList.setAdapter(reviewAdapter);
        // The custom footer is set and then removed at once, so it appears only while a next page
        // is loading (added in onScrolled, removed in every response).
        reviewAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        reviewAdapter.removeFooterView();

        //布局初始化
        sortPopup = new FilterPopupHelper(this, mBehindLay);
        // Inflated with no parent; the popup helper hosts this view.
        View dropDownView = LayoutInflater.from(this).inflate(R.layout.reviews_drop_down_lay, null);
        popularLay = (CategoryCheckableLayout) dropDownView.findViewById(R.id.mSelectPopular);
        newestLay = (CategoryCheckableLayout) dropDownView.findViewById(R.id.mSelectNewest);
        helpfulLay = (CategoryCheckableLayout) dropDownView.findViewById(R.id.mSelectHelpful);
        popularLay.setOnlayClickChange(true);
        newestLay.setOnlayClickChange(true);
        helpfulLay.setOnlayClickChange(true);

        //排序默认值为most popular
        popularLay.setChecked(true);
        mSortText.setText(getString(R.string.SORT_BY) + getString(R.string.MOST_POPULAR));

        //设置弹框中显示的内容布局
        sortPopup.setContentView(dropDownView);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();

            }
        });

        // Loads the next page when the last item becomes visible.
        mReviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //判断是否加载更多
                if (totalCount >= 0 && totalCount > reviews.size()) {
                    int itemCount = layoutManager.getItemCount();
                    // Adding 1 turns the last visible index into a count. Example: 20 items with
                    // index 19 visible gives 20 >= 20, which triggers the load.
                    int lastPosition = layoutManager.findLastVisibleItemPosition() + 1;
                    // onScrolled fires many times per gesture, so loadingMore lets only one
                    // request start until its response clears the flag.
                    if (!loadingMore && lastPosition >= itemCount) {
                        loadingMore = true;
                        // Raised before the request; a failed response lowers it again so the same
                        // page is retried.
                        pageNo++;
                        reviewAdapter.addFooterView();
                        // Flag 0 keeps the current filter selection and only refreshes the
                        // picture-count label.
                        loadReviews(0);
                    }
                }
            }
        });

        //排序监听
        mSortLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.show();
                // Cancels any running rotation so quick taps do not stack. The target -r+180 flips
                // the arrow: from 0 it goes to 180, and from 180 back to 0.
                com.nineoldandroids.view.ViewPropertyAnimator.animate(mSortImage)
                        .cancel();
                com.nineoldandroids.view.ViewPropertyAnimator.animate(mSortImage)
                        .rotation(-mSortImage.getRotation() + 180.0f)
                        .setDuration(200L)
                        .start();
            }
        });

        //filter监听
        mMultiRadioLay.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(MultiLineRadioGroup multiLineRadioGroup, int groupID, boolean isChecked) {
                // Choosing "all" clears every other choice and both filters.
                if (groupID == 0) {
                    //Clear all options
                    multiLineRadioGroup.clearChecked();
                    multiLineRadioGroup.setItemChecked(0);
                    pictureFilter = "all";
                    scoreLimit = 0;
                } else if (isChecked) {
                    // Checking any specific filter unchecks "all".
                    multiLineRadioGroup.getItem(0).setChecked(false);
                    if (groupID == 1) {
                        //图片仅仅存在且仅存在1个,下标为1
                        pictureFilter = "picture";
                        // Keeps any star choice while turning on the picture filter. With 7 items
                        // the index maps to size - i, so index 2 gives 5 and index 6 gives 1.
                        for (int i = 2; i < multiLineRadioGroup.getViewList().size(); i++) {
                            if (((CustomReviewCheckLay) multiLineRadioGroup.getViewList().get(i)).isChecked()) {
                                scoreLimit = multiLineRadioGroup.getViewList().size() - i;
                            }
                        }
                    } else {
                        // Star items act as a single choice among indices 2 to 6, so every other
                        // star item is unchecked.
                        for (int i = 2; i < multiLineRadioGroup.getViewList().size(); i++) {
                            if (i != groupID) {
                                ((CustomReviewCheckLay) multiLineRadioGroup.getViewList().get(i)).setChecked(false);
                            }
                        }
                        //星评论采用的是上限值过滤
                        switch (groupID) {
                            // Same mapping as size - i for 7 items: index 2 gives 5 stars and
                            // index 6 gives 1.
                            case 2:
                                scoreLimit = 5;
                                break;
                            case 3:
                                scoreLimit = 4;
                                break;
                            case 4:
                                scoreLimit = 3;
                                break;
                            case 5:
                                scoreLimit = 2;
                                break;
                            case 6:
                                scoreLimit = 1;
                                break;
                            default:
                                break;
                        }
                        // The picture filter follows item 1's current state, so picking a star
                        // keeps an earlier picture choice.
                        if (multiLineRadioGroup.getItem(1).isChecked()) {
                            pictureFilter = "picture";
                        } else {
                            pictureFilter = "all";
                        }
                    }
                } else {
                    // Unchecking the picture item clears only pictureFilter, and unchecking a star
                    // item clears only scoreLimit.
                    if (groupID == 1) {
                        pictureFilter = "all";
                    } else {
                        scoreLimit = 0;
                    }
                    //If all are uncheck
                    int k = 0;
                    // Counts checked items from index 1. If none remain, "all" is checked again so
                    // the group never shows an empty selection.
                    for (int i = 1; i < multiLineRadioGroup.getViewList().size(); i++) {
                        if (multiLineRadioGroup.getItem(i).isChecked()) {
                            k += 1;
                        }
                    }
                    if (k == 0) {
                        multiLineRadioGroup.getItem(0).setChecked(true);
                        pictureFilter = "all";
                        scoreLimit = 0;
                    }
                }
                //刷新列表
                pageNo = 1;
                loadReviews(0);

            }
        });

        //排序类型切换
        popularLay.setOnClickListener(new View.OnClickListener() {
            // The three sort options follow one pattern: dismiss the popup, and act only if the
            // option is not already checked, so picking the current sort does not reload. Each
            // option unchecks the other two, sets the label and sortType, logs the event and
            // reloads page 1.
            @Override
            public void onClick(View v) {
                sortPopup.dismiss();
                if (!popularLay.isChecked()) {
                    popularLay.setChecked(true);
                    newestLay.setChecked(false);
                    helpfulLay.setChecked(false);
                    mSortText.setText(getString(R.string.SORT_BY) + getString(R.string.MOST_POPULAR));
                    sortType = "score";
                    pageNo = 1;
                    EventTracker.trackEvent("Filter", NewProductReviewActivity.this, "filterType", "Most_Popular");
                    loadReviews(0);
                }
            }
        });
        newestLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.dismiss();
                if (!newestLay.isChecked()) {
                    newestLay.setChecked(true);
                    popularLay.setChecked(false);
                    helpfulLay.setChecked(false);
                    mSortText.setText(getString(R.string.SORT_BY) + getString(R.string.NEWEST));
                    EventTracker.trackEvent("Filter", NewProductReviewActivity.this, "filterType", "Newest");
                    sortType = "date";
                    pageNo = 1;
                    loadReviews(0);
                }
            }
        });
        helpfulLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.dismiss();
                if (!helpfulLay.isChecked()) {
                    helpfulLay.setChecked(true);
                    popularLay.setChecked(false);
                    newestLay.setChecked(false);
                    mSortText.setText(getString(R.string.SORT_BY) + getString(R.string.MOST_HELPFUL));
                    sortType = "useFul";
                    EventTracker.trackEvent("Filter", NewProductReviewActivity.this, "filterType", "Most_Helpful");
                    pageNo = 1;
                    loadReviews(0);
                }
            }
        });

        // Opens the write-review screen for this product with its image.
        mFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewProductReviewActivity.this, ProductWriteReviewActivity.class);
                intent.putExtra("productId", ProductId);
                intent.putExtra("image", image);
                startActivity(intent);
            }
        });

        //首次加载
        showLoadingDialog();
        loadReviews(1);
        // loadReviews is asynchronous, so these items (picture count still 0) are set before the
        // response and give the group usable items at once.
        String[] mTexts = {getString(R.string.all), getString(R.string.WITH_PICTURES) + "(" + pictureCount + ")", "5", "4", "3", "2", "1"};
        mMultiRadioLay.setItems(Arrays.asList(mTexts));

        //初始化选择全部评论
        mMultiRadioLay.setItemChecked(0);
        mMultiRadioLay.setSingleChoiceStart(2);
    }


    /**
     * Every exit applies the exit animation, including the header close button and onBackPressed.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }

    /**
     * 标记评论为赞(或帮助)
     */
    private void markReviewHelpful(final ReviewsListBean bean, final int pos) {

        // Sends the comment id with helpFul 1. On success it animates the like icon of the row at
        // pos and updates that review's count, then refreshes the list.
        ApiParams params = new ApiParams();
        params.put("commentId", bean.getCommentId());
        params.put("helpFul", 1);
        //调用api服务
        ApiClient.request(this, "products/productComment/commentHelpFul.htm", params,
                new ApiCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        dismissDialog();
                        //response isSuccess
                        if (response.isSuccess()) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, .1f);
                            ScaleAnimation animScale = new ScaleAnimation(1f, 2f, 1f, 2f, AnimationSet.RELATIVE_TO_SELF, 0.5f,
                                    AnimationSet.RELATIVE_TO_SELF, 0.5f);
                            AnimationSet set = new AnimationSet(true);
                            set.addAnimation(alphaAnimation);
                            set.addAnimation(animScale);
                            set.setDuration(250);
                            set.setInterpolator(new OvershootInterpolator());

                            // Returns null when the row is not laid out, for example when it is
                            // scrolled off screen, so the animation is skipped.
                            View view = layoutManager.findViewByPosition(pos);
                            if (null != view) {
                                view.findViewById(R.id.lickes_default).startAnimation(set);
                            }

                            JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                            ReviewsListBean bean = reviews.get(pos);
                            // Uses the server's helpFulNum when listResults is present; otherwise
                            // it adds one locally. Example: 3 becomes 4.
                            bean.setHelpFulNum(jsonObject.containsKey("listResults") ? jsonObject.getJSONObject("listResults").getIntValue("helpFulNum") : bean.getHelpFulNum() + 1);
                            // Marks the review as already voted for the adapter.
                            bean.setClicked(true);
                            //Refresh helpline text
                            reviewAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 分享商品
     */
    public void shareProduct() {
        // The dialog appears only when the share URL is non-empty; confirming leads to
        // shareOnFacebook.
        if (!TextUtils.isEmpty(shareData.getUrl())) {
            ShareDialog2.create(this, shareData.getShareStr(), shareData.getUrl(), new ShareDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    shareOnFacebook();
                }
            }).show();
        }
    }

    /**
     * True only when a current token exists and includes the "publish_actions" permission.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Registers the login result handler; a successful login continues to the share. The result
     * comes back through onActivityResult and callbackManager.
     */
    private void loginToFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException error) {
                MLog.logErrorWithTag("facebook\u767b\u9646", error.getMessage());

            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                shareShareDataToFacebook();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds link content. It uses the share dialog when it can be shown; otherwise it posts
     * directly only if a profile exists and publish permission is granted, and does nothing in any
     * other case.
     */
    public void shareLinkToFacebook(String title, String desc, String url) {
        Profile profiles = Profile.getCurrentProfile();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentTitle(title);
        builder.setContentDescription(desc);
        builder.setContentUrl(Uri.parse(url));
        ShareLinkContent content = builder.build();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            com.facebook.internal.FacebookDialogBase<com.facebook.share.model.ShareContent, com.facebook.share.Sharer.Result> shareDialog = new ShareDialog(this);
            // Registered on the same callbackManager, so the dialog's result comes back through
            // onActivityResult.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
                @Override
                public void onError(FacebookException error) {
                    MLog.logErrorWithTag("ShareDialog", "\u5206\u4eab\u5931\u8d25");
                }

                @Override
                public void onSuccess(com.facebook.share.Sharer.Result shareResult) {
                    MLog.logErrorWithTag("ShareDialog", "\u5206\u4eab\u6210\u529f,\u5206\u4eabid" + shareResult.getPostId());
                    MessageToast.show(NewProductReviewActivity.this, NewProductReviewActivity.this.getString(R.string.SUCCESSED));
                }

                @Override
                public void onCancel() {
                    MLog.logErrorWithTag("ShareDialog", "\u7528\u6237\u53d6\u6d88\u5206\u4eab");
                }
            });
            shareDialog.show(content);
        } else if (profiles != null && hasPublishPermission()) {
            // Passes no callback, so this direct share reports no result here.
            com.facebook.share.ShareApi.share(content, null);
        }
    }

    /**
     * share on facebook
     */
    public void shareOnFacebook() {
        // Without a current access token nothing happens.
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareShareDataToFacebook();
            } else {
                // Requests publish permission and then registers the login callback that finishes
                // the share.
                LoginManager.getInstance().logInWithPublishPermissions(NewProductReviewActivity.this, Arrays.asList("publish_actions"));
                loginToFacebook();
            }
        }
    }

    public void shareShareDataToFacebook() {
        // Takes title, description and URL from the shareData extra.
        shareLinkToFacebook(shareData.getTitle(), shareData.getDesc(), shareData.getUrl());
    }

    /**
     * 加载评论
     */
    protected void loadReviews(int flag) {

        // Requests pageNo with the current sort and filters, 20 per page. flag 1 (first load only)
        // rebuilds the filter items from the response; any other value only updates the
        // picture-count text.
        ApiParams params = new ApiParams();
        params.put("pc.productId", ProductId);
        params.put("pc.websiteId", userSession.getWebsiteId());
        params.put("pc.languageCode", userSession.getLanguage().getLang());
        params.put("pc.pageSize", 20);
        params.put("pc.pageNo", pageNo);
        params.put("deviceType", "4");
        params.put("pc.sortObject", sortType);
        params.put("pc.withPictureObject", pictureFilter);
        params.put("pc.productScoreLimit", scoreLimit);

        ApiClient.request(this, "products/productComment/listComment.htm", params,
                new ApiCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Each response, failed or not, removes the footer and clears loadingMore
                        // so scrolling can request again.
                        dismissDialog();
                        reviewAdapter.removeFooterView();
                        loadingMore = false;
                        // A failed next page lowers pageNo so the next scroll asks for the same
                        // page; page 1 is never lowered.
                        if (!response.isSuccess() && pageNo > 1) {
                            pageNo--;
                        }
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                            if (jsonObject.containsKey("listResults")) {
                                JSONObject listResults = jsonObject.getJSONObject("listResults");
                                if (listResults.containsKey("results")) {
                                    List<ReviewsListBean> lists = JSON.parseArray(listResults.getString("results"), ReviewsListBean.class);
                                    // Page 1 replaces the whole list; later pages are inserted one
                                    // by one at the adapter's current item count.
                                    if (pageNo == 1) {
                                        reviews.clear();
                                        reviews.addAll(lists);
                                        reviewAdapter.notifyDataSetChanged();
                                    } else {
                                        for (ReviewsListBean tempBean : lists) {
                                            reviewAdapter.insert(reviews, tempBean, reviewAdapter.getAdapterItemCount());
                                        }
                                    }
                                }

                                // totalCount drives the scroll listener's stop check; if the key
                                // is absent, the previous value and label stay.
                                if (listResults.containsKey("totalCount")) {
                                    totalCount = listResults.getIntValue("totalCount");
                                    mReviewsNum.setText("(" + totalCount + ")");
                                    overailRating.setVisibility(View.VISIBLE);
                                }
                                if (listResults.containsKey("commentWithPicture")) {
                                    pictureCount = listResults.getIntValue("commentWithPicture");
                                } else {
                                    pictureCount = 0;
                                }

                                // The rebuild resets the selection to "all", so it is only safe on
                                // the first load, before the user has filtered.
                                if (flag == 1) {
                                    String[] mTexts = {getString(R.string.all), getString(R.string.WITH_PICTURES) + "(" + pictureCount + ")", "5", "4", "3", "2", "1"};
                                    mMultiRadioLay.setItems(Arrays.asList(mTexts));
                                    //初始化选择全部评论
                                    mMultiRadioLay.setItemChecked(0);
                                    mMultiRadioLay.setSingleChoiceStart(2);
                                } else {
                                    //改变文字
                                    mMultiRadioLay.setItemText(1, getString(R.string.WITH_PICTURES) + "(" + pictureCount + ")");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Forwards results to callbackManager so the Facebook login and share callbacks run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed already finishes; the explicit finish goes through the override with its
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onReviewAction(int actionCode, int position, Bundle params) {
        // position must be a valid index into reviews, because the bean is read before any action
        // is chosen.
        ReviewsListBean bean = reviews.get(position);
        switch (actionCode) {
            //翻译
            case 0:
                translateReview(bean, position);
                break;

            case 1:
                markReviewHelpful(bean, position);
                break;

            case 2:
                //分享
                shareProduct();
                break;

            case 3:
                Intent intent = new Intent(NewProductReviewActivity.this, ProductPictureFullscreen.class);

                intent.putExtras(params);
                startActivity(intent);
                //关闭过度动画
                this.overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 评论支持翻译
     */
    private void translateReview(final ReviewsListBean bean, final int position) {

        // Sends the review id, its source language and the session language as the target. On
        // success it stops the translate icon's animation and, if a translation is returned,
        // stores it on the review and redraws only that row.
        ApiParams params = new ApiParams();
        params.put("reviewId", bean.getCommentId());
        params.put("websiteId", userSession.getWebsiteId());
        params.put("languageCode", bean.getLanguageCode());
        params.put("langCodeTo", userSession.getLanguage().getLang());
        params.put("deviceType", 4);

        ApiClient.request(this, "member/comment/reviewInfo.htm", params,
                new ApiCallback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        //response isSuccess
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData().toString());

                            //点击过之后该图标将一直旋转
                            View view = layoutManager.findViewByPosition(position);
                            if (null != view) {
                                view.findViewById(R.id.translateImg).clearAnimation();
                            }

                            if (jsonObject.containsKey("review")) {
                                // The "review" value is read as a string and parsed again into an
                                // object before its "content_t" is checked.
                                jsonObject = JSON.parseObject(jsonObject.getString("review"));
                                if (jsonObject.containsKey("content_t")) {
                                    ReviewsListBean bean = reviews.get(position);
                                    bean.setTranslate(true);
                                    bean.setCommentContentLang(jsonObject.getString("content_t"));
                                    reviewAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                });
    }

}
