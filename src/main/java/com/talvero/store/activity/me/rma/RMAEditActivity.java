/*
 * Lets a member fill in or edit a return request for one order product: quantity, reason, expected
 * solution, description and photos. populateViews seeds the form from the rmaedite extra, and
 * photos picked from the gallery are compressed and queued in uploadImages with a local path.
 * Submitting validates the form, then drives uploadHandler through messages 1, 2 and 3: photos
 * with a local path are uploaded one at a time, each returned path is stored on its image, and all
 * remote paths are joined into attachmentUrls. Depending on fromDetails, either the edit call or
 * the new-request call is then posted, and success posts an event and closes the screen.
 */
package com.talvero.store.activity.me.rma;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvero.store.R;
import com.talvero.store.adapter.UploadPhotoAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.EventMessageBean;
import com.talvero.store.model.RMADetailsBean;
import com.talvero.store.model.UploadImage;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;
import pickercallback.ImageSelectCallback;
import compress.BatchCompressCallback;
import pickerconfig.PictureConfig;
import eventbus.EventBus2;
import listener.ImageRemoveListener;
import picker.PictureSelectorBuilder;
import popup.SolutionPopup;

/**
 * Screen state lives partly in view tags: mReason's plain tag holds the chosen reason id, its
 * keyed tags hold category and website ids, and mSolution's tag holds the solution code 1 to 4.
 */
@ContentView(R.layout.activity_rma_edit)
public class RMAEditActivity extends BaseActivity2 implements ImageRemoveListener {
    private final boolean ready = true;
    @Extra
    RMADetailsBean.RmaProduct rmaedite;
    @Extra
    String activity;
    @Extra
    int rmaid;
    @Extra
    int orderid;
    /**
     * Quantity being returned; mLess and mPlus keep it between 1 and the product's ordered number,
     * starting at that number.
     */
    int productCount;
    @BindView
    ImageView mProductImage;
    @BindView
    TextView mProductName;
    @BindView
    TextView mProductSku;
    @BindView
    TextView mProductPrice;
    @BindView
    TextView mQuantity;
    @BindView
    Button mPlus;
    @BindView
    Button mLess;
    @BindView
    TextView mReason;
    @BindView
    TextView mSolution;
    @BindView
    EditText mDescription;
    @BindView
    NonScrollGridView mPictureList;
    @BindView
    HeadView mHeadView;
    private UploadPhotoAdapter pictureAdapter;
    private SolutionPopup solutionPopup;
    /**
     * Shared by the picture adapter, the upload chain and the remove callback; an entry with only
     * a url is already on the server, and one with a local path still needs uploading.
     */
    private final List<UploadImage> uploadImages = new ArrayList<>();
    /**
     * Recreated on each submit and filled only in message 3 of uploadHandler.
     */
    private StringBuffer attachmentUrls;
    /**
     * Position in uploadImages of the photo being uploaded; message 2 advances it past remote-only
     * entries and the upload callback advances it after each success.
     */
    private int uploadIndex = 0;
    private boolean fromDetails = false;
    @BindView
    TextView pictureRequire;

