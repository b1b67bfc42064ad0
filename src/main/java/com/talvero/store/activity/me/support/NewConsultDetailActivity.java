/*
 * Shows one support case as a conversation and lets the member post a reply with up to four
 * pictures. loadCaseDetail fetches the case and merges the case text with its replies into the
 * list. It also decides whether the reply input or a closed notice is shown. Picked images are
 * compressed into uploadedPaths, with the originals kept in localPaths. On send, the Handler
 * chains messages 1, 2 and 3: each picture is uploaded in turn, the returned paths are collected
 * in imageBuffer, and submitReply then posts the text. For type 2 or 4 a header view also shows a
 * complaint link, whose text comes from LangStore after any missing keys are fetched.
 */
package com.talvero.store.activity.me.support;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvero.store.R;
import com.talvero.store.adapter.ReplyListAdapter;
import com.talvero.store.adapter.SharePhotoAdapter;
import com.talvero.store.activity.me.rma.GlideImageLoader;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.globalview.NewConsultDetailTopView;
import com.talvero.store.model.CaseDetailBean;
import com.talvero.store.model.CaseReplyListBean;
import com.talvero.store.model.ConsultListBean;
import com.talvero.store.model.RefreshEvent;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.dialog.MessageDialog;
import com.talvero.store.view.ui.CustomGifHeader;
import com.zxy.tiny.Tiny;

import app.util.AppUtils;
import network.RetrofitClient;
import callback.ApiCallback;
import listener.ImageRemoveListener;
import com.zxy.tiny.callback.FileBatchCallback;
import org.greenrobot.eventbus.EventBus;
import picker.PictureSelectorBuilder;
import pickerconfig.PictureConfig;
import pickercallback.ImageSelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;

/**
 * 咨询详情
 */
@ContentView(R.layout.activity_consult_detail_ne)
public class NewConsultDetailActivity extends BaseActivity2 implements ImageRemoveListener {

    /**
     * Shown in place of mContentLay when the case's IsOpen value is not 1; see
     * updateContentVisibility.
     */
    @BindView
    TextView mCloseStatus;

    /**
     * Used only together with type 2 or 4: it fills the header view and gates the complaint text
     * fetch.
     */
    @Extra
    ConsultListBean bean;
    @BindView
    RecyclerView mReplyList;
    @BindView
    AppCompatEditText mContent;
    @BindView
    ImageView mSelectPicture;
    @BindView
    TextView mSend;
    @BindView
    LinearLayout mPictureListLay;
    /**
     * Reply input area; hidden when the case is not open.
     */
    @BindView
    RelativeLayout mContentLay;

    /**
     * 类型
     */
    @Extra
    int type;
    /**
     * 留言主键
     */
    @Extra
    int caseId;

    @BindView
    HeadView mHeadView;
    @BindView
    NonScrollGridView mPictureList;
    @BindView
    XRefreshView mXRefreshView;

    /**
     * Built over replies in initViews, so loadCaseDetail refills that list in place and only needs
     * notifyDataSetChanged.
     */
    ReplyListAdapter replyAdapter;

    /**
     * Refilled in place rather than replaced, because replyAdapter holds this exact list instance.
     */
    List<CaseReplyListBean> replies = new ArrayList<>();
    private SharePhotoAdapter pictureAdapter;
    /**
     * Filled before compression starts and trimmed by position in onImageRemoved together with
     * uploadedPaths, so both lists are kept index for index.
     */
    private final List<String> localPaths = new ArrayList<>(); // 本地路径
    /**
     * Also the item list of pictureAdapter, so the grid shows these files. The upload loop in
     * message 2 counts against its size.
     */
    private final List<String> uploadedPaths = new ArrayList<>(); // 压缩后的路径
    /**
     * Recreated on every send. Each successful upload appends its server path followed by '|', and
     * message 3 trims the last '|' before submitting.
     */
    private StringBuffer imageBuffer;//上传图片列表
    /**
     * Index of the picture being uploaded. It is reset to 0 when a send with pictures starts and
     * advanced only after a successful upload.
     */
    private int uploadIndex = 0;

    /**
     * Stays null unless bean is set and type is 2 or 4; fetchMissingKeys returns early in that
     * case.
     */
    NewConsultDetailTopView topView;
    /**
     * 案例明细
     */
    private CaseDetailBean caseDetail;
    /**
     * Created on first use in showComplainDialog and reused afterwards.
     */
    private MessageDialog messageDialog;

