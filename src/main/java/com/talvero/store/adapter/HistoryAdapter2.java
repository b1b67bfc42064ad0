/*
 * Binds viewed products from a HistorySaveBean list into list rows and groups them by day for a
 * sticky-header list. getView fills a row and wires its delete button to HistoryItemListener with
 * the row's position. getHeaderId gives rows of the same day the same id, so the list shows one
 * header per run of equal ids, and getHeaderView writes that day as year-month-day. The list is
 * held as passed and must not be null, since getCount reads it directly.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.adapter.callback.HistoryItemListener;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.HistorySaveBean;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 浏览历史 adapter (older history screen): one row per viewed product under a sticky header with
 * the day it was viewed; the row's delete button goes to the item listener.
 */
public class HistoryAdapter2 extends BaseAdapter implements StickyListHeadersAdapter {

    private final List<HistorySaveBean> histories;
    private final Context context;
    private HistoryItemListener itemListener;

    /**
     * The list is held as passed; the screen fills it and calls notifyDataSetChanged.
     */
    public HistoryAdapter2(List<HistorySaveBean> histories, Context context) {
        this.histories = histories;
        this.context = context;
    }

    public void setItemListener(HistoryItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public HistorySaveBean getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no view is handed back for reuse; its child views are looked
        // up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_history_item, parent, false);
        }
        HistorySaveBean bean = getItem(position);
        ImageView image = convertView.findViewById(R.id.mProductImage);
        Glide.with(context).load(AppConfig.largeImageBase + bean.getPicture())
                .placeholder(R.drawable.default_image_back).into(image);
        ((TextView) convertView.findViewById(R.id.mProductName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.mPrice)).setText(MyApplication.getInstance().formatConvertedPrice(bean.getPrice()));
        // The delete listener is replaced on every bind, so its position is always the row this
        // view now shows.
        convertView.findViewById(R.id.mDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The listener receives only the position; removing the row and refreshing the
                    // list are left to it.
                    itemListener.deleteItem(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Rows of one day share a header: the id is the day number of the viewing time (0 when unknown).
     */
    @Override
    public long getHeaderId(int position) {
        long date = getItem(position).getDate();
        // The time in milliseconds is divided by one day. For example, 172800000 ms gives id 2,
        // and any later time up to 86399999 ms more keeps the same id. All zero or negative times
        // fall under id 0.
        return date <= 0 ? 0 : date / (24L * 60 * 60 * 1000);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_history_head_item, parent, false);
        }
        long date = getItem(position).getDate();
        ((TextView) convertView.findViewById(R.id.mTime)).setText(date <= 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date)));
        return convertView;
    }
}