    /**
     * Runs the submit chain on the main thread: 1 starts it, 2 handles one photo and re-posts
     * itself, 3 builds the attachment list and sends the request.
     */
    private final Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showLoadingDialog();
                    // With no photos there is nothing to upload, so it goes straight to building
                    // and sending.
                    if (uploadImages.size() <= 0) {
                        uploadHandler.sendEmptyMessage(3);
                    } else {
                        uploadIndex = 0;
                        uploadHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    // Once the index passes the last photo, the chain moves on to message 3.
                    if (uploadIndex < uploadImages.size()) {
                        UploadImage image = pictureAdapter.getItems().get(uploadIndex);
                        String localUrl = image.getLocalUrl();
                        if (!TextUtils.isEmpty(localUrl)) {
                            File f = new File(localUrl);
                            // uploadImage's success callback increments uploadIndex and posts 2
                            // again, so uploads run strictly one after another.
                            if (f.exists()) uploadImage(f);
                        } else {
                            // A photo without a local path already has a remote url, so it is
                            // skipped without a network call.
                            uploadIndex++;
                            uploadHandler.sendEmptyMessage(2);
                        }

                    } else {
                        uploadHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Paths are joined with a bar; for urls a and b the buffer becomes "a|b|" and
                    // the next step trims it to "a|b".
                    if (uploadImages.size() > 0) for (UploadImage ui : uploadImages)
                        if (!TextUtils.isEmpty(ui.getUrl()))
                            attachmentUrls.append(ui.getUrl() + "|");
                    // Removes the trailing bar; an empty buffer is left untouched, so no
                    // attachment parameter is sent.
                    if (attachmentUrls.length() > 1)
                        attachmentUrls.deleteCharAt(attachmentUrls.length() - 1);

                    if (fromDetails) {
                        submitRmaEdit(0);
                    } else {
                        submitRma();
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.apply_rma_title);
        // The picture requirement hint is shown only when the translation exists and is non-empty;
        // otherwise the view keeps its layout visibility.
        if (LangStore.INSTANCE.getTranslations().get("KEYNAME_1693902374c1") != null) {
            String tmp = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1693902374c1");
            if (tmp.length() > 0) {
                pictureRequire.setText(tmp);
                pictureRequire.setVisibility(View.VISIBLE);
            }
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        pictureAdapter = new UploadPhotoAdapter(this, this, 4, 4);
        pictureAdapter.setItems(uploadImages);
        mPictureList.setAdapter(pictureAdapter);
        mPictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker is only opened while fewer than four photos are listed, and only from
                // the last cell.
                if (pictureAdapter.getItems().size() < 4) {
                    if (position == pictureAdapter.getCount() - 1) {
                        // Caps the selection so the total stays at four; with one photo already
                        // listed, up to 3 more can be picked, and Math.max keeps the cap at least
                        // 1.
                        int maxsize = Math.max(1, 4 - uploadImages.size());
                        PictureSelectorBuilder.create(RMAEditActivity.this).openGallery(PictureConfig.ofImage())
                                .setMaxSelectNum(maxsize).setCameraShown(true).setSelectionMode(1).setPreviewEnabled(false)
                                .setImageEngine(GlideImageLoader.getInstance()).forResult(new ImageSelectCallback<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> selectedMedias) {
                                List<String> fileList = new ArrayList<>();
                                for (LocalMedia media : selectedMedias) {
                                    fileList.add(media.getRealPath());
                                }
                                compressAndAddImages(fileList, true, "");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }
        });
        // The popup's option buttons are handled by onClick below, which maps each option id to a
        // solution code.
        View review_expected_solution_view = LayoutInflater.from(this).inflate(R.layout.expected_solution_selector_lly, null);
        solutionPopup = new SolutionPopup(this, review_expected_solution_view);
        solutionPopup.setMode(SolutionPopup.MODE_BOTTOM);
        populateViews();
    }

    @Override
    public void onImageRemoved(int tag, int position) {
        // Only removals reported with tag 0 change the list; the adapter is then refreshed so the
        // grid matches uploadImages.
        if (tag == 0) {
            uploadImages.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @OnClick
    void mLess() {
        // The lower bound is 1; reaching 0 is not possible through this button.
        if (productCount == 1) return;
        mQuantity.setText(String.valueOf(--productCount));
    }

    @OnClick
    void mPlus() {
        // Upper bound is the quantity recorded for the product in the request.
        if (productCount == this.rmaedite.getProductNum()) return;
        mQuantity.setText(String.valueOf(++productCount));
    }

    @OnClick
    void mSelectReason() {

        Intent it = new Intent(this ,RmaReasonSelectorActivity.class);
        // Relies on populateViews having stored these keyed tags; the selector screen receives
        // them as extras.
        int categoryId = (int) mReason.getTag(R.id.tag_categoryId);
        int websiteId = (int) mReason.getTag(R.id.tag_websiteId);
        it.putExtra("categoryId", categoryId);
        it.putExtra("websiteId", websiteId);
        // Request code 3 is the one onActivityResult checks for a chosen reason.
        startActivityForResult(it, 3);
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    @OnClick
    void mSelectSolution() {
        if (solutionPopup != null) solutionPopup.show();
    }

    @OnClick
    void mSubmit() {
        // A fresh buffer keeps urls from an earlier, failed attempt out of this submission.
        attachmentUrls = new StringBuffer();
        if (!validateInput()) return;
        else {
            uploadHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason text is always updated, but the id tag only when the result carries one; any
        // exception here, such as missing data, is swallowed and leaves the form as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            try {
                String name = data.getStringExtra("name");
                int reasonId = data.getIntExtra("id", -1);
                mReason.setText(name);
                if (reasonId != -1) mReason.setTag(reasonId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first gap: a missing reason reopens the
     * reason selector, a missing solution opens the popup, then description, quantity and photos
     * are checked.
     */
    private boolean validateInput() {
        // An unset tag counts as 0, which fails the solution check below.
        int solution = mSolution.getTag() == null ? 0 : (int) mSolution.getTag();
        if (mReason.getTag() == null) {
            Intent it = new Intent(this, RmaReasonSelectorActivity.class);
            int categoryId = (int) mReason.getTag(R.id.tag_categoryId);
            int websiteId = (int) mReason.getTag(R.id.tag_websiteId);
            it.putExtra("categoryId", categoryId);
            it.putExtra("websiteId", websiteId);
            startActivityForResult(it, 3);
            overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
            return false;
        }
        if (solution <= 0) {
            solutionPopup.show();
            return false;
        }

        if (TextUtils.isEmpty(mDescription.getText())) {
            showShortToast(getString(R.string.PLEASE_INPUT, getString(R.string.DESCRIPTION)));
            return false;
        }
        // A zero quantity closes the screen instead of submitting.
        if (productCount == 0) {
            finish();
            return false;
        }

        // At least one photo, already uploaded or still local, is required.
        List<UploadImage> items = pictureAdapter.getItems();
        if (items != null && items.size() > 0) {
            return true;
        } else {
            showToast(R.string.str_please_add_pictures);
            mPictureList.setVisibility(View.VISIBLE);
            return false;
        }

    }

    /**
     * Creates a new return request for this product; reason and solution come from the view tags
     * set by the selectors or by populateViews.
     */
    private void submitRma() {
        ApiParams params = new ApiParams();
        params.put("r.memberId", app.getMemberId());
        params.put("r.langCode", app.getLanguageSetting().getLang());
        params.put("r.orderId", orderid);
        params.put("r.websiteId", rmaedite.getWebsiteId());
        params.put("p.orderProductId", rmaedite.getOrderProductId());
        params.put("p.productId", rmaedite.getProductId());
        params.put("p.rmaReasonId", mReason.getTag());
        params.put("p.rmaType", mSolution.getTag());
        params.put("p.productNum", productCount);
        params.put("p.customerContent", mDescription.getText().toString().trim());
        // The attachment parameter is sent only when at least one remote path was collected.
        if (attachmentUrls != null && !TextUtils.isEmpty(attachmentUrls.toString())) params.put("p.attachment", attachmentUrls.toString());

        ApiHelper.postWithContext(this, "member/rma/addRMA.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // Closes the loading dialog opened by message 1 of uploadHandler.
                dismissDialog();
                if (apiResult.isSuccess()) {
                    apiResult.getData().toString();
                    // Compressed copies are discarded only after a successful submit, since local
                    // paths in uploadImages point into that directory until then.
                    Tiny.getInstance().clearCompressDirectory();
                    EventBus2.getDefault().post(new EventMessageBean(EventMessageBean.MessageType.RMA_EDIT_SUCCESS.ordinal(), null));
                    showToast(R.string.SUCCESSED);
                    finish();
                } else {
                    showShortToast(apiResult.getData().toString());
                }
            }
        });
    }

    /**
     * Compresses the picked files as one batch and appends each output as a local-only
     * UploadImage; nothing is uploaded until submit. An empty list returns without showing the
     * dialog.
     */
    private void compressAndAddImages(final List<String> filelist, final boolean isCompress, final String saveFilePath) {
        if (filelist.isEmpty())
            return;
        try {
            showLoadingDialog();
            String[] fileStrs = new String[filelist.size()];
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(filelist.toArray(fileStrs)).batchAsFile().withOptions(options).batchCompress(new BatchCompressCallback() {
                @Override
                public void onCompressed(boolean isSuccess, String[] outfile, Throwable t) {
                    dismissDialog();
                    if (isSuccess) {
                        for (String file : outfile) {
                            UploadImage image = new UploadImage();
                            image.setLocalUrl(file);
                            uploadImages.add(image);
                        }
                        pictureAdapter.notifyDataSetChanged();
                    } else {
                        // On failure no photo is added and the error is only printed.
                        System.out.println(t.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the request's product data into the form; without rmaedite the screen closes before
     * touching any view.
     */
    private void populateViews() {
        if (activity != null && activity.equals("RMADetailsActivity")) {
            this.fromDetails = true;
        }
        if (rmaedite == null) {
            finish();
            return;
        }
        mProductName.setText(rmaedite.getProductName());
        mProductPrice.setText(app.formatPrice(rmaedite.getProductPrice()));
        // Each row records where one property value starts and ends in skuText so that only the
        // values get coloured.
        int [][]location = null;
        String skuText = "";
        if (rmaedite.getSku() != null && rmaedite.getSku().getSkuPropertyArr() != null && rmaedite.getSku().getSkuPropertyArr().size() > 0) {
            location = new int[rmaedite.getSku().getSkuPropertyArr().size()][2];
            int i = 0;
            for (RMADetailsBean.RmaProduct.Sku.SkuPropertyArr arr : rmaedite.getSku().getSkuPropertyArr()) {
                skuText += arr.getPropertyName() + ": ";
                // For property Color with value Red, "Color: " makes the start 7 and after "Red"
                // the end is 10; two spaces then separate the next pair.
                location[i][0] = skuText.length();
                skuText += arr.getConfigurationName();
                location[i][1] = skuText.length();
                skuText += "  ";
                i++;
            }
        }
        // With no SKU properties the SKU view keeps its layout text.
        if (location != null) setSkuSpannedText(mProductSku, location, skuText);
        Glide.with(this).load(AppConfig.LARGE_IMAGE_BASE + rmaedite.getFirstPicture()).into(mProductImage);
        productCount = rmaedite.getProductNum();
        mQuantity.setText(String.valueOf(rmaedite.getProductNum()));
        mReason.setTag(R.id.tag_categoryId, rmaedite.getCategoryId());
        mReason.setTag(R.id.tag_websiteId, rmaedite.getWebsiteId());
        // A type of -1 leaves the solution unset, so validation will ask for one; codes 1 to 4
        // match those set in onClick.
        if (rmaedite.getRmaType() != -1) {
        mSolution.setTag(rmaedite.getRmaType());
            switch (rmaedite.getRmaType()) {
                case 1:
                    mSolution.setText(R.string.rma_expected_solution_0);
                    break;
                case 2:
                    mSolution.setText(R.string.rma_expected_solution_1);
                    break;
                case 3:
                    mSolution.setText(R.string.rma_expected_solution_2);
                    break;
                case 4:
                    mSolution.setText(R.string.rma_expected_solution_3);
                    break;
            }
        }

        if (!TextUtils.isEmpty(rmaedite.getRmaReason())) {
            try {
                // The stored reason is a path joined by "-->", and only its last segment is shown;
                // for "Damaged-->Broken screen" that is "Broken screen". If the lookup throws, the
                // full text is shown.
                String[] reasons = rmaedite.getRmaReason().split("-->");
                mReason.setText(reasons[reasons.length - 1]);
            } catch (Exception e) {
                mReason.setText(rmaedite.getRmaReason());
            }
            // Setting the id here means validation does not reopen the reason selector for an
            // existing request.
            mReason.setTag(rmaedite.getRmaReasonId());
        }
        if (!TextUtils.isEmpty(rmaedite.getCustomerContent())) {
            mDescription.setText(rmaedite.getCustomerContent());
            // Puts the cursor after the existing text.
            mDescription.setSelection(rmaedite.getCustomerContent().length());
        }

        // Existing attachments are added with a remote url only, so message 2 skips them and
        // message 3 sends their paths again.
        if(rmaedite.getAttachments() != null) {
            for (int i=0;i<rmaedite.getAttachments().size();i++) {
                // This value is reset to 0 when a submit starts uploading.
                uploadIndex = i;
                UploadImage image = new UploadImage();
                image.setUrl(rmaedite.getAttachments().get(i));
                uploadImages.add(image);
            }
            pictureAdapter.notifyDataSetChanged();
        }
    }

      /**
       * Applies one colour span per start and end pair from populateViews to the SKU text.
       */
      private void setSkuSpannedText(TextView textView, int [][]location, String value) {
        SpannableString spannableString = new SpannableString(value);
        for (int i = 0; i < location.length; i++) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_black1));
            spannableString.setSpan(foregroundColorSpan, location[i][0], location[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Each option closes the popup and stores its display text and solution code on mSolution.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rmaExpectedSolution0:
                solutionPopup.dismiss();
                mSolution.setText(R.string.rma_expected_solution_0);
                mSolution.setTag(1);
                break;
            case R.id.rmaExpectedSolution1:
                solutionPopup.dismiss();
                mSolution.setText(R.string.rma_expected_solution_1);
                mSolution.setTag(2);
                break;
            case R.id.rmaExpectedSolution2:
                solutionPopup.dismiss();
                mSolution.setText(R.string.rma_expected_solution_2);
                mSolution.setTag(3);
                break;
            case R.id.rmaExpectedSolution3:
                solutionPopup.dismiss();
                mSolution.setText(R.string.rma_expected_solution_3);
                mSolution.setTag(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        hideSoftKeyboard();
    }
    /**
     * Posts one file as a multipart upload; on success the callback continues the uploadHandler
     * chain, and on any failure it closes the dialog and shows a message, which ends the chain.
     */
    private void uploadImage(final File f) {
        try {
            MLog.logErrorWithTag("\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247", f.getAbsolutePath());
            RequestParams params = new RequestParams();
            params.put("websiteId", 1);
            params.put("fileData", f);
            params.put("fileType", "jpg");
            params.put("model", f.toString());
            params.put("deviceType", "4");
            params.put("source_en", "android");
            ApiHelper.postParams(this, "fs/file/uploadRMA.htm", params, new ResultCallback() {


                @Override
                public void onResult(ApiResult result) {
                    if (result.isSuccess()) {
                        JSONObject jobj = JSON.parseObject(result.getData().toString());
                        if (jobj != null) {
                            if (jobj.containsKey("message")) {
                                String message = jobj.getString("message");
                                // Only a message equal to this exact literal counts as success;
                                // any other reply stops the chain.
                                if (message.equalsIgnoreCase("[\"100001\"]")) {
                                    MLog.logErrorWithTag("\u56fe\u7247\u4e0a\u4f20\u6210\u529f", f.toString());
                                    // The bounds check guards against the list having shrunk while
                                    // the upload was in flight; the index still advances so the
                                    // chain moves on.
                                    if (jobj.containsKey("filePath") && uploadIndex < uploadImages.size()) {
                                        uploadImages.get(uploadIndex).setUrl(jobj.getString("filePath"));
                                    }
                                    uploadIndex++;
                                    uploadHandler.sendEmptyMessage(2);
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

    /**
     * Edit RMA Application
     */
    protected void submitRmaEdit(int type) {
        // Any missing identifier closes the screen without sending anything.
        if(rmaid == -1 || orderid == -1 || rmaedite == null) {
            finish();
            return;
        }
        ApiParams params = new ApiParams();
        params.put("p.id", rmaedite.getRmaProductId());
        params.put("p.rmaId", rmaid);
        params.put("p.orderId", orderid);
        params.put("type", 1);
        params.put("p.productNum", productCount);
        params.put("p.rmaReasonId", mReason.getTag());
        params.put("p.customerContent", mDescription.getText().toString().trim());
        params.put("p.rmaType", mSolution.getTag());
        if (attachmentUrls != null && !TextUtils.isEmpty(attachmentUrls.toString())) params.put("p.attachment", attachmentUrls.toString());

        ApiHelper.postWithContext(this, "member/rma/editRmaProduct.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                dismissDialog();
                if (apiResult.isSuccess()) {
                    apiResult.getData().toString();
                    // 清空压缩图片 关闭界面
                    Tiny.getInstance().clearCompressDirectory();
                    // Listeners of RMA_EDIT_SUCCESS are notified before the screen closes.
                    EventBus2.getDefault().post(new EventMessageBean(EventMessageBean.MessageType.RMA_EDIT_SUCCESS.ordinal(), null));
                    showToast(R.string.SUCCESSED);
                    finish();
                } else {
                    showShortToast(apiResult.getData().toString());
                }
            }
        });
    }
}
