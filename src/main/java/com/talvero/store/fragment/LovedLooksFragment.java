/*
 * Shows the lookbook posts the member has loved in a grid of pictures with like counts. It mirrors
 * LookbookPhotosFragment, except that it calls myLovedList.htm and holds LookbookLovedBean rows.
 * initViews attaches the adapter, sets the empty view and click handling, then loads page 1. Each
 * successful response replaces the looks list, and the adapter redraws from that list. Cell taps
 * open the post's detail screen, and the share icon posts the post's comment id under the
 * MY_LOOK_BOOK_SHARE tag for the hosting screen to handle.
 */
package com.talvero.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.lookbook.NewLookBookDetailActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.LookbookLovedBean;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.FragmentLayout;

import org.simple.eventbus.EventBus;

/**
 * The lookbook photos the member has loved (NewMyLookBookActivity's second tab): a grid of pictures with their likes. A tap opens the lookbook's detail; the share icon
 * asks the screen to share it (MY_LOOK_BOOK_SHARE with the lookbook id).
 */
@FragmentLayout(R.layout.fragment_lookbook_grid)
public class LovedLooksFragment extends BaseFragment {

    @BindView
    GridView mLookbookGrid;
    @BindView
    TextView mEmpty;

    /**
     * Holds the rows the adapter draws. The list is cleared and refilled only in the response
     * callback.
     */
    private final List<LookbookLovedBean> looks = new ArrayList<>();
    private LookAdapter adapter;

    @Override
    protected void initViews() {
        // The adapter is created before loadData(1) runs, so the callback can always notify it.
        adapter = new LookAdapter();
        mLookbookGrid.setAdapter(adapter);
        // If the member has loved nothing, the grid is empty and mEmpty is shown in its place.
        mLookbookGrid.setEmptyView(mEmpty);
        mLookbookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), NewLookBookDetailActivity.class);
                // The detail screen receives the post's comment id under the "commentId" key, the
                // same key used by the member's own-posts tab.
                intent.putExtra("commentId", looks.get(position).getCommentId());
                startActivity(intent);
            }
        });
        loadData(1);
    }

    /**
     * The request uses a page size of 40 and the page number given by the caller; initViews always
     * asks for page 1.
     */
    @Override
    protected void loadData(int page) {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("websiteId", app.getWebsiteId());
        params.put("languageCode", app.getLanguage().getLang());
        params.put("deviceType", 4);
        params.put("pageNo", page);
        params.put("pageSize", 40);
        ApiClient.request(getContext(), "products/lookbook/myLovedList.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // On failure nothing is cleared, so the earlier rows stay visible.
                if (!response.isSuccess()) {
                    return;
                }
                JSONObject obj = JSON.parseObject(response.getData().toString());
                // The response data is parsed as an object, and its "list" field is then parsed as
                // an array of beans; a missing field gives null, which the next check skips.
                List<LookbookLovedBean> list = JSON.parseArray(obj.getString("list"), LookbookLovedBean.class);
                looks.clear();
                if (list != null) {
                    looks.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class LookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return looks.size();
        }

        @Override
        public Object getItem(int position) {
            return looks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A new cell is inflated only when the grid has no recycled view to hand in; every
            // field is rebound below either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lookbook_photo, parent, false);
            }
            final LookbookLovedBean look = looks.get(position);
            ImageView picture = convertView.findViewById(R.id.look_picture);
            TextView likes = convertView.findViewById(R.id.look_likes);
            // The picture URL is built from the medium review-image base plus the bean's relative
            // picture path.
            Glide.with(context).load(AppConfig.reviewImageMediumBase + look.getPictureUrl()).into(picture);
            likes.setText(String.valueOf(look.getUsefulSum()));
            // The click listener is attached again on each bind so that it refers to this
            // position's bean, not to a recycled one.
            convertView.findViewById(R.id.look_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(look.getCommentId(), "MY_LOOK_BOOK_SHARE");
                }
            });
            return convertView;
        }
    }
}
