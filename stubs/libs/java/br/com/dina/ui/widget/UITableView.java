/*
 * Stand-in for android-uitableview (br.com.dina.ui, a fork no registry serves), written from its
 * callers: a grouped list of rows; items are added, then commit() builds the rows; a row tap tells
 * the ClickListener its index, and updateItem redraws one row after its item changed.
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

    private final List<BasicItem> items = new ArrayList<>();
    private ClickListener clickListener;

    public UITableView(Context context) {
        this(context, null);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addBasicItem(String title, int color, int drawable) {
        items.add(new BasicItem(title, color, drawable));
    }

    /** Builds the rows of the items added so far. */
    public void commit() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#E0E0E0"));
                addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            addView(makeRow(i));
        }
    }

    public int getCount() {
        return items.size();
    }

    public BasicItem getItem(int index) {
        return items.get(index);
    }

    /** Puts the item at the index and redraws its row. */
    public void updateItem(BasicItem item, int index) {
        items.set(index, item);
        int child = index * 2;
        if (child < getChildCount()) {
            removeViewAt(child);
            addView(makeRow(index), child);
        }
    }

    public void setOnTableItemClickListener(ClickListener listener) {
        clickListener = listener;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private View makeRow(final int index) {
        BasicItem item = items.get(index);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(dp(16), 0, dp(16), 0);
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextColor(item.getColor());
        row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView icon = new ImageView(getContext());
        if (item.getDrawable() != 0) {
            icon.setImageResource(item.getDrawable());
        }
        row.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setClickable(true);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(index);
                }
            }
        });
        return row;
    }

    /** Told the index of a tapped row. */
    public interface ClickListener {
        void onClick(int index);
    }
}
