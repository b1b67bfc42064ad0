/*
 * Adapts a list of AllCountiesBean rows for a ListView, building each row in code as a letter
 * header above a name. The side bar calls getPositionForSection to find the first row of a letter.
 * getView uses the same pair of lookups to decide whether a row starts a new letter group and so
 * shows the header. The list is expected to be sorted already, because the adapter never sorts it.
 */
package com.talvero.store.view.sort;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.model.AllCountiesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Country list sorted by sort letter. The first row of each letter shows the letter above the
 * country name; getPositionForSection finds that first row for the side bar.
 */
public class SortedCountryAdapter extends BaseAdapter {

    private final Context context;
    private List<AllCountiesBean> countries;

    public SortedCountryAdapter(Context context, List<AllCountiesBean> countries) {
        this.context = context;
        // A null list becomes an empty one, so getCount and the lookups never have to check for
        // null.
        this.countries = countries != null ? countries : new ArrayList<AllCountiesBean>();
    }

    public List<AllCountiesBean> getCountries() {
        return countries;
    }

    public void updateListView(List<AllCountiesBean> list) {
        // The adapter keeps the caller's list object itself, not a copy, and redraws once through
        // notifyDataSetChanged.
        this.countries = list != null ? list : new ArrayList<AllCountiesBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sort letter of the row, as a char code.
     */
    public int getSectionForPosition(int position) {
        String letters = countries.get(position).getSortLetters();
        // The result is the first character's code, for example 65 for "A", or -1 when the row has
        // no sort letter.
        return letters == null || letters.isEmpty() ? -1 : letters.charAt(0);
    }

    /**
     * First row whose sort letter is the given char, or -1 when no country has it.
     */
    public int getPositionForSection(int section) {
        // The scan is linear from the top, so the first match is the group's first row; the row's
        // letter is upper-cased before it is compared with section.
        for (int i = 0; i < getCount(); i++) {
            String letters = countries.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView letterView;
        TextView nameView;
        // A new row is built only when there is none to reuse. The letter view is always child 0
        // and the name view child 1, and the reuse branch below depends on that order.
        if (convertView == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            letterView = new TextView(context);
            nameView = new TextView(context);
            // 10 dp is converted to pixels: at density 2.0 that is 20 px, and the letter gets half
            // of it, 10 px, at top and bottom.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            letterView.setPadding(padding, padding / 2, padding, padding / 2);
            letterView.setBackgroundColor(0xFFF5F5F5);
            nameView.setPadding(padding, padding, padding, padding);
            row.addView(letterView);
            row.addView(nameView);
        } else {
            row = (LinearLayout) convertView;
            letterView = (TextView) row.getChildAt(0);
            nameView = (TextView) row.getChildAt(1);
        }
        AllCountiesBean country = countries.get(position);
        // The header shows only on the first row of its letter. For rows with letters A, A, B,
        // rows 0 and 2 show the header and row 1 does not.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(country.getSortLetters());
        } else {
            // A reused row may have shown a header before, so it has to be hidden explicitly here.
            letterView.setVisibility(View.GONE);
        }
        nameView.setText(country.getName());
        return row;
    }
}
