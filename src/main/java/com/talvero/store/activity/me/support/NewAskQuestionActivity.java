/*
 * A form for opening a support case. The user picks a topic, picks an order when the "type" extra
 * is 1, writes a description, attaches up to four images and fills in name, email and phone.
 * initViews loads the topic list and prefills the contact fields from stored user data and the
 * default shipping address. Picked images are compressed with Tiny and shown through
 * SharePhotoAdapter. On submit, validateForm gates a Handler-driven chain that uploads the
 * compressed images one at a time, joins the returned server paths with "|", and finally posts the
 * case.
 */
package com.talvero.store.activity.me.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import picker.PictureSelectorBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.me.NewMyOrderActivity;
import com.talvero.store.activity.me.rma.GlideImageLoader;
import com.talvero.store.adapter.SharePhotoAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.RefreshEvent;
import com.talvero.store.model.SelectTopicBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.zxy.tiny.Tiny;

import network.RetrofitClient;

import app.util.AppUtils;

import pickerconfig.PictureConfig;

import callback.ApiCallback;

import pickercallback.ImageSelectCallback;

import compress.BatchCompressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;
import app.annotation.Extra;

import eventbus.EventBus2;

import listener.ImageRemoveListener;

@ContentView(R.layout.activity_ask_question_ne)
public class NewAskQuestionActivity extends BaseActivity2 implements ImageRemoveListener {

    /**
     * 1 for an order question, 0 for a general consultation. It controls the order picker's
     * visibility, validation, the topic class requested and the submitted caseType.
     */
    @Extra
    int type;
    @Extra
    String title;

    @BindView
    HeadView mHeadView;

    @BindView
    RelativeLayout mSelectOrderLay;
    @BindView
    RelativeLayout mSelectTopic;

    @BindView
    NonScrollGridView mPictureList;

    @BindView
    TextView mAddNum;
    @BindView
    TextView mOrderNum;
    @BindView
    TextView mTopic;

    @BindView
    EditText mDescription;

    @BindView
    Button mSubmit;

    /**
     * Set only from SelectTipActivity's result (request 122). validateForm refuses to submit while
     * it is null.
     */
    private SelectTopicBean selectedTopic;

    @BindView
    EditText nametf;
    @BindView
    EditText emailTf;
    @BindView
    EditText phoneTF;

    private SharePhotoAdapter pictureAdapter;
    /**
     * Request code for the order picker. Topics use 122, and an image-path list result uses 123.
     */
    private final int orderRequestCode = 113;
    /**
     * Original paths of picked images, added before compression finishes. Removal uses the same
     * position here as in selectedImagePaths, so the two lists must stay in the same order.
     */
    private final List<String> localImagePaths = new ArrayList<>();
    /**
     * Compressed file paths; this is the list the adapter shows and the upload step reads.
     */
    private final List<String> selectedImagePaths = new ArrayList<>();
    /**
     * Recreated on each submit. It collects server file paths as "p1|p2|", and the trailing "|" is
     * removed before submitCase reads it.
     */
    private StringBuffer uploadedImagePaths;
    /**
     * Position in selectedImagePaths of the next image to upload; reset to 0 when a submission
     * starts.
     */
    private int uploadIndex = 0;
    private String orderId = "";
    private String orderCid = "";

    List<SelectTopicBean> topicList = new ArrayList<>();

    /**
     * When non-null, a successful submit returns to NewMainActivity instead of just finishing this
     * screen.
     */
    @Extra
    Boolean backRoot;

