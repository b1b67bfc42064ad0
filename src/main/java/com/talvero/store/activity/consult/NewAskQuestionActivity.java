/*
 * Lets a member file a consultation case by picking a topic from a server-loaded popup, optionally
 * choosing an order, attaching compressed images and writing a description. Submitting runs
 * through a Handler state machine. Message 1 starts the flow, message 2 uploads one image at a
 * time and is re-sent from each successful upload callback, and message 3 posts the case. The flow
 * shares state through the parallel selectedPaths/compressedPaths lists, the imagePaths buffer and
 * uploadIndex. A successful post finishes the activity and broadcasts a RefreshEvent over
 * EventBus.
 */
package com.talvero.store.activity.consult;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.me.NewMyOrderActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.d.PictureGridAdapter;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.f.ImageDeleteListener;
import com.talvero.store.model.RefreshEvent;
import com.talvero.store.model.SelectTopicBean;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.TopicPopupWindow;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.core.k_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_ask_question_ne)
public class NewAskQuestionActivity extends BaseActivity2 implements AdapterView.OnItemClickListener,ImageDeleteListener {
    /**
     * Topic list from loadTopics; onItemClick indexes it directly, so it must be the same list
     * handed to topicPopup.
     */
    List<SelectTopicBean> topics;
    @BindView
    HeadView mHeadView;
    @BindView
    LinearLayout mSelectOrderLay;
    @BindView
    NonScrollGridView mPictureList;
    @BindView
    EditText mDescription;
    @BindView
    RelativeLayout mSelectTopic;
    @BindView
    Button mSubmit;
    @BindView
    TextView mTopic;
    @Extra
    String title;
    /**
     * 1 means an order question (order picker shown and required, caseType 2); 0 means another
     * consultation (caseType 1).
     */
    @Extra
    int type;
    @BindView
    TextView mOrderNum;
    private PictureGridAdapter pictureAdapter;
    /**
     * Originals returned by the image selector; kept index-aligned with compressedPaths so a
     * removal at one position drops the matching entry in both.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    /**
     * Compressed copies shown in the grid and uploaded; the adapter is given this list, so updates
     * to it show on the next notify.
     */
    private final List<String> compressedPaths = new ArrayList<>();
    TopicPopupWindow topicPopup;
    private SelectTopicBean selectedTopic;

    /**
     * Server file paths joined with "|", e.g. "p1|p2|" after two uploads, trimmed to "p1|p2" in
     * message 3.
     */
    private StringBuffer imagePaths;//用“|”拼接多个图片路径
    ISListConfig imageConfig;
    /**
     * Position of the next compressed image to upload; reset to 0 by message 1 and advanced only
     * after a successful upload.
     */
    private int uploadIndex = 0;
    private String ordersId = "";
    private String ordersCid = "";
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages drive the submit sequence in order: 1 → 2 (repeated per image) → 3.
            switch (msg.what) {
                case 1:
                    showLoading();
                    // With no images attached, skip uploading and go straight to posting the case.
                    if (selectedPaths.size() > 0) {
                        uploadIndex = 0;
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                // 逐张上传图片
                case 2:
                    // Uploads are strictly sequential: the next message 2 is sent from the upload
                    // callback, not from here. With two images, message 2 is handled three times:
                    // upload 0, upload 1, then the index reaches the size and message 3 follows.
                    if (uploadIndex < compressedPaths.size()) {
                        String imagePath = pictureAdapter.getData().get(uploadIndex);
                        if (!TextUtils.isEmpty(imagePath)) {
                            File source = new File(imagePath);
                            if(source.exists()){
                                uploadImage(source);
                            }
                        }
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                    break;
                // 添加case
                case 3:
                    // Drops the trailing "|" left by the last append so the server gets plain
                    // "p1|p2".
                    if (imagePaths.length() > 1) {
                        imagePaths.deleteCharAt(imagePaths.length()-1);
                    }
                    submitCase(0);
                    break;

            }
        }
    };