    //先逐一上传图片，再上传其他属性
    //【发送按钮】-》[是否有图片？】-》[列表循环上传图片]-》[提交回复请求]
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1 starts a send, 2 uploads the picture at uploadIndex or moves on, and 3
            // trims the buffer and submits. Each step is posted as a new message, so upload
            // callbacks re-enter the loop through this handler.
            switch (msg.what) {
                case 1:
                    //如果图片列表不为空，就需要上传图片
                    //否则就直接提交回复
                    showLoadingDialog();
                    // With pictures the loop starts at index 0. Without pictures it goes straight
                    // to submit, where imageBuffer is still empty.
                    if (localPaths.size() > 0) {
                        uploadIndex = 0;//上传图片下标
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 2:
                    // With two pictures, indices 0 and 1 are uploaded one after the other, and
                    // index 2 then posts message 3. The adapter's items are uploadedPaths, so the
                    // index addresses the same list the bound checks.
                    if (uploadIndex < uploadedPaths.size()) {
                        String filePath = pictureAdapter.getItems().get(uploadIndex);
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                uploadImage(file);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Turns "p1|p2|" into "p1|p2". A buffer of length 0 or 1 is left unchanged.
                    if (imageBuffer.length() > 1) {
                        imageBuffer.deleteCharAt(imageBuffer.length() - 1);
                    }
                    //开始提交回复
                    if (!TextUtils.isEmpty(mContent.getText().toString().trim())) {
                        submitReply();
                    } else {
                        showToast(R.string.str_please_add_comment);
                    }
                    break;
            }
        }
    };


