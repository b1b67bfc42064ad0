/*
 * Builds twenty year strings when constructed and passes them, together with the listener, to the
 * MonthPickerPopup constructor.
 */
package com.talvero.store.view;

import android.content.Context;

import java.util.Calendar;

/**
 * Bottom popup listing the expiry years of a card, from this year on for twenty years; a tap hands
 * the year to the listener and closes the popup.
 */
public class YearPickerPopup extends MonthPickerPopup {

    public YearPickerPopup(Context context, PickListener listener) {
        super(context, listener, years());
    }

    private static String[] years() {
        // The year is read once, at construction, from the device clock, and the list runs from
        // that year to that year plus 19.
        int first = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[20];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(first + i);
        }
        return years;
    }
}
