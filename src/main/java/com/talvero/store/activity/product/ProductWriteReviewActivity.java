/*
 * Collects a product review (name, email, text, an overall star rating, fit, style and shipping
 * ratings, and pictures) and posts it to the store backend. Pictures chosen in the image selector
 * come back through onActivityResult, are compressed with Tiny and shown in the grid through the
 * shared compressedPaths list. Tapping the header action checks picture sizes and required fields,
 * then starts a Handler chain that uploads one picture at a time, collects each returned filePath
 * in pictureUrls, and posts the review once none remain. selectedPaths and compressedPaths are
 * kept index-aligned, and the picture list is carried across activity recreation through the saved
 * instance state.
 */
package com.talvero.store.activity.product;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.talvero.store.R;
import com.talvero.store.adapter.SharePhotoAdapter;
import com.talvero.store.base.BaseActivity2;
import listener.ImageRemoveListener;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.MyRatingBar;
import com.talvero.store.view.NonScrollGridView;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.selector.navigation.core.ImageSelectNavigator;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.wirte_reviews_activity)
public class ProductWriteReviewActivity extends BaseActivity2 implements ImageRemoveListener {

    @BindView
    private PullToRefreshScrollView wirteReviewsLyout;

    @BindView(R.id.headView)
    private HeadView headView;

    @BindView(R.id.reviewsName)
    private EditText nameInput;

    @BindView(R.id.reviewsEmail)
    private EditText emailInput;

    @BindView(R.id.reviewsContent)
    private EditText reviewsInput;

    @BindView(R.id.PictureLoad)
    private NonScrollGridView pictureAdd;

    @BindView(R.id.fitDesc)
    private TextView fitDesc;

    @BindView(R.id.styleDesc)
    private TextView styleDesc;

    @BindView(R.id.shippingDesc)
    private TextView shippingDesc;

    @BindView(R.id.productImage)
    private ImageView productImage;

    @BindView(R.id.myRating)
    private MyRatingBar ratingBar;

    @BindView(R.id.fitBar)
    private MyRatingBar fitBar;

    @BindView(R.id.styleBar)
    private MyRatingBar styleBar;

    @BindView(R.id.shippingBar)
    private MyRatingBar shippingBar;

    private String productId;

    private SharePhotoAdapter pictureAdapter;

    /**
     * Paths returned by the image selector. They are handed back to the selector as its
     * preselection, and their count decides whether message 1 uploads pictures or goes straight to
     * posting.
     */
    private final List<String> selectedPaths = new ArrayList<>();

    /**
     * Compressed output paths. This same list instance is the adapter's item list, so changing it
     * and calling notifyDataSetChanged updates the grid.
     */
    private final List<String> compressedPaths = new ArrayList<>();

    /**
     * Position of the picture being uploaded. Message 1 resets it to 0, and it advances only after
     * an upload succeeds.
     */
    private int uploadIndex = 0;

    /**
     * Built anew on each submit tap. Each successful upload appends a quoted path and a comma,
     * e.g. "a.jpg","b.jpg", and message 3 strips the trailing comma before submitReview wraps the
     * text in brackets.
     */
    private StringBuffer pictureUrls;

    ISListConfig imageConfig;

