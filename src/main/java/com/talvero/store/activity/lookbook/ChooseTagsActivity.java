/*
 * Lets the user pick at most five tags from a server tag list and returns them to the caller.
 * initView takes any earlier selection from the "selectTagsData" extra, binds a list adapter to
 * the tags list, sets up the click handlers and starts loadTags. When the list arrives, tags whose
 * id matches an earlier selection are flagged, and each tap then toggles the flag on the bean
 * itself. The done button rebuilds the selection from those flags and returns it under "data" with
 * RESULT_OK.
 */
package com.talvero.store.activity.lookbook;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.holder.TagViewHolder;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ChooseTagsBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.BindView;

/**
 * 选择标签
 */
@ContentView(R.layout.choose_tags_layout)
public class ChooseTagsActivity extends BaseActivity {

    @BindView(R.id.headerView)
    private HeadView headerView;
    @BindView(R.id.tagList)
    private ListView tagList;
    @BindView(R.id.doneBtn)
    private TextView doneBtn;
    @BindView(R.id.selectCount)
    private TextView selectCount;

    private BaseAdapter tagAdapter;

    /**
     * Backs the adapter, so it is refilled in place and never replaced; each bean carries its own
     * selected flag.
     */
    private final List<ChooseTagsBean> tags = new ArrayList<>(10);
    /**
     * Holds the incoming selection until the done button rebuilds it from the flags.
     */
    private List<ChooseTagsBean> selectedTags = new ArrayList<>(5);


    @Override
    protected void initView() {

        headerView.setTitle(getString(R.string.str_lookbook_Choose_Tags));

        if (getIntent().getSerializableExtra("selectTagsData") != null) {
            selectedTags = (List<ChooseTagsBean>) getIntent().getSerializableExtra("selectTagsData");
            // The counter starts at the incoming size, even if some of those tags turn out to be
            // missing from the loaded list; the first tap rescans the flags and corrects it.
            selectCount.setText(String.valueOf(selectedTags.size()));
        }

        if (tagAdapter == null) {
            tagAdapter = new BaseListAdapter<>(tags, TagViewHolder.class);
            tagList.setAdapter(tagAdapter);
        }

        headerView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is rebuilt from the flags on every tap rather than kept in a field.
                int count = 0;
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).isSelect())
                        count++;
                }
                // With five selected, tapping a sixth is refused, but tapping a selected one still
                // clears it, e.g. 5 becomes 4.
                if (count >= 5 && !tags.get(position).isSelect()) {
                    showToast(getString(R.string.str_a_maximum_5));
                } else {

                    if (tags.get(position).isSelect()) {
                        count--;
                    } else {
                        count++;
                    }
                    tags.get(position).setSelect(!tags.get(position).isSelect());
                    tagAdapter.notifyDataSetChanged();

                }
                // Runs on both branches, so even a refused tap shows the freshly counted total.
                selectCount.setText(String.valueOf(count));

            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the tag list has loaded, the result is rebuilt from the flags in list order;
                // it is returned under "data" with RESULT_OK.
                if (!tags.isEmpty()) selectedTags.clear();
                for (int i = 0; i < tags.size(); i++) {

                    if (tags.get(i).isSelect())
                        selectedTags.add(tags.get(i));
                }
                // If the list never loaded, selectedTags is still the incoming list and is
                // returned unchanged; otherwise incoming tags absent from the loaded list are
                // dropped.
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) selectedTags);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        loadTags(0);
    }


    @Override
    protected void initListeners() {
    }
    /**
     * 加载 标签
     */
    protected void loadTags(final int page) {
        showLoading();
        ApiParams apiParams = new ApiParams();
        apiParams.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        apiParams.put("websiteId", 1);

        ApiClient.request(this, "products/lookbook/tagList.htm", apiParams, new ApiCallback() {

            @Override
            public void onResult(ApiResponse response) {
                // The loading indicator is closed before the result is checked, so it also closes
                // on failure.
                dismissLoading();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    // A response without "list" leaves the current tags as they are.
                    if (jsonObject.containsKey("list")) {
                        List<ChooseTagsBean> chooseTagsBeenList = JSON.parseArray(jsonObject.getString("list"), ChooseTagsBean.class);
                        if (selectedTags != null && selectedTags.size() > 0) {
                            // Each loaded tag is compared by id with every incoming tag; matches
                            // are flagged selected, and no flag is cleared here.
                            for (int i = 0; i < chooseTagsBeenList.size(); i++) {
                                for (int i1 = 0; i1 < selectedTags.size(); i1++) {
                                    if (chooseTagsBeenList.get(i).getId().equals(selectedTags.get(i1).getId())) {
                                        chooseTagsBeenList.get(i).setSelect(true);
                                    }
                                }
                            }
                        }
                        // Contents are swapped rather than the reference, since the adapter holds
                        // this list.
                        tags.clear();
                        tags.addAll(chooseTagsBeenList);
                        tagAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the response data itself is shown as the toast text.
                    showToast(response.getData().toString());
                }
            }
        });

    }
}
