/*
 * Collects a star rating, a fit choice, review text and up to four pictures for one ordered
 * product, then posts them as a comment. Picked pictures are compressed first and kept in two
 * parallel lists: the picked paths and the compressed files. The compressed files are what the
 * grid shows and what gets uploaded. Pressing submit starts a chain of Handler messages: each
 * picture is uploaded in turn, the returned server paths are gathered, and the comment is sent
 * last. A text watcher and a points configuration (cached in AppConfig) drive two hint lines about
 * the points the review can earn.
 */
package com.talvero.store.activity.product;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvero.store.R;
import com.talvero.store.activity.me.rma.GlideImageLoader;
import com.talvero.store.adapter.SharePhotoAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.EventMessageBean;
import com.talvero.store.model.MPointsForCommentBean;
import com.talvero.store.model.ProductReviewBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.zxy.tiny.Tiny;

import compress.BatchCompressCallback;

import eventbus.EventBus2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.ImageRemoveListener;

import network.RetrofitClient;

import picker.PictureSelectorBuilder;

import pickercallback.ImageSelectCallback;

import pickerconfig.PictureConfig;

import callback.ApiCallback;

import app.util.TextFormatter;

/**
 * 产品评论
 */
@ContentView(R.layout.activity_write_product_review)
public class WriteProductReviewActivity extends BaseActivity2
        implements ImageRemoveListener {

    @BindView HeadView mHeadView;
    @BindView ImageView mProductImage;
    @BindView TextView mProductName;
    @BindView TextView mProductSku;
    @BindView TextView mTure;
    @BindView TextView mLarge;
    @BindView TextView mSmall;
    @BindView AppCompatRatingBar mRateScore;
    @BindView AppCompatEditText mInputContent;
    /**
     * Grid of chosen pictures, filled by pictureAdapter from compressedPaths.
     */
    @BindView NonScrollGridView mPictureList;//选择图片
    @BindView TextView mHintTex;
    @BindView TextView mAddNum;
    @BindView TextView mSubmit;
    /**
     * Product being reviewed, passed in as an extra; initViews closes the screen when it is
     * missing.
     */
    @Extra ProductReviewBean bean;
    /**
     * Fit choice sent as pc.sizeFit: 0 after mTure, 1 after mSmall, 2 after mLarge; 0 until the
     * user picks.
     */
    int sizeFit = 0;

    //评论图片
    private SharePhotoAdapter pictureAdapter;
    /**
     * Original paths of picked pictures, index-aligned with compressedPaths; its size decides
     * whether submit uploads anything and how many more pictures the picker may return.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    /**
     * Compressed output files; this exact list is handed to the adapter, so the grid and the
     * upload loop read the same entries.
     */
    private final List<String> compressedPaths = new ArrayList<>();

    /**
     * Server paths of uploaded pictures, each wrapped in quotes and followed by a comma; recreated
     * on every submit.
     */
    private StringBuffer uploadedPaths;
    /**
     * Position of the picture currently being uploaded; it advances only after a successful
     * upload.
     */
    private int uploadIndex = 0;

    @BindView TextView tv_text_point;
    @BindView TextView tv_pic_point;
    @BindView RecyclerView recyclerView;
    //评论文本字数少于下限时，显示的积分
    MPointsForCommentBean pointsBean = AppConfig.pointsForComment;

    /**
     * Drives submission as a small state machine. Message 1 chooses between uploading and
     * submitting directly, message 2 uploads the picture at uploadIndex or moves on once all are
     * done, and message 3 trims the path list and sends the comment.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    showLoadingDialog();

                    // No pictures picked, so the upload step is skipped and the comment is sent at
                    // once.
                    if (selectedPaths.size() <= 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        uploadIndex = 0;
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    //发送图片
                    if (uploadIndex < compressedPaths.size()) {
                        // Reads from the adapter rather than compressedPaths; the two hold the
                        // same list after setItems(compressedPaths).
                        String uploadImage = pictureAdapter.getItems().get(uploadIndex);
                        if (!TextUtils.isEmpty(uploadImage)) {
                            File file = new File(uploadImage);
                            // Only an existing file starts an upload; the next message 2 is sent
                            // from the upload callback, so uploads run one at a time and in order.
                            if (file.exists()) {
                                uploadImage(file);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Drops the trailing comma left by the last append, e.g.
                    // "\"a.jpg\",\"b.jpg\"," becomes "\"a.jpg\",\"b.jpg\""; an empty buffer is
                    // left as is.
                    if (uploadedPaths.length() > 1) {
                        uploadedPaths.deleteCharAt(uploadedPaths.length() - 1);
                    }
                    submitReview(0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts one file as multipart form data. On the success code it records the returned filePath
     * and sends message 2 to upload the next picture. Any other reply ends the chain with the
     * dialog closed and a toast.
     */
    private void uploadImage(File file) {
        try {
            MLog.logInfoWithTag("开始上传图片", file.getAbsolutePath());
            RequestParams params = new RequestParams();
            params.put("websiteId", MyApplication.getInstance().getWebsiteId());
            params.put("fileData", file);
            params.put("fileType", "jpg");
            params.put("model", file.toString());
            params.put("deviceType", "4");
            params.put("source_en", "android");

            ApiHelper.postParams(this, "fs/file/uploadComment.htm", params, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    if (result.isSuccess()) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.getData().toString());
                        if (null == jsonObject || !jsonObject.containsKey("message")) {
                            dismissDialog();
                            showToast(R.string.uplaod_image_fialure);
                            return;
                        }

                        // The upload counts as successful only when message equals the JSON array
                        // text ["100001"], ignoring case; a reply without filePath still advances
                        // to the next picture.
                        if (jsonObject.getString("message").equalsIgnoreCase("[\"100001\"]")) {

                            MLog.logInfoWithTag("图片上传成功", file.toString());
                            if (jsonObject.containsKey("filePath"))
                                uploadedPaths.append("\"" + jsonObject.getString("filePath") + "\",");

                            uploadIndex++;
                            handler.sendEmptyMessage(2);
                        } else {
                            dismissDialog();
                            showToast(R.string.uplaod_image_fialure);
                        }
                    } else {
                        dismissDialog();
                        showShortToast(result.getData().toString());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // Without a product there is nothing to review, so the screen is left before any view is
        // set up.
        if (bean == null) {
            showToast(R.string.FAILED);
            onBackPressed();
            return;
        }

        mHeadView.setTitle(R.string.PRODUCT_DETAIL_WRITE_TITLE);
        mHeadView.setOnBackBtnListener(this::onBackPressed);
        com.bumptech.glide.Glide.with(this)
                .load(AppConfig.largeImageBase + bean.getFirstPicture())
                .placeholder(R.drawable.default_image_back)
                .into(mProductImage);
        mProductName.setText(bean.getProductName());
        // Cleared first so that a missing colour still gives size-only text, e.g. colour "Red" and
        // size "M" give "Red   M", colour missing gives "   M".
        mProductSku.setText("");
        if(!TextUtils.isEmpty(bean.getColorStr())){
            mProductSku.setText(bean.getColorStr());
        }
        if(!TextUtils.isEmpty(bean.getSizeStr())){
            mProductSku.append("   "+bean.getSizeStr());
        }

        mRateScore.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // 若REVIEW等级值为 0 ，则重新赋值调整为1。
            if (rating == 0.0f) ratingBar.setRating(1.00f);
        });
        pictureAdapter = new SharePhotoAdapter(this, this, 4, 4);
        pictureAdapter.setItems(compressedPaths);
        mPictureList.setAdapter(pictureAdapter);
        mPictureList.setOnItemClickListener((parent, view, position, id) -> {
            // Only the last grid cell opens the picker, and only while fewer than four pictures
            // are held.
            if (pictureAdapter.getItems().size() < 4) {
                if(position == pictureAdapter.getCount() - 1) {
                // Requests as many pictures as still fit, e.g. one picked already allows three
                // more; the floor of 1 keeps the picker's maximum valid.
                int maxCount = Math.max(1, 4 - selectedPaths.size());
                PictureSelectorBuilder.create(WriteProductReviewActivity.this).openGallery(PictureConfig.ofImage()).maxSelectNum(maxCount)
                        .showCamera(true).minSelectNum(1).enablePreview(false)
                        .imageEngine(GlideImageLoader.getInstance())
                        .forResult(new ImageSelectCallback<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> selectList) {
                                List<String> paths = new ArrayList<>();
                                for (LocalMedia media : selectList) {
                                    paths.add(media.getPath());
                                }
                                compressPictures(paths);
                            }

                            @Override
                            public void onCancel() { }
                        });
                    }
            }
        });

        // Shows the picture count; every "5" in the formatted text is replaced with "4" so the
        // shown limit matches the four-picture maximum used here.
        mAddNum.setText(getString(R.string.KEYNAME_1610332391c1, "0").replace("5", "4"));
        mHintTex.setText(getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_TIP_1));

        mInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Ten characters is the text threshold; e.g. 3 typed shows 7 remaining, and 12
                // typed gives -2, which updatePointsText shows as 0.
                updatePointsText(10 - charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // A point value of 0 means the config has not been fetched yet, so it is requested;
        // otherwise the cached values are shown at once.
        if (pointsBean.getPoint() == 0) {
            loadPointsConfig();
        } else {
            updatePointsText(10);
        }


    }


    @Override
    public void onImageRemoved(int type, int position) {
        // Removes the same index from both lists to keep them aligned, then refreshes the grid and
        // the count; other types are ignored.
        if(type==0){
            selectedPaths.remove(position);
            compressedPaths.remove(position);
            pictureAdapter.notifyDataSetChanged();
            mAddNum.setText(getString(R.string.KEYNAME_1610332391c1, String.valueOf(compressedPaths.size())).replace("5", "4"));
        }

    }

    /**
     * Each fit button clears all three styles first, so exactly one is highlighted and sizeFit
     * matches it.
     */
    @OnClick void mLarge() {
        resetSizeButtons();
        mLarge.setBackgroundResource(R.drawable.write_size_check);
        mLarge.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLarge.setTextColor(getResources().getColor(R.color.cD41818));
        sizeFit = 2;
    }

    @OnClick void mSmall() {
        resetSizeButtons();
        mSmall.setBackgroundResource(R.drawable.write_size_check);
        mSmall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSmall.setTextColor(getResources().getColor(R.color.cD41818));
        sizeFit = 1;
    }

    @OnClick void mSubmit() {
        // Blank or whitespace-only text shows an error on the field and sends nothing.
        if(TextUtils.isEmpty(mInputContent.getText().toString().trim())){
            mInputContent.setError(String.format(getString(R.string.PLEASE_INPUT), getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_REVIEWS)));
            return;
        }
        // A fresh buffer drops paths from an earlier failed attempt and guarantees message 3 has a
        // non-null buffer.
        uploadedPaths = new StringBuffer();
        handler.sendEmptyMessage(1);
    }

    @OnClick void mTure() {
        resetSizeButtons();
        mTure.setBackgroundResource(R.drawable.write_size_check);
        mTure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTure.setTextColor(getResources().getColor(R.color.cD41818));
        sizeFit = 0;
    }

    /**
     * Restores the unchecked background, normal weight and default colour on all three fit
     * buttons.
     */
    private void resetSizeButtons() {
        mTure.setBackgroundResource(R.drawable.write_size_uncheck);
        mTure.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTure.setTextColor(getResources().getColor(R.color.c222222));

        mLarge.setBackgroundResource(R.drawable.write_size_uncheck);
        mLarge.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLarge.setTextColor(getResources().getColor(R.color.c222222));

        mSmall.setBackgroundResource(R.drawable.write_size_uncheck);
        mSmall.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mSmall.setTextColor(getResources().getColor(R.color.c222222));
    }

    //------------------------------------------------------------------------------------------
    // 积分相关
    //------------------------------------------------------------------------------------------

    private void loadPointsConfig() {
        // Loads the points awarded for a comment. On success it stores them in
        // AppConfig.pointsForComment, so later screens skip the request, and redraws the hints
        // assuming no text has been typed yet.
        ApiParams params = new ApiParams();
        params.put("lang", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("deviceType", 4);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPointForComment(params), new ApiCallback() {

            @Override
            protected void onFailure(HttpException ex) {
                // On failure only a toast is shown; pointsBean keeps its old values.
                showShortToast(ex.getDisplayMessage());
            }

            @Override
            protected void onSuccess(JSONObject data) {
                if (data != null) {
                    MPointsForCommentBean bean = JSON.toJavaObject(data, MPointsForCommentBean.class);
                    AppConfig.pointsForComment = bean;
                    pointsBean = bean;
                    updatePointsText(10);
                }
            }
        });
    }

    /**
     * Builds both hint lines. The first bolds and colours the remaining character count and the
     * text points; the second shows the extra points for adding pictures. E.g. getWithPicturePoint
     * 20 and getPoint 5 give 15.
     */
    private void updatePointsText(int remains) {
        // Negative counts show as 0, so the hint never asks for a negative number of characters.
        String numRemaining = (remains > 0) ? ("" + remains) : "0";

        TextFormatter.Helper formatter = TextFormatter.Helper;

        SpannableString textPoints = formatter.highlightBoldText(
                getString(R.string.KEYNAME_1626671139c1, numRemaining, "" + (pointsBean.getPoint())),
                numRemaining,
                ContextCompat.getColor(getBaseContext(), R.color.cD41818));

        // Second highlight pass over the same spannable, so both numbers in the first line are
        // marked.
        tv_text_point.setText(formatter.highlightBold(textPoints,"" + (pointsBean.getPoint()),
                ContextCompat.getColor(getBaseContext(), R.color.cD41818)));


        tv_pic_point.setText(formatter.highlightBoldText(
                getString(R.string.KEYNAME_1626671145c1 ,
                        "" + (pointsBean.getWithPicturePoint()-pointsBean.getPoint())),
                "" + (pointsBean.getWithPicturePoint()-pointsBean.getPoint()),
                ContextCompat.getColor(getBaseContext(), R.color.cD41818)));

    }

    //------------------------------------------------------------------------------------------
    // 图片相关
    //------------------------------------------------------------------------------------------

    //对选择的图片进行压缩
    private void compressPictures(List<String> pictures) {
        // An empty pick adds nothing, so no dialog or compression is started.
        if (pictures.isEmpty()) return;
        try {
            showLoadingDialog();
            // Picked paths are recorded before compression completes, while compressed outputs are
            // added only in the callback.
            selectedPaths.addAll(pictures);
            String[] paths = new String[pictures.size()];
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(pictures.toArray(paths))
                    .batchAsFile()
                    .withOptions(options)
                    .batchCompress(new BatchCompressCallback() {
                        @Override
                        public void onCompressed(boolean isSuccess, String[] outfile, Throwable t) {
                            dismissDialog();

                            if (isSuccess) {
                                // Appended in the order returned, which follows the order of the
                                // picked source paths.
                                compressedPaths.addAll(Arrays.asList(outfile));
                                pictureAdapter.setItems(compressedPaths);
                                pictureAdapter.notifyDataSetChanged();
                                mAddNum.setText(getString(R.string.KEYNAME_1610332391c1,
                                        String.valueOf(compressedPaths.size())).replace("5", "4"));
                            } else {
                                // On failure only the message is printed; compressedPaths and the
                                // grid stay unchanged.
                                System.out.println(t.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 123 delivers a "result" list of paths; any exception here, such as from
                // a null data intent, is swallowed and nothing is added.
                case 123:
                    try {
                        List<String> pictures = data.getStringArrayListExtra("result");
                        compressPictures(pictures);
                    } catch (Exception e) {}
                    break;
            }
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // The key must match the one written in onSaveInstanceState. The saved adapter items
        // refill both path lists so that entry i still refers to the same picture in each.
        ArrayList<String> keys = (ArrayList<String>) state.getSerializable("picutreList");
        // After a restore both lists hold the compressed paths, since the original paths were not
        // saved.
        if (keys != null && keys.size() > 0) {
            compressedPaths.clear();
            compressedPaths.addAll(keys);
            selectedPaths.clear();
            selectedPaths.addAll(keys);
            pictureAdapter.setItems(compressedPaths);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ArrayList<String> pictureList = (ArrayList<String>) pictureAdapter.getItems();
        // Saved only when pictures exist, so an empty grid leaves the key absent and the restore
        // step does nothing.
        if (pictureList != null && pictureList.size() > 0) {
            outState.putSerializable("picutreList", pictureList);
        }
    }

    /**
     * Sends the finished review with the product and order ids, text, score, fit, member details
     * and any uploaded picture paths. On success it clears Tiny's compressed files, posts
     * ORDER_COMMENT_SUCCESS on EventBus2 and closes the screen.
     */
    protected void submitReview(int shareFaceBook) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("pc.productId", bean.getProductId());
        params.put("pc.websiteId",MyApplication.getInstance().getWebsiteId());
        params.put("pc.ordersProductId", bean.getOrdersProductId());
        params.put("pc.commentContent", mInputContent.getText().toString());
        // Rounds the bar value to a whole score, e.g. 3.5 becomes 4.
        params.put("pc.productScore", Math.round(mRateScore.getRating()));
        params.put("pc.memberId", MyApplication.getInstance().getMemberId());

        if(!MyApplication.getInstance().getMemberName().replace("|","").isEmpty()){
            params.put("pc.memberName", MyApplication.getInstance().getMemberName().replace("|"," "));
        }else{
            params.put("pc.memberName", MyApplication.getInstance().getMemberEmail().substring(0,MyApplication.getInstance().getMemberEmail().indexOf("@")));
        }

        params.put("pc.memberEmail", MyApplication.getInstance().getMemberEmail());
        params.put("pc.isComment", 0);
        params.put("deviceType", "4");
        params.put("pc.languageCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("pc.sizeFit", sizeFit);
        params.put("pc.colorStr", bean.getColorStr());
        params.put("pc.sizeStr", bean.getSizeStr());
        // Wraps the joined paths in brackets to form a JSON array string, e.g. ["a.jpg","b.jpg"];
        // the field is left out when nothing was uploaded.
        if (!TextUtils.isEmpty(uploadedPaths.toString())) {
            String uploaded = "[" + uploadedPaths.toString() + "]";
            params.put("pc.commentPictureUrlArr", uploaded);
        }

        ApiHelper.post(this, AppConfig.apiBaseUrl + "products/productComment/createComment.htm", params, new ResultCallback() {

            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {
                    // Compressed copies are deleted only after the comment succeeds, so a failed
                    // submit can be retried with the same files.
                    Tiny.getInstance().clearCompressDirectory();
                    showToast(R.string.SUCCESSED);
                    // Posts the success event so listeners can refresh the order's comment state
                    // before this screen finishes.
                    EventBus2.getDefault().post(new EventMessageBean(EventMessageBean.MessageType.ORDER_COMMENT_SUCCESS.ordinal(), null));
                    finish();
                } else {
                    showShortToast(result.getData().toString());
                }
            }
        });
    }
}
