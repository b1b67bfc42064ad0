/*
 * PopupWindow showing a white, full-width ListView of strings; the public constructor lists the
 * twelve months, the protected one takes any array. A tap reads values[position], gives it and the
 * tapped row to the listener, then dismisses. Where it appears is left to the caller.
 */
package com.talvero.store.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Bottom popup listing the months "01" to "12" of a card's expiry date; a tap hands the month to
 * the listener and closes the popup.
 */
public class MonthPickerPopup extends PopupWindow {

    protected final ListView listView;
    /**
     * Both the adapter's source and what onPick receives, so a position always maps to the string
     * shown in that row.
     */
    protected final String[] values;

    public MonthPickerPopup(Context context, PickListener listener) {
        this(context, listener, months());
    }

    protected MonthPickerPopup(Context context, final PickListener listener, String[] values) {
        super(context);
        this.values = values;
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener is allowed; the tap then only closes the popup.
                if (listener != null) {
                    listener.onPick(view, MonthPickerPopup.this.values[position]);
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with the non-null background lets the back key and taps outside close
        // the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public ListView getListView() {
        return listView;
    }

    private static String[] months() {
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // i = 0 gives "01" and i = 11 gives "12": two digits with a leading zero.
            months[i] = String.format("%02d", i + 1);
        }
        return months;
    }
}
