/*
 * Shows one consult case as a reply thread, lets the user reload it, attach up to four pictures
 * and post a new reply. loadDetail fetches the case and rebuilds the replies list that
 * ReplyAdapter draws. Sending runs through the handler as a chain of messages: 1 starts, 2 uploads
 * one compressed picture per round through uploadImage, and 3 submits the text plus the joined
 * upload paths via submitReply. selectedPaths, compressedPaths, uploadIndex and uploadedPaths are
 * shared by those steps, and mSend must create uploadedPaths before any of them run.
 */
package com.talvero.store.activity.consult;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.talvero.store.R;
import com.talvero.store.adapter.PictureGridAdapter;
import com.talvero.store.adapter.ReplyAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.ConsultHeaderView;
import com.talvero.store.listener.ImageDeleteListener;
import com.talvero.store.model.CaseDetailBean;
import com.talvero.store.model.CaseReplyListBean;
import com.talvero.store.model.ConsultListBean;
import com.talvero.store.model.RefreshEvent;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.ui.RefreshHeaderView;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.greenrobot.eventbus.EventBus;

/**
 * show the consult detail info
 */
@ContentView(R.layout.activity_consult_detail_ne)
public class NewConsultDetailActivity extends BaseActivity2 implements ImageDeleteListener {

    /**
     * Case id sent as "caseId" when loading and as "cr.pid" when replying.
     */
    @Extra
    int caseId;

    /**
     * Together with type, decides whether a ConsultHeaderView is added above the replies: only
     * when bean is non-null and type is 2.
     */
    @Extra
    ConsultListBean bean;

    @Extra
    int type;

    @BindView
    HeadView mHeadView;

    @BindView
    RecyclerView mReplyList;

    @BindView
    XRefreshView mXRefreshView;

    @BindView
    AppCompatEditText mContent;

    @BindView
    ImageView mSelectPicture;

    @BindView
    NonScrollGridView mPictureList;

    @BindView
    TextView mSend;

    @BindView
    TextView mCloseStatus;

    @BindView
    LinearLayout mPictureListLay;

    @BindView
    RelativeLayout mContentLay;

    ConsultHeaderView headerView;

    ReplyAdapter replyAdapter;

    private CaseDetailBean caseDetail;

    private PictureGridAdapter pictureAdapter;

    /**
     * Backing list of replyAdapter; loadDetail clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    List<CaseReplyListBean> replies = new ArrayList<>();

    /**
     * Paths as picked, before compression; handed back when the picker call is made, and its size
     * decides whether handler case 1 starts uploads.
     */
    private final List<String> selectedPaths = new ArrayList<>();

    /**
     * Compressed copies shown by the picture grid and read during upload; onImageRemoved removes
     * the same position here and in selectedPaths so indexes keep matching.
     */
    private final List<String> compressedPaths = new ArrayList<>();

    /**
     * Position in the grid's path list of the next picture to upload; reset to 0 at the start of
     * each send.
     */
    private int uploadIndex = 0;

    ISListConfig selectConfig;

    /**
     * Server paths of uploaded pictures, each followed by "|"; replaced by a new buffer on every
     * send.
     */
    private StringBuffer uploadedPaths;