    // 1: start submitting, 2: upload next picture, 3: send the review
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created on the main thread, so these steps run there one at a time,
            // even when upload callbacks send the next message.
            switch (msg.what) {
                case 1:
                    showLoadingDialog();
                    // With no pictures selected, the chain skips the upload step and goes straight
                    // to posting.
                    if (selectedPaths.size() > 0) {
                        uploadIndex = 0;
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;

                case 3:
                    // Removes only the final comma, e.g. "x", becomes "x". An empty buffer is left
                    // untouched.
                    if (pictureUrls.length() > 1) {
                        pictureUrls.deleteCharAt(pictureUrls.length() - 1);
                    }
                    submitReview(0);
                    break;

                case 2:

                    // The path comes from the adapter's items, which is compressedPaths, so the
                    // compressed file is the one uploaded.
                    if (uploadIndex < compressedPaths.size()) {
                        String path = (String) pictureAdapter.getItems().get(uploadIndex);
                        if (!TextUtils.isEmpty(path)) {
                            File aa = new File(path);
                            if (aa.exists()) {
                                uploadImage(aa);
                            }
                        }
                    } else {
                        // Every picture is uploaded, so the review can be sent.
                        handler.sendEmptyMessage(3);
                    }

                    break;
            }
        }
    };

    /**
     * 设置输入框是否可输入
     */
    private void setInputsFocusable(boolean isFocus) {

        // Called with false from onPause and true from onResume. Both flags are set because an
        // EditText needs focusableInTouchMode to take focus from a touch.
        nameInput.setFocusable(isFocus);

        nameInput.setFocusableInTouchMode(isFocus);

        emailInput.setFocusable(isFocus);

        emailInput.setFocusableInTouchMode(isFocus);

        reviewsInput.setFocusable(isFocus);

        reviewsInput.setFocusableInTouchMode(isFocus);
    }

    /**
     * Uploads one picture and, on success, appends its path and sends message 2 for the next one.
     * Any other outcome dismisses the loading dialog and shows a toast, and no further message is
     * sent, so the review is not posted on that attempt.
     */
    private void uploadImage(final File aa) {
        try {
            MLog.logInfoWithTag("开始上传图片", aa.getAbsolutePath());

            RequestParams params = new RequestParams();

            params.put("websiteId", MyApplication.getInstance().getWebsiteId());

            // Passing a File lets RequestParams send it as a multipart file part.
            params.put("fileData", aa);

            params.put("fileType", "jpg");

            // The model field carries the file's path string.
            params.put("model", aa.toString());

            params.put("deviceType", "4");

            params.put("source_en", "android");

            ApiClient.uploadFile(ProductWriteReviewActivity.this, "fs/file/uploadComment.htm", params, new ResponseCallback() {

                @Override
                public void onResult(ApiResponse data) {
                    if (data.isSuccess()) {
                        JSONObject obj = JSON.parseObject(data.getData().toString());

                        if (obj.containsKey("message")) {
                            // Success is signalled only by this exact JSON-array text, compared
                            // ignoring case.
                            if (obj.getString("message").equalsIgnoreCase("[\"100001\"]")) {

                                MLog.logInfoWithTag("图片上传成功", aa.toString());

                                if (obj.containsKey("filePath")) {
                                    // The path is quoted and comma-terminated so message 3 and
                                    // submitReview can join the paths into a JSON array.
                                    pictureUrls.append("\"" + obj.getString("filePath") + "\",");
                                }
                                // The index is incremented before the message is sent, so the next
                                // message 2 picks up the following picture.
                                uploadIndex++;
                                handler.sendEmptyMessage(2);
                            } else {
                                dismissDialog();
                                showToast(R.string.uplaod_image_fialure);
                            }
                        } else {
                            dismissDialog();
                            showToast(R.string.uplaod_image_fialure);
                        }
                    } else {
                        dismissDialog();
                        // The response data is shown as the error text.
                        showShortToast(data.getData().toString());
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks all three fields instead of stopping at the first failure, so each empty field gets
     * its own error. Text is trimmed first, so whitespace-only input counts as empty.
     */
    private boolean validateInput() {
        boolean result = true;

        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            result = false;
            // PLEASE_INPUT is a format string, and the field's label is filled into it.
            nameInput.setError(String.format(getString(R.string.PLEASE_INPUT), getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_NICKNAME)));
        }
        if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            result = false;
            emailInput.setError(String.format(getString(R.string.PLEASE_INPUT), getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_EMAIL)));
        }
        if (TextUtils.isEmpty(reviewsInput.getText().toString().trim())) {
            result = false;
            reviewsInput.setError(String.format(getString(R.string.PLEASE_INPUT), getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_REVIEWS)));
        }

        return result;
    }

    private void compressImages(List<String> imgPaths) {
        // An empty selection returns early and leaves the current pictures unchanged.
        if (imgPaths.isEmpty()) return;
        try {
            showLoadingDialog();
            selectedPaths.clear();
            selectedPaths.addAll(imgPaths);

            String[] cparr = new String[imgPaths.size()];

            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

            // Compression runs asynchronously. The callback dismisses the loading dialog shown
            // above before it handles the result.
            Tiny.getInstance().source(imgPaths.toArray(cparr)).batchAsFile().withOptions(options).batchCompress(new com.zxy.tiny.callback.FileBatchCallback() {
                @Override
                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                    dismissDialog();
                    if (isSuccess) {
                        // The outputs replace the list contents in place, keeping the adapter's
                        // reference valid, and they match selectedPaths index for index.
                        compressedPaths.clear();
                        compressedPaths.addAll(Arrays.asList(outfile));
                        pictureAdapter.setItems(compressedPaths);
                        pictureAdapter.notifyDataSetChanged();
                    } else {
                        // On failure only the error message is printed, and the grid is not
                        // updated.
                        System.out.println(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

        // productId must be numeric text, because submitReview parses it with Integer.valueOf.
        productId = getIntent().getStringExtra("productId");

        Glide.with(ProductWriteReviewActivity.this).load(getIntent().getStringExtra("image")).into(productImage);

        wirteReviewsLyout.onRefreshComplete();

        headView.setTitle(getResources().getString(R.string.PRODUCT_DETAIL_WRITE_TITLE));

        headView.setRightText(getResources().getString(R.string.PRODUCT_DETAIL_WRITE_SUBMIT), getResources().getColor(R.color.color_yellow));

        // The name is prefilled from the nickname and falls back to the user name. Either field
        // can still be edited.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getNickname())) {
            nameInput.setText(MyApplication.getInstance().getNickname());
        } else if (!TextUtils.isEmpty(MyApplication.getInstance().getUserName())) {
            nameInput.setText(MyApplication.getInstance().getUserName());
        }

        if (!TextUtils.isEmpty(MyApplication.getInstance().getEmail())) {
            emailInput.setText(MyApplication.getInstance().getEmail());
        }

        imageConfig = AppUtils.createImageConfig(this, 4);

        // All four bars are made editable and start at the full 5 stars.
        ratingBar.setIsIndicator(false);

        ratingBar.setRating(5.0f);

        fitBar.setIsIndicator(false);

        fitBar.setRating(5.0f);

        styleBar.setIsIndicator(false);

        styleBar.setRating(5.0f);

        shippingBar.setIsIndicator(false);

        shippingBar.setRating(5.0f);

        pictureAdapter = new SharePhotoAdapter(this, ProductWriteReviewActivity.this, 4, 5);

        pictureAdapter.setItems(compressedPaths);

        pictureAdd.setAdapter(pictureAdapter);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The overall rating cannot drop below one star. Dragging it to 0 resets it to
                // 1.0.
                if (rating == 0) {
                    ratingBar.setRating(1.0f);
                }
            }
        });

        fitBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Bands: below 2 is poor, 2 up to but not including 3.5 is average, and 3.5 or
                // more is excellent. For example, 3.0 shows average and 3.5 shows excellent. A 0
                // rating is also raised to 1.
                if (rating < 2.0f) {
                    if (rating == 0)
                        ratingBar.setRating(1.0f);
                    fitDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_POOR));
                } else if (rating < 3.5) {
                    fitDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_AVERAGE));
                } else {
                    fitDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_EXCELLENT));
                }
            }
        });

        styleBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Uses the same bands and the same zero floor as the fit bar.
                if (rating < 2.0f) {
                    if (rating == 0)
                        ratingBar.setRating(1.0f);
                    styleDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_POOR));
                } else if (rating < 3.5) {
                    styleDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_AVERAGE));
                } else {
                    styleDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_EXCELLENT));
                }
            }
        });

        shippingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Uses the same bands and the same zero floor as the fit bar.
                if (rating < 2.0f) {
                    if (rating == 0)
                        ratingBar.setRating(1.0f);
                    shippingDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_POOR));
                } else if (rating < 3.5) {
                    shippingDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_AVERAGE));
                } else {
                    shippingDesc.setText(getString(R.string.PRODUCT_DETAIL_WRITE_ITEM_EXCELLENT));
                }
            }
        });

        headView.setOnBackBtnListener(new HeadView.OnBackListener() {

            @Override
            public void onBack() {

                ProductWriteReviewActivity.this.onBackPressed();
            }
        });

        headView.setOnActionBtnListener(new HeadView.OnActionListener() {

            @Override
            public void onAction() {

                // Size gate before validation: any existing picture over 5 * 1024 * 1024 =
                // 5,242,880 bytes aborts the submit with a toast. If reading a file's size throws,
                // the error is printed and that file passes.
                if (pictureAdapter != null && pictureAdapter.getItems() != null) {
                    for (int i = 0; i < pictureAdapter.getItems().size(); i++) {
                        String path = (String) pictureAdapter.getItems().get(i);
                        if (!TextUtils.isEmpty(path)) {
                            File aa = new File(path);

                            if (aa.exists()) {
                                try {
                                    long len = AppUtils.getFileSize(aa);
                                    MLog.logInfoWithTag("sdfwef", "========" + len);
                                    if (len > 5 * 1024 * 1024) {
                                        showShortToast(getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_TIP_1));
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Reset before validation so a new attempt never carries paths from an earlier
                // one. Message 3 and submitReview both read it.
                pictureUrls = new StringBuffer();

                if (validateInput()) {
                    // Message 1 shows the loading dialog and starts the upload chain.
                    handler.sendEmptyMessage(1);
                }

            }
        });

        pictureAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The selector opens only while fewer than four pictures are shown and the tapped
                // cell is the last one. Request code 123 is matched again in onActivityResult.
                if (pictureAdapter.getItems().size() < 4) {
                    if (position == pictureAdapter.getCount() - 1) {

                        ImageSelectNavigator.getInstance().openImageSelector(ProductWriteReviewActivity.this, imageConfig, 123, selectedPaths);
                    }
                }
            }
        });

    }

    /**
     * Builds the review parameters and posts them. Star ratings are rounded with Math.round, e.g.
     * 3.5 becomes 4 and 2.4 becomes 2. A non-numeric productId throws, the catch below prints it,
     * and nothing is posted.
     */
    protected void submitReview(int commentIndex0) {
        try {
            ApiParams param = new ApiParams();

            param.put("pc.productId", Integer.valueOf(productId));

            param.put("pc.websiteId", MyApplication.getInstance().getWebsiteId());

            param.put("pc.commentContent", reviewsInput.getText().toString());

            param.put("pc.productScore", Math.round(ratingBar.getRating()));

            param.put("pc.memberId", MyApplication.getInstance().getMemberId());

            param.put("pc.memberName", nameInput.getText().toString());

            param.put("pc.memberEmail", emailInput.getText().toString());

            param.put("pc.isComment", 0);

            param.put("pc.fit", Math.round(fitBar.getRating()));

            param.put("pc.style", Math.round(styleBar.getRating()));

            param.put("pc.shipping", Math.round(shippingBar.getRating()));

            param.put("deviceType", "4");

            param.put("pc.languageCode", MyApplication.getInstance().getLanguage().getLang());

            // The parameter is sent only when at least one upload succeeded. The brackets turn
            // "a.jpg","b.jpg" into ["a.jpg","b.jpg"].
            if (!TextUtils.isEmpty(pictureUrls.toString())) {
                String strurl = "[" + pictureUrls.toString() + "]";

                param.put("pc.commentPictureUrlArr", strurl);
            }

            ApiClient.post(ProductWriteReviewActivity.this, "products/productComment/createComment.htm", param, new ResponseCallback() {
                @Override
                public void onResult(ApiResponse data) {
                    dismissDialog();
                    if (data.isSuccess()) {
                        // On success the compressed files are cleared, the caller gets RESULT_OK,
                        // and the screen closes.
                        Tiny.getInstance().clearCompressDirectory();

                        showToast(R.string.SUCCESSED);

                        setResult(RESULT_OK);

                        ProductWriteReviewActivity.this.finish();
                    } else {
                        showShortToast(data.getData().toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onImageRemoved(int type, int position) {
        if (type == 0) {
            // Both lists lose the same index, which keeps the selected and compressed paths
            // aligned. Only type 0 is handled.
            selectedPaths.remove(position);
            compressedPaths.remove(position);
            // The adapter holds compressedPaths itself, so a notify is enough to redraw the grid.
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The "result" extra holds the selector's chosen paths. Any exception here, for
            // example from a null Intent, is caught and ignored.
            if ((resultCode == RESULT_OK) && requestCode == 123) {
                compressImages(data.getStringArrayListExtra("result"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Focus is turned off and the keyboard hidden so that no input keeps the soft keyboard
        // open while the screen is paused.
        setInputsFocusable(false);

        hideSoftKeyboard();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The key must match the one written in onSaveInstanceState. It is absent when no pictures
        // were saved, and then getSerializable returns null.
        ArrayList<String> arrayList = (ArrayList<String>) savedInstanceState.getSerializable("picutreList");

        if (arrayList != null) {
            if (arrayList.size() > 0) {
                // Both lists are filled from the single saved list, which holds the adapter's
                // compressed paths, so they stay aligned after restore.
                selectedPaths.clear();
                selectedPaths.addAll(arrayList);
                compressedPaths.clear();
                compressedPaths.addAll(arrayList);
                pictureAdapter.setItems(compressedPaths);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setInputsFocusable(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The items are compressedPaths, an ArrayList, which makes this cast and the Serializable
        // put possible. An empty list is not saved.
        ArrayList<String> pictuereList = (ArrayList<String>) pictureAdapter.getItems();
        if (pictuereList != null) {

            if (pictuereList.size() > 0) {
                outState.putSerializable("picutreList", pictuereList);
            }
        }
    }

}
