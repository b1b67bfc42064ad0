/*
 * One grid page of looks, requested 40 at a time with the page's "sort" and "isFeatured" arguments
 * and the current category; each successful answer replaces the whole list. initViews sets the
 * adapter and listeners, registers on EventBus and loads page 1. A category event reloads from
 * page 1, and onDestroy unregisters. A tap on a look opens its detail by commentId, and its share
 * icon posts that commentId. Scrolling down hides the post button, and scrolling up shows it
 * again.
 */
package com.talvero.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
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
import com.talvero.store.model.LookBookMainBean;
import com.talvero.store.view.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.FragmentLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One page of the lookbook (NewLookBookActivity): the looks of the "sort" argument ("1" newest, "0" most
 * loved; "isFeatured" for the featured page) in the category picked in the screen's popup
 * (LOOK_BOOK_CLASS_REFRESH). A tap opens the look's detail; the share icon asks the screen to share it
 * (LOOK_BOOK_SHARE with the lookbook id). The post button hides while the grid scrolls down.
 */
@FragmentLayout(R.layout.fragment_lookbook_grid)
public class LookBookFragment extends BaseFragment {

    @BindView
    GridView mLookbookGrid;
    /**
     * Set as the grid's empty view, so it shows whenever looks is empty, including before the
     * first answer.
     */
    @BindView
    TextView mEmpty;

    /**
     * Backs both the adapter and the tap handler, so grid positions index straight into it.
     */
    private final List<LookBookMainBean> looks = new ArrayList<>();
    private LookAdapter adapter;

    private ViewPager viewPager;
    private FloatingActionButton floatButton;
    /**
     * Sent as classId on every load; it is "" until a category is picked.
     */
    private String classId = "";

    /** The pager that shows this page (the screen's tabs). */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** The screen's post button, hidden while the grid scrolls down. */
    public void setFloatButton(FloatingActionButton floatButton) {
        this.floatButton = floatButton;
    }

    /** The tab title of this page. */
    public void setPageTitle(String title) {
        setTitle(title);
    }

    /** The category picked in the screen's popup ("" = all); the page starts again from the top. */
    @Subscriber(tag = "LOOK_BOOK_CLASS_REFRESH")
    public void onClassChanged(String classId) {
        // A null category is treated as "", the same as no category.
        this.classId = classId == null ? "" : classId;
        loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        adapter = new LookAdapter();
        mLookbookGrid.setAdapter(adapter);
        mLookbookGrid.setEmptyView(mEmpty);
        mLookbookGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), NewLookBookDetailActivity.class);
                // The tap position indexes looks, which the adapter shows in the same order.
                intent.putExtra("commentId", looks.get(position).getCommentId());
                startActivity(intent);
            }
        });
        mLookbookGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The first visible position seen by the previous callback.
            private int lastFirst;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // For example, the first visible position moving from 4 to 6 hides the button, and
                // from 6 to 5 shows it; no change leaves it as it is.
                if (floatButton != null && first != lastFirst) {
                    floatButton.setVisibility(first > lastFirst ? View.GONE : View.VISIBLE);
                }
                lastFirst = first;
            }
        });
        // Registered only after the adapter exists, because a category event reloads the grid.
        EventBus.getDefault().register(this);
        loadData(1);
    }

    @Override
    protected void loadData(int page) {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("websiteId", app.getWebsiteId());
        params.put("languageCode", app.getLanguage().getLang());
        params.put("deviceType", 4);
        params.put("pageNo", page);
        params.put("pageSize", 40);
        // Without arguments or a "sort" key the page asks for "1"; isFeatured is sent as 1 or 0.
        params.put("sort", getArguments() == null ? "1" : getArguments().getString("sort", "1"));
        params.put("isFeatured", getArguments() != null && getArguments().getBoolean("isFeatured") ? 1 : 0);
        params.put("classId", classId);
        ApiClient.request(getContext(), "products/lookbook/lookbookList.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // A failed answer leaves the current looks on screen.
                if (!response.isSuccess()) {
                    return;
                }
                // The data is the response text; its "list" field holds the looks array.
                JSONObject obj = JSON.parseObject(response.getData().toString());
                List<LookBookMainBean> list = JSON.parseArray(obj.getString("list"), LookBookMainBean.class);
                // Each answer replaces the list rather than appending, so a null list empties the
                // grid and shows the empty view.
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
            // A look has no id of its own here, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A recycled view is reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lookbook_photo, parent, false);
            }
            final LookBookMainBean look = looks.get(position);
            ImageView picture = convertView.findViewById(R.id.look_picture);
            TextView likes = convertView.findViewById(R.id.look_likes);
            // The picture URL is the configured medium image base with the look's pictureUrl
            // appended.
            Glide.with(context).load(AppConfig.reviewImageMediumBase + look.getPictureUrl()).into(picture);
            likes.setText(String.valueOf(look.getUsefulSum()));
            // The listener is set again on every call, so a recycled view shares the look now
            // shown, not the one shown before.
            convertView.findViewById(R.id.look_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(look.getCommentId(), "LOOK_BOOK_SHARE");
                }
            });
            return convertView;
        }
    }
}