    /**
     * Sends one file as multipart data; on success it advances uploadIndex and posts message 2, so
     * the next upload starts only after this one answers.
     */
    private void uploadImage(final File file) {
        try {
            MLog.debug("开始上传图片", file.getAbsolutePath());
            // 上传图片
            RequestParams params = new RequestParams();
            params.put("websiteId", 1);
            params.put("fileData", file);
            params.put("fileType", "jpg");
            params.put("model", file.toString());
            params.put("deviceType", "4");
            params.put("source_en", "android");
            ApiClient.upload(this, "fs/file/uploadAdvisory.htm", params,
                    new ApiCallback() {
                        @Override
                        public void onResult(final ApiResponse apiResponse) {
                            if (apiResponse.isSuccess()) {
                                JSONObject jsonObject = JSON.parseObject(apiResponse.getData().toString());
                                // The upload counts as done only when "message" exactly matches
                                // this literal; anything else stops the chain with a failure toast
                                // and no further message.
                                if (!jsonObject.containsKey("message")
                                        || !jsonObject.getString("message").equalsIgnoreCase("[\"100001\"]")) {
                                    dismissLoading();
                                    showToast(R.string.uplaod_image_fialure);
                                    return;
                                }
                                MLog.debug("图片上传成功", file.toString());
                                if (jsonObject.containsKey("filePath")) {
                                    // Example: uploads returning "a.jpg" then "b.jpg" leave
                                    // "a.jpg|b.jpg|"; case 3 trims the last separator.
                                    uploadedPaths.append(jsonObject.getString("filePath") + "|");
                                }

                                uploadIndex++;
                                handler.sendEmptyMessage(2);
                            } else {
                                dismissLoading();
                                showMessage(apiResponse.getData().toString());
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the reply text, the joined picture paths when any were uploaded, and the member id.
     */
    private void submitReply() {
        try {
            ApiParams params = new ApiParams();
            params.put("cr.pid", caseId);
            params.put("cr.memberId", MyApplication.getInstance().getMemberId());
            params.put("cr.content", mContent.getText().toString());
            if (!TextUtils.isEmpty(uploadedPaths.toString())) {
                params.put("cr.images", uploadedPaths.toString());
            }
            params.put("cr.deviceType", 4);
            ApiClient.post(this, "crm/case/addCaseReply.htm", params,
                    new ApiCallback() {

                        @Override
                        public void onResult(ApiResponse apiResponse) {
                            dismissLoading();
                            if (apiResponse.isSuccess()) {
                                // After a successful reply the compressed copies are no longer
                                // needed, so the compression directory is cleared before the
                                // screen closes.
                                Tiny.getInstance().clearCompressDirectory();
                                showToast(R.string.SUCCESSED);
                                // Builds a RefreshEvent with code 32 for the default EventBus
                                // before finishing.
                                EventBus.getDefault().h(new RefreshEvent(32));
                                finish();
                            } else {
                                showMessage(apiResponse.getData().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts whitespace as content; a text of only spaces passes here and is turned away later by
     * the trimmed check in case 3.
     */
    private boolean hasContent() {
        return !TextUtils.isEmpty(mContent.getText().toString());
    }

    /**
     * compress upload pictures
     */
    private void compressImages(List<String> paths) {
        // An empty pick returns before showing loading; a null list throws here and the exception
        // is swallowed by onActivityResult.
        if (paths.isEmpty()) {
            return;
        }

        try {
            showLoading();

            // The raw picks are stored before compression, so they change even if compression then
            // fails.
            selectedPaths.clear();
            selectedPaths.addAll(paths);
            String[] newPaths = new String[paths.size()];
            Tiny.c options = new Tiny.c();// 配置压缩参数
            k_2 task = Tiny.getInstance().source(paths.toArray(newPaths)).a();
            task.n(options);
            task.l(new com.zxy.tiny.b.f() {

                @Override
                public void b(boolean isSuccess, String[] outPaths,
                              Throwable t) {

                    // On failure only the message is printed, and the grid keeps its previous
                    // pictures.
                    dismissLoading();
                    if (isSuccess) {
                        compressedPaths.clear();
                        compressedPaths.addAll(Arrays.asList(outPaths));
                        pictureAdapter.setPaths(compressedPaths);
                        pictureAdapter.notifyDataSetChanged();
                    } else {
                        System.out.println(t.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An open case (isOpen 1) shows the input area; any other value hides it and shows the closed
     * status instead.
     */
    private void updateContentVisibility() {
        if (caseDetail.getIsOpen() == 1) {
            mContentLay.setVisibility(View.VISIBLE);
            mCloseStatus.setVisibility(View.GONE);
        } else {
            mContentLay.setVisibility(View.GONE);
            mCloseStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        mHeadView.setTitle(R.string.PRODUCT_HTML_DETAIL);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        replyAdapter = new ReplyAdapter(this.replies, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.reply_list_divider));
        mReplyList.addItemDecoration(dividerItemDecoration);
        mReplyList.setLayoutManager(layoutManager);
        mReplyList.setAdapter(replyAdapter);
        // The header is added only once, here; later reloads change only the replies.
        if (bean != null && type == 2) {
            headerView = new ConsultHeaderView(this);
            headerView.setData(bean);
            replyAdapter.setHeaderView(headerView, mReplyList);

        }
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(this);
        mXRefreshView.setCustomHeaderView(refreshHeaderView);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        // Only pull-down refresh is used; the overridden callback below reloads from page 1.
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void b(boolean isSlience) {
                super.b(isSlience);
                loadDetail(1);
            }
        });

        // The grid shows compressedPaths, so compression results appear there directly.
        pictureAdapter = new PictureGridAdapter(this, this, 4, 5);
        pictureAdapter.setPaths(compressedPaths);
        mPictureList.setAdapter(pictureAdapter);
        selectConfig = AppUtils.createSelectConfig(this, 4);

        mPictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Runs only when fewer than four pictures are shown and the last cell is tapped;
                // request code 123 is the one onActivityResult checks.
                if (pictureAdapter.getPaths().size() < 4 && position == pictureAdapter.getCount() - 1) {
                    i.i.b.a.a.b().e(NewConsultDetailActivity.this, selectConfig, 123, selectedPaths);
                }
            }
        });


        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Initial load, after the adapters exist, since the callback writes into replies and the
        // views.
        loadDetail(1);
    }

    @Override
    public void onImageRemoved(int index, int position) {
        // Only index 0 is handled; other values leave the lists unchanged.
        if (index == 0) {
            selectedPaths.remove(position);
            compressedPaths.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The page argument is accepted for callers but not put into the request.
     */
    protected void loadDetail(int page) {
        showLoading();
        ApiParams params = new ApiParams();
        params.put("caseId", this.caseId);
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        ApiClient.post(this, "crm/case/caseDetail.htm", params,
                new ApiCallback() {

                    @Override
                    public void onResult(final ApiResponse apiResponse) {
                        // Runs first on every result, success or failure, together with hiding
                        // loading.
                        mXRefreshView.g0();
                        dismissLoading();
                        if (apiResponse.isSuccess()) {
                            // A failed response leaves the previous list and visibility as they
                            // were.
                            caseDetail = JSON.parseObject(apiResponse.getData().toString(), CaseDetailBean.class);
                            // The list is rebuilt whenever the server returns a case, with or
                            // without replies.
                            if (caseDetail != null) {
                                replies.clear();
                                if (caseDetail.getReplys() != null) {
                                    replies.addAll(caseDetail.getReplys());
                                }
                                // The case itself becomes one more entry with reply type 2, built
                                // from the case's content, time, state and attachments.
                                CaseReplyListBean c = new CaseReplyListBean();
                                c.setContent(caseDetail.getContent());
                                c.setId(caseDetail.getId());
                                c.setReplyType(2);
                                c.setAddTimeTimestamp(caseDetail.getAddTimeTimestamp());
                                c.setState(caseDetail.getState());
                                c.setImages(caseDetail.getAttrchment());
                                c.setPid(caseDetail.getId());
                                replies.add(c);
                                // Example: replies [r1, r2] plus case Q give [r1, r2, Q], reversed
                                // to [Q, r2, r1], so the case comes first; get(0) always exists
                                // because Q was just added.
                                Collections.reverse(replies);
                                // When the case has no text, its entry is dropped instead of
                                // showing an empty row.
                                if (TextUtils.isEmpty(replies.get(0).getContent())) {
                                    replies.remove(0);
                                }
                                replyAdapter.notifyDataSetChanged();
                                updateContentVisibility();
                            }
                        }
                    }
                });
    }


    @OnClick
    void mSelectPicture() {
        // Showing the picture area hides the keyboard so the grid is visible; a second tap hides
        // the area again.
        if (mPictureListLay.getVisibility() == View.GONE) {
            mPictureListLay.setVisibility(View.VISIBLE);
            hideKeyboard();
        } else {
            mPictureListLay.setVisibility(View.GONE);
        }

    }

    @OnClick
    void mSend() {
        // A fresh buffer per send keeps paths from an earlier, interrupted send out of this reply.
        uploadedPaths = new StringBuffer();
        if (hasContent()) {
            handler.sendEmptyMessage(1);
        }
    }

    // 1: start sending, 2: upload the next picture, 3: submit the reply
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showLoading();
                    // The check is on selectedPaths, while case 2 walks compressedPaths; if picks
                    // exist but no compressed copies, case 2 goes straight to 3.
                    if (selectedPaths.size() > 0) {
                        uploadIndex = 0;
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 2:
                    if (uploadIndex < compressedPaths.size()) {
                        // The path comes from the grid adapter's list at uploadIndex, the list
                        // compressImages filled.
                        String filePath = (String) pictureAdapter.getPaths().get(uploadIndex);
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            // When the path is empty or the file is missing, no upload starts and
                            // no further message is posted.
                            if (file.exists()) {
                                uploadImage(file);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // A length above 1 means at least one path plus its trailing "|"; "a|" becomes
                    // "a".
                    if (uploadedPaths.length() > 1) {
                        uploadedPaths.deleteCharAt(uploadedPaths.length() - 1);
                    }
                    // The trimmed text is checked here, after any uploads have already finished.
                    if (!TextUtils.isEmpty(mContent.getText().toString().trim())) {
                        submitReply();
                    } else {
                        showToast(R.string.str_please_add_comment);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result with request code 123 and RESULT_OK is handled; errors while
        // reading it are dropped.
        if (resultCode == RESULT_OK && requestCode == 123) {
            try {
                compressImages(data.getStringArrayListExtra("result"));
            }catch (Exception e){}
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState.
        ArrayList<String> paths = (ArrayList<String>) savedInstanceState.getSerializable("picutreList");
        if (paths != null && paths.size() > 0) {
            // Both lists get the saved compressed paths, so after a restore selectedPaths no
            // longer holds the original picks.
            selectedPaths.clear();
            selectedPaths.addAll(paths);
            compressedPaths.clear();
            compressedPaths.addAll(paths);
            pictureAdapter.setPaths(compressedPaths);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the grid's list only when it has pictures; an empty grid writes no entry, which
        // the restore side treats as nothing to restore.
        ArrayList<String> paths = (ArrayList<String>) pictureAdapter.getPaths();
        if (paths != null && paths.size() > 0) {
            outState.putSerializable("picutreList", paths);
        }
    }
}
