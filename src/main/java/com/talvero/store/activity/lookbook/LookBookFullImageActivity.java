/*
 * Shows a lookbook entry's photos full screen in a swipeable pager, over which sit a page counter,
 * the poster's name and comment, a like count with a like toggle, and a preview of a linked
 * product. initView reads the entry and the starting photo index from the intent extras, builds
 * the pager and fills the overlay. Swiping updates the "n/total" counter. Tapping the like area
 * sends a like or unlike request. On success it flips the entry's loved flag, redraws the count
 * and icon, and posts the new state on EventBus under a tag.
 */
package com.talvero.store.activity.lookbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.R;
import com.talvero.store.adapter.FullImagePagerAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.LookBookDetailBean;
import com.talvero.store.model.LookbookDetailPoductInfoBean;
import com.talvero.store.view.HackyViewPager;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

/**
 * 沉浸式大图预览
 */
@ContentView(R.layout.activity_lookbook_full_image)
public class LookBookFullImageActivity extends BaseActivity {

    @BindView
    HackyViewPager mPictureFullscreen;

    @BindView
    ImageView mProductImage;

    @BindView
    TextView mName;

    @BindView
    TextView mContentText;

    @BindView
    ImageView mClose;

    @BindView
    LinearLayout mProductLay;

    @BindView
    TextView mLikeNum;
    @BindView
    ImageView mLike;

    @BindView
    TextView mMoreItems;

    @BindView
    TextView mNumber;

    @BindView
    TextView mPrice;

    /**
     * Zero-based index of the photo to open first; the counter shows it plus one.
     */
    @Extra
    int position = 0;

    /**
     * Entry passed in by the caller; initView closes the screen if it is null, and toggleLike
     * flips its loved flag after a successful request.
     */
    @Extra
    LookBookDetailBean tempData;

