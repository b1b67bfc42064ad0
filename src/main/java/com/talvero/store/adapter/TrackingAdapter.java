/*
 * Lists shipment tracking steps as a vertical timeline. The first row is drawn as the current
 * step: green connector, black text, a visible outer dot and the selected inner dot. Later rows
 * are grey. Each row's time string is split into a top and a bottom line, and the connector is
 * hidden under the last row unless it is the only one.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.model.TrackModelResult;

import java.util.ArrayList;

import recycler.BaseRecyclerAdapter;

public class TrackingAdapter extends BaseRecyclerAdapter<TrackingAdapter.TrackItemHolder> {

    ArrayList<TrackModelResult.TrackingItem> trackingItems = new ArrayList<>();
    Context context;
    public TrackingAdapter(ArrayList<TrackModelResult.TrackingItem> trackingItems, Context context) {
        this.trackingItems = trackingItems;
        this.context = context;
    }

    @Override
    public int getAdapterItemCount() {
        return trackingItems.size();
    }

    /**
     * Ids are positions, so they identify places in the list, not tracking items.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public TrackingAdapter.TrackItemHolder createHolder(View itemView) {
        return new TrackingAdapter.TrackItemHolder(itemView);
    }

    @Override
    public void bindHolder(TrackingAdapter.TrackItemHolder holder, int position, boolean isSelected) {
        // Every styling choice keys on position 0, so the list order decides which step looks
        // current.
        holder.round1View.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        holder.lineView.setBackgroundColor(position==0?Color.parseColor("#43A247"):Color.parseColor("#DCDCDC"));
        holder.descView.setTextColor(position==0?Color.parseColor("#000000"): Color.parseColor("#999999"));
        holder.timeTopView.setTextColor(position==0?Color.parseColor("#000000"):Color.parseColor("#999999"));
        holder.timeBottomView.setTextColor(position==0?Color.parseColor("#000000"):Color.parseColor("#999999"));

        if (position==0){
            Drawable selectDrawable=ContextCompat.getDrawable(context, R.drawable.trackorder_point_inside_sel);
            holder.round2View.setBackground(selectDrawable);
        }else {
            Drawable selectDrawable=ContextCompat.getDrawable(context, R.drawable.trackorder_point_inside_normal);
            holder.round2View.setBackground(selectDrawable);
        }

        TrackModelResult.TrackingItem item = trackingItems.get(position);
        // A time string with exactly one space, such as "day time", splits into top "day" and
        // bottom "time". Any other shape leaves both time views as they were.
        if (!item.getTimeStr().isEmpty() && item.getTimeStr().split(" ").length == 2){
            holder.timeTopView.setText(item.getTimeStr().split(" ")[0]);
            holder.timeBottomView.setText(item.getTimeStr().split(" ")[1]);
        }
        holder.descView.setText(item.getDesc());

        // The last row hides its connector below.
        holder.lineView.setVisibility(position==trackingItems.size()-1?View.INVISIBLE:View.VISIBLE);

        // A single-row list shows the connector anyway, overriding the line above.
        if (trackingItems.size() == 1){
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TrackItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Rows are inflated against the parent for layout params but not attached; the recycler
        // attaches them.
        View itemView = LayoutInflater.from(context).inflate(R.layout.trackorder_list_layout, parent, false);
        return new TrackItemHolder(itemView);
    }

    /**
     * Holds the two time lines, the description, the outer and inner timeline dots and the
     * connector line for one row.
     */
    public static class TrackItemHolder extends RecyclerView.ViewHolder {
        TextView timeTopView, timeBottomView, descView;
        View round1View, round2View;
        View lineView;

        public TrackItemHolder(View itemView) {
            super(itemView);
            timeTopView = (TextView) itemView.findViewById(R.id.tTime1);
            timeBottomView = (TextView) itemView.findViewById(R.id.tTime2);
            round1View = (View) itemView.findViewById(R.id.round1);
            round2View = (View) itemView.findViewById(R.id.round2);
            descView = (TextView) itemView.findViewById(R.id.des);
            lineView = (View) itemView.findViewById(R.id.line);
        }
    }
}