    /**
     * Originals are recorded at once, but compressed paths reach the grid only when the whole
     * batch compresses successfully. If compression fails, the loading dialog closes and no new
     * image is shown.
     */
    private void addPickedImages(List<String> imagePaths) {
        if (imagePaths.isEmpty()) return;
        try {
            showLoadingDialog();
            localImagePaths.addAll(imagePaths);
            final String[] arr = new String[imagePaths.size()];
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            Tiny.getInstance().source(imagePaths.toArray(arr)).batchAsFile()
                    .withOptions(options)
                    .batchCompress(new BatchCompressCallback() {
                        @Override
                        public void onCompressed(boolean isSuccess, String[] outfile, Throwable t) {
                            dismissDialog();
                            if (isSuccess) {
                                selectedImagePaths.addAll(Arrays.asList(outfile)); // 换成回调里的返回的压缩路径
                                pictureAdapter.setItems(selectedImagePaths);
                                pictureAdapter.notifyDataSetChanged();
                                // The formatted count text has every "5" character replaced by "4"
                                // before it is displayed.
                                mAddNum.setText(getString(R.string.KEYNAME_1610332391c1, String.valueOf(selectedImagePaths.size())).replace("5", "4"));
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one file. On confirmed success it records the returned path, advances uploadIndex
     * and asks the handler for the next step, so images go up strictly one after another.
     */
    private void uploadImage(final File file) {
        try {
            MLog.logErrorWithTag("开始上传图片", file.getAbsolutePath());
            RequestParams params = new RequestParams();
            params.put("websiteId", 1);
            params.put("fileData", file);
            params.put("fileType", "jpg");
            params.put("model", file.toString());
            params.put("deviceType", "4");
            params.put("source_en", "android");
            ApiHelper.postParams(this, "fs/file/uploadAdvisory.htm", params, new ResultCallback() {

                @Override
                public void onResult(ApiResult apiResult) {
                    if (apiResult.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(apiResult.getData().toString());
                        if (jsonObject.containsKey("message")) {
                            // An upload counts as successful only when "message" is exactly
                            // ["100001"], ignoring case. Any other outcome ends the chain with a
                            // failure toast, and the case is not submitted.
                            if (jsonObject.getString("message").equalsIgnoreCase("[\"100001\"]")) {
                                MLog.logErrorWithTag("图片上传成功", file.toString());

                                if (jsonObject.containsKey("filePath")) {
                                    // Each path is followed by "|". For example, two uploads give
                                    // "a.jpg|b.jpg|" until handler step 3 removes the last bar.
                                    uploadedImagePaths.append(jsonObject.getString("filePath") + "|");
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
                        showShortToast(apiResult.getData().toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 0 removals are handled. The same position is removed from both image lists, which
     * keeps them aligned.
     */
    @Override
    public void onImageRemoved(int type, int position) {
        if (type == 0) {
            localImagePaths.remove(position);
            selectedImagePaths.remove(position);
            pictureAdapter.notifyDataSetChanged();
            mAddNum.setText(getString(R.string.KEYNAME_1610332391c1, String.valueOf(selectedImagePaths.size())).replace("5", "4"));
        }
    }

    /**
     * Without backRoot, an order question also opens the case records screen before this one
     * finishes. With backRoot, CLEAR_TOP plus SINGLE_TOP brings an existing NewMainActivity
     * forward and closes the activities above it.
     */
    private void onSubmitSuccess() {
        showLongToast(getString(R.string.str_consultAttention));
        if (backRoot == null) {
            if (type == 1) {
                startActivity(new Intent(this, CustomerRecordsActivity.class));
            }
            finish();
        } else {
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Checks run in form order and stop at the first failure: order (type 1 only), topic,
     * description, then name, email and phone. The first three failures show a toast; an empty
     * text field instead gets focus and the soft keyboard.
     */
    private boolean validateForm() {
        if (type == 1 && (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderCid))) {
            showShortToast(getString(R.string.NEW_ASK_QUESTION_TOAST));
            return false;
        }
        if (selectedTopic == null) {
            showShortToast(getString(R.string.NEW_ASK_QUESTION_TOAST));
            return false;
        }
        if (TextUtils.isEmpty(mDescription.getText().toString())) {
            // An empty description leaves the chain without returning and reaches the final return
            // false.
            showShortToast(getString(R.string.NEW_ASK_QUESTION_TOAST));
        } else if (checkFieldFilled(nametf) == false) {
            return false;
        } else if (checkFieldFilled(emailTf) == false) {
            return false;
        } else if (checkFieldFilled(phoneTF) == false) {
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * For an empty field, focuses it and opens the keyboard before returning false, so the user
     * lands where input is missing.
     */
    private Boolean checkFieldFilled(EditText target) {
        if (TextUtils.isEmpty(target.getText().toString())) {
            target.setFocusable(true);
            target.setFocusableInTouchMode(true);
            target.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(target, 0);
            return false;
        }
        return true;
    }

    @OnClick
    void mSelectOrderLay() {
        Intent intent = new Intent(this, NewMyOrderActivity.class);
        // "isChose" asks the order list to return a chosen order. The choice arrives in
        // onActivityResult under orderRequestCode.
        intent.putExtra("isChose", true);
        startActivityForResult(intent, orderRequestCode);
    }

    /**
     * Fetches all topics for the current language in a single page of up to 1000. Order questions
     * request class "Dispute", type 0 requests "Consultation", and any other type sends no class
     * key. Results are appended to topicList for mSelectTopic.
     */
    private void loadConsultationTopics() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("pid", -1);
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        int t = getIntent().getIntExtra("type", 0);
        if (t == 1) {//订单咨询
            params.put("classKey", "Dispute");
        } else if (t == 0) {//其他咨询
            params.put("classKey", "Consultation");
        }

        ApiHelper.postWithContext(this, "member/advisory/findConsultation.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                dismissDialog();
                if (apiResult.isSuccess()) {
                    JSONObject result = JSON.parseObject(apiResult.getData().toString());
                    if (AppUtils.hasKey(result, "consultations")) {
                        JSONObject consultations = JSON.parseObject(result.getString("consultations"));
                        if (AppUtils.hasKey(consultations, "results")) {
                            topicList.addAll(JSON.parseArray(consultations.getString("results"), SelectTopicBean.class));
                        }
                    }
                }
            }
        });
    }

    @OnClick
    void mSelectTopic() {
        Intent intent = new Intent(this, SelectTipActivity.class);
        // Passes the loaded topics to the chooser. If loading has not finished or did not succeed,
        // the list is empty.
        intent.putParcelableArrayListExtra("data", (ArrayList) topicList);
        startActivityForResult(intent, 122);
    }

    /**
     * Runs as the last handler step, after all images are uploaded. The argument is not read.
     */
    protected void submitCase(int showLoadingDialog) {
        ApiParams params = new ApiParams();
        // Maps type to the server's case type: 0 becomes 1 and 1 becomes 2, matching the "1" and
        // "2,4" filters used by CustomerRecordsActivity.
        params.put("c.caseType", type + 1);
        params.put("c.memberId", app.getMemberId());
        params.put("c.memberName", app.getConsigneeName().replace("|", " "));
        params.put("c.memberEmail", app.getUserEmail());
        params.put("c.classId", selectedTopic.getId());
        if (type == 1) {
            params.put("c.ordersId", orderId);
            params.put("c.ordersCid", orderCid);
        }
        params.put("c.title", selectedTopic.getName());
        params.put("c.content", mDescription.getText().toString());
        // The images parameter is left out when no image was uploaded.
        if (!TextUtils.isEmpty(uploadedImagePaths.toString()))
            params.put("c.images", uploadedImagePaths.toString());
        params.put("c.websiteId", 1);
        params.put("c.lang", app.getLanguage2().getLang());
        params.put("c.deviceType", 4);
        params.put("c.memberName", nametf.getText().toString());
        params.put("c.memberEmail", emailTf.getText().toString());
        params.put("c.memberPhone", phoneTF.getText().toString());

        ApiHelper.postWithContext(this, "crm/case/addCase.htm", params, new ResultCallback() {

            @Override
            public void onResult(ApiResult apiResult) {
                dismissDialog();
                if (apiResult.isSuccess()) {
                    // On success the compressed copies are deleted, the screen navigates away, and
                    // a RefreshEvent with code 32 is posted.
                    Tiny.getInstance().clearCompressDirectory();
                    onSubmitSuccess();
                    EventBus2.getDefault().post(new RefreshEvent(32));
                } else {
                    showShortToast(apiResult.getData().toString());
                }
            }
        });
    }

    /**
     * Runs the submission as a small state machine on the thread that creates the activity. Step 1
     * shows the loading dialog, then starts uploading or skips it. Step 2 uploads image
     * uploadIndex, or moves on when all are done. Step 3 trims the path string and submits.
     */
    private final Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showLoadingDialog();
                    // With no images, uploading is skipped and the case is submitted at once.
                    if (localImagePaths.size() <= 0) //无图片，则直接提交
                    {
                        uploadHandler.sendEmptyMessage(3);
                    } else {
                        uploadIndex = 0;
                        uploadHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    if (uploadIndex < selectedImagePaths.size()) {
                        // Reads the adapter's items, which are the selectedImagePaths list given
                        // to it in initViews.
                        String imgPath = (String) pictureAdapter.getItems().get(uploadIndex);
                        if (!TextUtils.isEmpty(imgPath)) {
                            File srcFile = new File(imgPath);
                            if (srcFile.exists()) {
                                uploadImage(srcFile);
                            }
                        }
                    } else {
                        uploadHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Removes the final "|", so "a.jpg|b.jpg|" becomes "a.jpg|b.jpg"; an empty
                    // buffer is left unchanged.
                    if (uploadedImagePaths.length() > 1) {
                        uploadedImagePaths.deleteCharAt(uploadedImagePaths.length() - 1);
                    }
                    submitCase(0);
                    break;
            }
        }
    };

    @OnClick
    void mSubmit() {
        // A fresh buffer keeps paths from an earlier attempt that did not finish out of this
        // submission. It must exist before handler step 3 and submitCase read it.
        uploadedImagePaths = new StringBuffer();
        if (validateForm())
            uploadHandler.sendEmptyMessage(1);
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(title);
        if (type == 1) {
            mSelectOrderLay.setVisibility(View.VISIBLE);
        } else {
            mSelectOrderLay.setVisibility(View.GONE);
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // 初始化话题
        loadConsultationTopics();

        // Prefills the name from the stored consignee name with "|" shown as a space, but only
        // when something other than bars remains.
        if (!app.getConsigneeName().replace("|", "").isEmpty()) {
            nametf.setText(app.getConsigneeName().replace("|", " "));
        }
        if (MyApplication.getInstance().getUserEmail().length() > 0) {
            emailTf.setText(app.getUserEmail());
        }
        // Fills the phone field asynchronously from the default shipping address.
        loadDefaultAddress();

        // The grid shows selectedImagePaths directly, so changes to that list appear after
        // notifyDataSetChanged.
        pictureAdapter = new SharePhotoAdapter(this, this, 4, 4);
        pictureAdapter.setItems(selectedImagePaths);
        mPictureList.setAdapter(pictureAdapter);
        mPictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The picker opens only while fewer than four images are attached and the tapped
                // cell is the last one.
                if (pictureAdapter.getItems().size() < 4) {
                    if (position == pictureAdapter.getCount() - 1) {
                        // Example: with one image attached, up to 3 more can be picked. Math.max
                        // keeps the limit at least 1.
                        int maxSelectNum = Math.max(1, 4 - localImagePaths.size());
                        try {
                            PictureSelectorBuilder.create(NewAskQuestionActivity.this)
                                    .openGallery(PictureConfig.ofImage())
                                    .maxSelectNum(maxSelectNum)
                                    .showCamera(true)
                                    .selectionMode(1)
                                    .previewEnabled(false)
                                    .imageEngine(GlideImageLoader.getInstance())
                                    .forResult(new ImageSelectCallback<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            List<String> filePaths = new ArrayList<>();
                                            for (LocalMedia localMedia : result) {
                                                // Uses each item's real file path, which
                                                // addPickedImages then compresses.
                                                String imagePath = localMedia.getRealPath();
                                                filePaths.add(imagePath);
                                            }
                                            addPickedImages(filePaths);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        } catch (Exception e) {
                            MLog.logError(e.toString());
                        }
                    }
                }
            }
        });
        mAddNum.setText(getString(R.string.KEYNAME_1610332391c1, "0").replace("5", "4"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Any exception while handling a result is swallowed, which
        // leaves earlier selections as they were.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 123) {
                    ArrayList<String> paths = data.getStringArrayListExtra("result");
                    addPickedImages(paths);
                } else if (requestCode == orderRequestCode) {
                    // A missing "ordersId" yields "0", which is not empty and so passes
                    // validation.
                    orderId = String.valueOf(data.getIntExtra("ordersId", 0));
                    orderCid = data.getStringExtra("ordersCid");
                    mOrderNum.setText(orderCid);
                } else if (requestCode == 122) {
                    selectedTopic = data.getParcelableExtra("bean");
                    mTopic.setText(selectedTopic.getName());
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Restores the saved image list into both lists. After a restore, the originals list holds the
     * same paths as the compressed list.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<String> imageFilePaths = (ArrayList<String>) savedInstanceState
                .getSerializable("picutreList");
        if (imageFilePaths != null && imageFilePaths.size() > 0) {
            localImagePaths.clear();
            localImagePaths.addAll(imageFilePaths);
            selectedImagePaths.clear();
            selectedImagePaths.addAll(imageFilePaths);
            pictureAdapter.setItems(selectedImagePaths);
            mAddNum.setText(getString(R.string.KEYNAME_1610332391c1, String.valueOf(selectedImagePaths.size())).replace("5", "4"));
        }
    }

    /**
     * Saves the adapter's items, which are the compressed paths, only when at least one image is
     * attached.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> imageFilePaths = (ArrayList<String>) pictureAdapter.getItems();
        if (imageFilePaths != null && imageFilePaths.size() > 0) {
            outState.putSerializable("picutreList", imageFilePaths);
        }
    }

    /**
     * Fills phoneTF from the address whose defaultAddress is 2, or from the first address when
     * none matches. Errors and empty replies leave the field untouched.
     */
    void loadDefaultAddress() {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("websiteId", 1);
        params.put("languageCode", app.getLanguage2().getLang());
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCourierAddressByLoginUser(params), new ApiCallback() {
            @Override
            protected void onError(HttpException errorBean) {
            }

            @Override
            protected void onSuccess(JSONObject result) {
                if (result == null || !result.containsKey("address"))
                    return;
                List<ShippingAddressBean> list = JSON.parseArray(result.getString("address"), ShippingAddressBean.class);
                if (list != null && list.size() > 0) {
                    ShippingAddressBean defaultAddress = null;
                    for (ShippingAddressBean address : list) {
                        if (address.getDefaultAddress() == 2) {
                            defaultAddress = address;
                            break;
                        }
                    }
                    if (defaultAddress == null)
                        defaultAddress = list.get(0);
                    String phoneNumber = defaultAddress.getConsigneePhone();
                    phoneTF.setText(phoneNumber);
                }
            }
        });
    }
}