    FullImagePagerAdapter pictureAdapter;


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {

        // Dark status bar with light icons; the layout fits inside the system windows.
        ImmersionBar.with(this).statusBarColor(R.color.c222222)
                .fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(false).init();

        // Without an entry there is nothing to show, so report failure and close; the return keeps
        // the rest of the method from using null.
        if (tempData == null) {
            showToast(R.string.FAILED);
            finish();
            return;
        }

        // The picture list must be non-null here; its size is also the total in the counter.
        int size = tempData.getPictureUrls().size();
        String[] urls = new String[size];

        // Copies the list into the array form the adapter takes.
        for (int i = 0; i < tempData.getPictureUrls().size(); i++) {
            urls[i] = tempData.getPictureUrls().get(i);
        }

        // The adapter also gets the intent's "URL" string extra, which getStringExtra returns as
        // null when the caller did not set it.
        pictureAdapter = new FullImagePagerAdapter(this,
                getIntent().getStringExtra("URL"), urls);

        // Set by hand because the page listener is added later and does not fire for the first
        // page; position 2 of 5 photos shows "3/5".
        mNumber.setText((position + 1) + "/" + size);

        mPictureFullscreen.setAdapter(pictureAdapter);
        mPictureFullscreen.setCurrentItem(position);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAfterTransition();
            }
        });

        mName.setText(tempData.getMemberName()); // 昵称

        // Uses the translated text when the entry is flagged as translated.
        mContentText.setText(tempData.isTranslate() ? tempData.
                getCommentContentLang() : tempData.getCommentContent());

        // A loved value of 1 means the user has already liked the entry.
        mLike.setImageResource(tempData.getLoved() == 1 ? R.drawable.full_like : R.drawable.full_unlike); // like

        // Counts below 999 are shown as they are; 998 shows "998", while 999 or more shows "999+".
        mLikeNum.setText(tempData.getUsefulSum() < 999 ? String.valueOf(tempData.getUsefulSum()) : "999+");
        // A directly linked product wins over the related list and hides the "more items" label.
        if (tempData.getProductInfo() != null) {
            LookbookDetailPoductInfoBean product = tempData.getProductInfo();
            mMoreItems.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(this)
                    .load( AppConfig.IMAGE_BASE_URL + product.getPictureUrl()).
                    into(mProductImage);
            // A promotion price of 0 means there is no promotion, so the regular price is shown.
            mPrice.setText(product.getPromotionsPrice() == 0 ?
                    MyApplication.getInstance().formatPrice(product.getProductPrice()) :
                    MyApplication.getInstance().formatPrice(product.getPromotionsPrice()));
        } else {
            // With neither a linked product nor related products, the whole product strip is
            // hidden.
            if (tempData.getRelateProducts() == null || tempData.getRelateProducts().isEmpty()) {
                mProductLay.setVisibility(View.GONE);
            } else {
                // The first related product serves as the preview, and the label shows how many
                // related products there are.
                LookbookDetailPoductInfoBean product = tempData.getRelateProducts().
                        get(0);
                mMoreItems.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this)
                        .load( AppConfig.IMAGE_BASE_URL + tempData.getRelateProducts().get(0).
                                getPictureUrl()).into(mProductImage);
                mMoreItems.setText(tempData.getRelateProducts().size() + "\\n" + getString(R.string.ITEMS));
                mPrice.setText(product.getPromotionsPrice() == 0 ?
                        MyApplication.getInstance().formatPrice(product.getProductPrice()) :
                        MyApplication.getInstance().formatPrice(product.getPromotionsPrice()));
            }
        }

        mPictureFullscreen.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The pager's position is zero-based and getCount is the total number of
                        // photos, so the last of 5 shows "5/5".
                        mNumber.setText((position + 1) + "/" + pictureAdapter.getCount());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }
        );
    }

    /**
     * Click handler bound through the OnClick annotation; it only delegates to toggleLike.
     */
    @app.annotation.OnClick
    void mLikeLay() {
        toggleLike();
    }

    /**
     * like
     */
    private void toggleLike() {
        showLoading();
        ApiParams params = new ApiParams();
        params.put("commentId", tempData.getCommentId());
        // Asks for the opposite of the current state: a loved value of 1 sends 0, which is an
        // unlike.
        params.put("isLike", tempData.getLoved() == 1 ? 0 : 1);
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("languageCode", MyApplication.getInstance().getCurrentLanguage().getLang());
        params.put("deviceType", 4);
        String url = "products/productComment/commentHelpFul.htm";
        ApiClient.request(this, url, params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // Cleared first so the loading indicator goes away whether or not the request
                // succeeded.
                hideLoading();
                if (response.isSuccess()) {

                    // The response data is JSON whose "listResults" field is itself a JSON string,
                    // so it is parsed a second time to reach the count.
                    JSONObject data = JSON.parseObject(JSON.parseObject( response.getData().toString()).
                            getString("listResults"));

                    // Local state flips only after the server confirms; a failed request leaves
                    // the flag and icon unchanged.
                    tempData.
                            setLoved(tempData.getLoved() == 1 ? 0 : 1);
                    // Shows the count returned by the server instead of adding or removing one
                    // locally.
                    int helpFulNum = data.getIntValue("helpFulNum");
                    if (helpFulNum > 999) {
                        mLikeNum.setText("999+");
                    } else {
                        mLikeNum.setText(String.valueOf(helpFulNum));
                    }
                    mLike.setImageResource(tempData.getLoved() == 1 ? R.drawable.full_like : R.drawable.full_unlike);
                    // The event carries the comment id, the new like state and the server's count.
                    JSONObject postJson = new JSONObject();
                    postJson.put("commentId", tempData.getCommentId());
                    postJson.put("isLike", tempData.getLoved());
                    postJson.put("helpFulNum", data.getIntValue("helpFulNum"));
                    EventBus.getDefault().post(postJson, "LOOK_BBOK_DETAIL_PRAISE");
                }
            }
        });
    }

    @Override
    public void finishAfterTransition() {
        super.finishAfterTransition();
    }


}