    /**
     * Uploads one file and, on success, appends its server path and advances the upload chain. On
     * any failure the chain stops there, loading is hidden and nothing is posted. A new submit
     * starts again from the first image.
     */
    private void uploadImage(final File file) {
        try {
            MLog.d("开始上传图片", file.getAbsolutePath());
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("websiteId", 1);
            params.put("fileData", file);
            params.put("fileType", "jpg");
            params.put("model", file.toString());
            params.put("deviceType", "4");
            params.put("source_en", "android");
            ApiClient.upload(this, "fs/file/uploadAdvisory.htm", params, new ApiCallback() {

                @Override
                public void onResponse(ApiResponse response) {
                    if (response.isSuccess()) {
                        JSONObject object = JSON.parseObject(response.getData().toString());
                        // Success here needs both a successful response and a message field equal
                        // to this exact string; anything else counts as an upload failure.
                        if (object.containsKey("message") && object.getString("message").equalsIgnoreCase("[\"100001\"]")) {
                            MLog.d("图片上传成功",file.toString());
                            if(object.containsKey("filePath")) {
                                // The path is appended only when the response carries filePath,
                                // but the index still advances, so that image is silently left out
                                // of c.images.
                                imagePaths.append(object.getString("filePath") + "|");
                            }
                            uploadIndex++;
                            handler.sendEmptyMessage(2);
                        } else {
                            hideLoading();
                            showToastRes(R.string.uplaod_image_fialure);
                        }
                    } else {
                        hideLoading();
                        showToast(response.getData().toString());
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(title);
        mSelectOrderLay.setVisibility(type==1?View.VISIBLE:View.GONE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        topicPopup=new TopicPopupWindow(this,this);
        loadTopics();
        pictureAdapter = new PictureGridAdapter(this,this,4,5);
        pictureAdapter.setData(compressedPaths);
        mPictureList.setAdapter(pictureAdapter);
        imageConfig = AppUtils.buildImageConfig(this,4);
        mPictureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell acts as the add button while fewer than four images are
                // attached. The selector result returns through onActivityResult under request
                // code 0x7B.
                if ((pictureAdapter.getData().size() < 4) && (position == pictureAdapter.getCount() - 1)) {
                    //添加图片
                    i.i.b.a.a.b().e(NewAskQuestionActivity.this, imageConfig, 0x7B, selectedPaths);
                }
            }
        });
    }

    @Override
    public void onPictureRemoved(int gridViewId,int position){
        if(gridViewId==0){
            selectedPaths.remove(position);
            compressedPaths.remove(position);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    //提交问题咨询
    protected void submitCase(int TopicId) {
        ApiParams params = new ApiParams();
        params.put("c.caseType", type+1);
        params.put("c.memberId", MyApplication.getInstance().getMemberId());
        params.put("c.memberName", MyApplication.getInstance().getMemberName());
        params.put("c.memberEmail", MyApplication.getInstance().getMemberEmail());
        params.put("c.classId", selectedTopic.getId());
        if (type == 1) {
            params.put("c.ordersId", ordersId);
            params.put("c.ordersCid", ordersCid);
        }
        params.put("c.title", selectedTopic.getName());
        params.put("c.content", mDescription.getText().toString());
        if(!TextUtils.isEmpty(imagePaths.toString())){
            params.put("c.images", imagePaths.toString());
        }
        params.put("c.websiteId", 1);
        params.put("c.lang", MyApplication.getInstance().getLanguage().getLang());
        params.put("c.deviceType", 4);

        ApiClient.request(this,"crm/case/addCase.htm",params,new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.isSuccess()) {
                    // The compressed files are no longer needed once the case is stored, so Tiny's
                    // compress directory is cleared.
                    Tiny.getInstance().clearCompressDirectory();
                    showSuccessAndFinish();
                    EventBus.getDefault().h(new RefreshEvent(32));

                } else {
                    showToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Fills the attention message with the label for the case type; for any type other than 0 or 1
     * the label is empty.
     */
    private void showSuccessAndFinish() {
        String naFormat="";
        if(type==1){
            naFormat= getString(R.string.str_OrderQuestion);
        }else if(type==0){
            naFormat= getString(R.string.str_OtherConsultation);
        }
        String formatStr=String.format(getString(R.string.str_consultAttention),naFormat);
        showMessage(formatStr);

        finish();
    }

    /**
     * Order questions need both order identifiers; every case needs a chosen topic and a non-empty
     * description. Every failure shows the same toast.
     */
    private boolean validateForm() {
        // 订单咨询需要选择订单
        if (type == 1 && (TextUtils.isEmpty(ordersId) || TextUtils.isEmpty(ordersCid))) {
            showToast(getString(R.string.NEW_ASK_QUESTION_TOAST));
            return false;
        }
        if (selectedTopic==null || TextUtils.isEmpty(mDescription.getText().toString())) {
            showToast(getString(R.string.NEW_ASK_QUESTION_TOAST));
            return false;
        }
        return true;
    }

    @OnClick
    void mSelectOrder(){
        Intent intent=new Intent(this,NewMyOrderActivity.class);
        intent.putExtra("isChose",true);
        // The order list opens in choose mode; the picked order comes back under request code
        // 0x71.
        startActivityForResult(intent,0x71);
    }
    @OnClick
    void mSelectTopic(){
        if(topicPopup!=null){
            topicPopup.showAsDropDown(mSelectTopic);
        }
    }
    @OnClick
    void mSubmit(){
        // A fresh buffer per submit, so a retry after a failed upload does not keep paths from the
        // earlier attempt.
        imagePaths= new StringBuffer();
        if (validateForm()) {
            handler.sendEmptyMessage(1);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {
            try {
                if (requestCode == 0x7B) {
                    // Selector result: the chosen paths are compressed before they show in the
                    // grid.
                    List<String> pathList = data.getStringArrayListExtra("result");
                    compressImages(pathList);
                }else if(requestCode==0x71){
                    // The order id comes back as an int and is stored as text; when it is missing,
                    // the default 0 becomes "0".
                    ordersId = String.valueOf(data.getIntExtra("ordersId", 0));
                    ordersCid = data.getStringExtra("ordersCid");
                    mOrderNum.setText(ordersCid);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches every topic for the current language in one page (pageSize 1000). The class key
     * comes from the intent's type extra and matches the type field. The popup is filled only when
     * the list is non-empty.
     */
    private void loadTopics() {
        showLoading();
        ApiParams params=new ApiParams();
        params.put("websiteId",1);
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        params.put("pid",-1);
        params.put("pageNo",1);
        params.put("pageSize",1000);
        int intExtra = getIntent().getIntExtra("type", 0);
        if (intExtra == 1) {
            params.put("classKey", "Dispute");
        } else if (intExtra == 0) {
            params.put("classKey", "Consultation");
        }
        ApiClient.request(this,"member/advisory/findConsultation.htm",params,new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if(response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if(AppUtils.hasKey(jsonObject,"consultations")){
                        // Topics are nested as JSON strings: consultations holds an object whose
                        // results field is the array.
                        jsonObject=JSON.parseObject(jsonObject.getString("consultations"));
                        if(AppUtils.hasKey(jsonObject,"results")){
                            topics  = JSON.parseArray(jsonObject.getString("results"), SelectTopicBean.class);
                            if(topics!=null&&topics.size()>0){
                                topicPopup.setTopics(topics);
                            }
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selections are ignored until topics have loaded; the chosen topic fills the label and is
        // later sent with the case.
        if(topics!=null&&topics.size()>0) {
            if(topicPopup.isShowing()){
                topicPopup.dismiss();
            }

            selectedTopic = topics.get(position);
            mTopic.setText(selectedTopic.getName());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the grid saved below. If the stored originals do not match the compressed list
        // in length, the compressed paths stand in for them, so the two lists keep equal size.
        List<String> pathList = (ArrayList<String>)savedInstanceState.getSerializable("picutreList");
        if(pathList!=null&&pathList.size()>0){
            List<String> selected = (ArrayList<String>)savedInstanceState.getSerializable("selectedList");
            compressedPaths.clear();
            compressedPaths.addAll(pathList);
            selectedPaths.clear();
            selectedPaths.addAll(selected != null && selected.size() == pathList.size() ? selected : pathList);
            pictureAdapter.setData(compressedPaths);
        }
    }
    //保存屏幕旋转重建前的图片集合
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both lists are saved only when at least one image is attached; the keys must match those
        // read in onRestoreInstanceState.
        List<String> pathList = pictureAdapter.getData();
        if(pathList!=null&&pathList.size()>0){
            outState.putSerializable("picutreList",(ArrayList<String>)pathList);
            outState.putSerializable("selectedList", new ArrayList<>(selectedPaths));
        }
    }

    /**
     * Replaces the selection with the new originals at once. The compressed list and grid are
     * updated only when compression succeeds; on failure the grid keeps its earlier images and the
     * error is only printed.
     */
    private void compressImages(List<String> imageList) {
        if (imageList.isEmpty()) return;

        try {
            showLoading();
            selectedPaths.clear();
            selectedPaths.addAll(imageList);

            String[] imageStrArray = new String[imageList.size()];

            // 设置压缩配置
            Tiny.c options = new Tiny.c();

            k_2 task = Tiny.getInstance().source(imageList.toArray(imageStrArray)).a();
            task.n(options);
            task.l(new com.zxy.tiny.b.f() {
                @Override
                public void b(boolean isSuccess, String[] outfile, Throwable t) {
                    hideLoading();
                    if (isSuccess) {
                        compressedPaths.clear();
                        compressedPaths.addAll(Arrays.asList(outfile));
                        pictureAdapter.setData(compressedPaths);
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
}