    //图片压缩，加入待上传列表
    private void compressAndUpload(List<String> photos) {
        // An empty selection returns before any loading dialog is shown.
        if (photos.isEmpty())
            return;
        try {
            showLoadingDialog();
            // The originals are recorded now, before the asynchronous compression reports back.
            localPaths.addAll(photos);
            String[] array = new String[photos.size()];
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Tiny compresses the whole batch as files in the background and reports once, with
            // the output paths for the batch.
            Tiny.getInstance().source(photos.toArray(array)).batchAsFile().withOptions(options)
                    .batchCompress(new FileBatchCallback() {

                        @Override
                        public void callback(boolean isSuccess, String[] outfile,
                                      Throwable t) {
                            // The loading dialog is dismissed whichever way compression ends.
                            dismissDialog();
                            if (isSuccess) {
                                // Compressed paths are appended to the shared list. The adapter is
                                // then pointed at it again and redrawn.
                                uploadedPaths.addAll(Arrays.asList(outfile));
                                pictureAdapter.setItems(uploadedPaths);
                                pictureAdapter.notifyDataSetChanged();
                            } else {
                                // On failure only the message is printed, and nothing is added to
                                // uploadedPaths.
                                System.out.println(t.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据状态显示评论内容
     */
    private void updateContentVisibility() {
        //IsOpen为1时显示输入区域，否则显示关闭状态
        if (caseDetail.getIsOpen() == 1) {
            // Needs caseDetail to be set; it is called only from loadCaseDetail after a non-null
            // parse.
            mContentLay.setVisibility(View.VISIBLE);
            mCloseStatus.setVisibility(View.GONE);
        } else {
            mContentLay.setVisibility(View.GONE);
            mCloseStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads one compressed picture as multipart form data. On success it stores the returned
     * path, advances uploadIndex and posts message 2 for the next picture. Any failure dismisses
     * the loading dialog and shows a toast, which ends the chain without submitting the reply.
     */
    private void uploadImage(final File file) {
        try {
            MLog.logErrorWithTag("开始上传图片", file.getAbsolutePath());

            RequestParams params = new RequestParams();
            params.put("websiteId", 1);
            params.put("fileData", file);
            params.put("fileType", "jpg");
            // The model field carries the file's full path string.
            params.put("model", file.toString());
            params.put("deviceType", "4");
            params.put("source_en", "android");

            ApiHelper.postParams(this, "fs/file/uploadAdvisory.htm", params,
                    new ResultCallback() {
                        @Override
                        public void onResult(ApiResult apiResult) {
                            if (apiResult.isSuccess()) {
                                JSONObject upjson = JSON.parseObject(apiResult.getData().toString());
                                if (upjson.containsKey("message")) {
                                    // The upload counts as successful only when message equals
                                    // this exact string, compared ignoring case.
                                    if (upjson.getString("message").equalsIgnoreCase("[\"100001\"]")) {
                                        MLog.logErrorWithTag("图片上传成功", file.toString());
                                        // Without a filePath key the upload still counts and the
                                        // loop moves on, but no path is added for this picture.
                                        if (upjson.containsKey("filePath")) {
                                            imageBuffer.append(upjson.getString("filePath") + "|");
                                        }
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
                                showShortToast(apiResult.getData().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交回复
     */
    private void submitReply() {
        try {
            // cr.pid ties the reply to caseId. cr.images is sent only when at least one upload
            // returned a path.
            ApiParams p = new ApiParams();
            p.put("cr.pid", caseId);
            p.put("cr.memberId", app.getMemberId());
            p.put("cr.content", mContent.getText().toString());

            if (!TextUtils.isEmpty(imageBuffer.toString())) {
                p.put("cr.images", imageBuffer.toString());
            }
            p.put("cr.deviceType", 4);
            ApiHelper.postWithContext(this, "crm/case/addCaseReply.htm", p,
                    new ResultCallback() {
                        @Override
                        public void onResult(ApiResult apiResult) {
                            dismissDialog();
                            if (apiResult.isSuccess()) {
                                // Compressed copies are deleted only once the reply is accepted.
                                // After a failed submit the grid still lists the files, so send
                                // can be pressed again.
                                Tiny.getInstance().clearCompressDirectory();
                                showToast(R.string.SUCCESSED);
                                //通知刷新并返回
                                EventBus.getDefault().post(new RefreshEvent(32));
                                finish();
                            } else {
                                // On failure the server's data is shown as a toast, and the screen
                                // stays open.
                                showShortToast(apiResult.getData().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断输入内容不为空
     *
     * @return 是否有输入
     */
    private boolean hasReplyContent() {
        // Whitespace-only input counts as empty, so no send is started for it.
        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置缓存中的文字
     */
    void setCachedText(TextView view) {
        // Reads only the cached translation and makes no request. A missing entry leaves the view
        // empty.
        String complaintLabel = LangStore.INSTANCE.getTranslations().get("KEYNAME_1649661907c1");
        if (complaintLabel != null) {
            view.setText(complaintLabel);
        } else {
            view.setText("");
        }
    }

    /**
     * 加载留言信息
     */
    protected void loadCaseDetail(final int flag) {
        // Requests the case in the current app language. The callback stops the pull-to-refresh
        // animation and the loading dialog whether or not the call succeeds.
        showLoadingDialog();
        ApiParams p = new ApiParams();

        //纯文本
        p.put("caseId", caseId);
        p.put("memberId", app.getMemberId());
        p.put("languageCode", app.getLanguage2().getLang());

        ApiHelper.postWithContext(this, "crm/case/caseDetail.htm", p, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                mXRefreshView.stopRefresh();
                dismissDialog();
                if (apiResult.isSuccess()) {

                    // A parse that yields null leaves the list and the input area as they were.
                    caseDetail = JSON.parseObject(apiResult.getData().toString(), CaseDetailBean.class);

                    if (caseDetail != null) {
                        //补全缺失的多语言文本
                        if (bean != null && (type == 2 || type == 4)) {
                            // The complaint link is shown only when IsComplain is exactly "0".
                            fetchMissingKeys(caseDetail.getIsComplain());
                        }
                        // Clearing first keeps repeated refreshes from stacking the same replies.
                        replies.clear();

                        CaseReplyListBean firstReplyBean = new CaseReplyListBean();

                        firstReplyBean.setAddTimeTimestamp(caseDetail.getAddTimeTimestamp());
                        //格式化创建时间
                        firstReplyBean.setGmtCreate(AppUtils.formatDate(MyApplication.getInstance(), caseDetail.getAddTimeTimestamp(), 3));
                        firstReplyBean.setReplyType(2);

                        firstReplyBean.setContent(caseDetail.getContent());

                        //先把子回复加入list
                        if (caseDetail.getReplys() != null && caseDetail.getReplys().size() > 0) {
                            // Server replies go in first, in the order returned.
                            replies.addAll(caseDetail.getReplys());
                        }
                        //把留言变成第一个回复，加入
                        CaseReplyListBean caseBean = new CaseReplyListBean();
                        caseBean.setContent(caseDetail.getContent());
                        caseBean.setId(caseDetail.getId());
                        caseBean.setReplyType(2);
                        caseBean.setAddTimeTimestamp(caseDetail.getAddTimeTimestamp());
                        caseBean.setState(caseDetail.getState());
                        caseBean.setImages(caseDetail.getAttrchment());
                        caseBean.setPid(caseDetail.getId());
                        // Appended after the replies so that the reverse below puts the case
                        // first. For example, server replies [A, B] become [case, B, A].
                        replies.add(caseBean);
                        Collections.reverse(replies);//倒序

                        // If the case itself has no text, its entry, now at index 0, is dropped.
                        // The list can't be empty here because that entry was just added.
                        if (TextUtils.isEmpty(replies.get(0).getContent())) {
                            replies.remove(0);
                        }
                        replyAdapter.notifyDataSetChanged();


                        //根据留言状态显示编辑区域
                        updateContentVisibility();
                    }

                }
            }
        });
    }

    /**
     * Always makes the header's complainLabel visible. With show true it renders the translated
     * text underlined, dark grey and clickable, and a tap calls submitComplain. LinkMovementMethod
     * is what lets the ClickableSpan receive taps. With show false it shows the other cached text
     * through setCachedText.
     */
    void showComplainLink(Boolean show) {
        TextView view = ((TextView) topView.findViewById(R.id.complainLabel));
        view.setVisibility(View.VISIBLE);

        if (show) {
            String complaintLabel = LangStore.INSTANCE.getTranslations().get("KEYNAME_1647502972c1");

            if (complaintLabel != null) {
                Spannable lnk = new SpannableString(complaintLabel);

                // All three spans cover the whole string, so the entire label acts as one link.
                lnk.setSpan(new UnderlineSpan(), 0, lnk.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                lnk.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    submitComplain();
                                }
                            },
                        0, lnk.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                lnk.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, lnk.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                view.setText(lnk);
                view.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With no cached translation the label stays visible but empty.
                view.setText("");
            }
        } else {
            setCachedText(view);
        }
    }

    /**
     * Requests the header keys that LangStore lacks as one comma-separated list. For example, with
     * none cached, keys is "KEYNAME_1647502972c1,KEYNAME_1647503272c1,KEYNAME_1649661907c1". When
     * all are cached, keys is empty and the request is still sent.
     */
    void fetchMissingKeys(String isComplainChar) {
        if (topView == null) return;

        Boolean showComplainLink = false;
        if (isComplainChar != null && isComplainChar.equals("0")) showComplainLink = true;
        LangStore langStore = LangStore.INSTANCE;

        String keysToFetch = "";

        if (langStore.getTranslations().get("KEYNAME_1647502972c1") == null) {
            keysToFetch = keysToFetch + "KEYNAME_1647502972c1";
        }

        if (langStore.getTranslations().get("KEYNAME_1647503272c1") == null) {
            keysToFetch = keysToFetch + ",KEYNAME_1647503272c1";
        }

        if (langStore.getTranslations().get("KEYNAME_1649661907c1") == null) {
            keysToFetch = keysToFetch + ",KEYNAME_1649661907c1";
        }

        ApiParams params = new ApiParams();
        params.put("languageCode", this.app.getLanguage2().getLang());
        params.put("deviceType", 4);
        params.put("keys", keysToFetch);

        // Final copies for use inside the anonymous callback.
        final Boolean show = showComplainLink;
        final String keys = keysToFetch;

        // Success and failure both end by rendering the label, so a failed fetch still shows
        // cached or empty text.
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // Stores the fetched translations under the requested keys before the label reads
                // them.
                LangStore.INSTANCE.loadLanguage(jsonObject, keys);
                showComplainLink(show);
            }

            @Override
            protected void onFailure(HttpException exception) {
                showComplainLink(show);
            }
        });
    }

    /**
     * Shows the translated confirmation text. With no cached text it returns without showing a
     * dialog.
     */
    void showComplainDialog() {
        String complaintMsg = LangStore.INSTANCE.getTranslations().get("KEYNAME_1647503272c1");
        if (complaintMsg ==  null) return;

        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }

        messageDialog.setContentOnly("");
        messageDialog.setContent(complaintMsg);
        messageDialog.show();
    }

    /**
     * Marks this case's complaint state on the server. Success needs both a successful call and a
     * response code of "0". On success the confirmation dialog is shown and the link is replaced
     * by the cached plain text; any other outcome only dismisses the loading dialog.
     */
    void submitComplain() {
        showLoadingDialog();
        ApiParams p = new ApiParams();
        p.put("caseId", caseId);
        p.put("memberId", app.getMemberId());

        ApiHelper.postWithContext(this, "crm/case/updateComplainState.htm", p,
                new ResultCallback() {

                    @Override
                    public void onResult(ApiResult apiResult) {
                        dismissDialog();
                        Boolean success = false;
                        if (apiResult.isSuccess()) {
                            JSONObject data = JSON.parseObject(apiResult.getData().toString());

                            if (data.get("code").toString().equals("0")) success = true;
                        }

                        if (success) {
                            showComplainDialog();
                            TextView view = ((TextView) topView.findViewById(R.id.complainLabel));
                            setCachedText(view);
                        }
                    }
                });
    }

    /**
     * Sets up the list, the optional header, pull-to-refresh and the picture grid. It loads the
     * case last, so replyAdapter, topView and pictureAdapter already exist when the callback uses
     * them.
     */
    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.PRODUCT_HTML_DETAIL);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        replyAdapter = new ReplyListAdapter(replies, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.reply_list_divider));
        mReplyList.addItemDecoration(divider);
        mReplyList.setLayoutManager(manager);
        mReplyList.setAdapter(replyAdapter);

        // Other types, or a missing bean, get no header, and topView stays null.
        if (bean != null && (type == 2 || type == 4)) {
            topView = new NewConsultDetailTopView(this);
            topView.setData(bean);
            replyAdapter.setHeaderView(topView, mReplyList);
        }

        CustomGifHeader customHeader = new CustomGifHeader(this);
        mXRefreshView.setCustomHeaderView(customHeader);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        // Only pull-down refresh is enabled, and it reloads the whole case.
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                loadCaseDetail(1);
            }
        });


        pictureAdapter = new SharePhotoAdapter(this, this, 4, 4);
        // The grid shares uploadedPaths, so it lists the compressed files.
        pictureAdapter.setItems(uploadedPaths);
        mPictureList.setAdapter(pictureAdapter);
        mPictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The picker opens only when fewer than four pictures are listed and the last cell
                // is tapped.
                if (pictureAdapter.getItems().size() < 4
                        && position == pictureAdapter.getCount() - 1) {
                    // Allows the remaining slots: one picture already chosen gives 3. It never
                    // goes below 1.
                    int count = 4 - localPaths.size();
                    if (count < 1) {
                        count = 1;
                    }
                    PictureSelectorBuilder.create(NewConsultDetailActivity.this).openGallery(PictureConfig.ofImage()).maxSelectNum(count)
                            .showCamera(true).selectionMode(1).previewEnabled(false)
                            .imageEngine(GlideImageLoader.getInstance()).forResult(new ImageSelectCallback<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            List<String> mSelected = new ArrayList<>();
                            for (LocalMedia media : result) {
                                // Real file paths of the picked media are collected, then
                                // compressed and added to the grid.
                                mSelected.add(media.getRealPath());
                            }
                            compressAndUpload(mSelected);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

        });

        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //加载留言信息
        loadCaseDetail(1);
    }

    @Override
    public void onImageRemoved(int flag, int position) {
        // Flag 0 removes the same position from both lists, keeping originals and compressed paths
        // aligned. Other flags are ignored.
        if (flag == 0) {
            localPaths.remove(position);
            uploadedPaths.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }


    @OnClick
    void mSelectPicture() {
        // Toggles the picture panel and hides the keyboard only when opening it.
        if (mPictureListLay.getVisibility() == View.GONE) {
            mPictureListLay.setVisibility(View.VISIBLE);
            hideSoftKeyboard();
        } else {
            mPictureListLay.setVisibility(View.GONE);
        }
    }

    /**
     * 发送
     */
    @OnClick
    void mSend() {
        // A fresh buffer for each send, so paths from an earlier attempt are not resent. Nothing
        // starts when the text is blank.
        imageBuffer = new StringBuffer();
        if (hasReplyContent()) {
            handler.sendEmptyMessage(1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 123 with a "result" string list. Any exception while reading
        // it is ignored.
        if (resultCode == RESULT_OK && requestCode == 123) {
            try {
                //压缩
                List<String> mSelected = data.getStringArrayListExtra("result");
                compressAndUpload(mSelected);

            } catch (Exception ex) {
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        hideSoftKeyboard();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the list saved under "picutreList". The same paths fill both lists, so after a
        // restore localPaths holds the compressed paths.
        ArrayList<String> mS = (ArrayList<String>) savedInstanceState.getSerializable("picutreList");
        if (mS != null && mS.size() > 0) {
            localPaths.clear();
            localPaths.addAll(mS);
            uploadedPaths.clear();
            uploadedPaths.addAll(mS);
            pictureAdapter.setItems(uploadedPaths);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's items, which are uploadedPaths; nothing is saved when the list is
        // empty.
        ArrayList<String> mS = (ArrayList<String>) pictureAdapter.getItems();
        if (mS != null && mS.size() > 0) {
            outState.putSerializable("picutreList", mS);
        }
    }
}
