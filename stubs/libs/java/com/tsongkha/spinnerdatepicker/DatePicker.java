/*
 * Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, served by JitPack only), written
 * from its callers: the view of three spinners (year, month, day) that picks a date.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class DatePicker extends FrameLayout {

    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;

    public DatePicker(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        yearSpinner = new NumberPicker(context);
        monthSpinner = new NumberPicker(context);
        daySpinner = new NumberPicker(context);
        yearSpinner.setMinValue(1900);
        yearSpinner.setMaxValue(2100);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        daySpinner.setMinValue(1);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearSpinner.setOnValueChangedListener(fixDays);
        monthSpinner.setOnValueChangedListener(fixDays);
        row.addView(yearSpinner);
        row.addView(monthSpinner);
        row.addView(daySpinner);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar now = Calendar.getInstance();
        init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /** monthOfYear is 0-based. */
    void init(int year, int monthOfYear, int dayOfMonth) {
        yearSpinner.setValue(Math.max(yearSpinner.getMinValue(), Math.min(yearSpinner.getMaxValue(), year)));
        monthSpinner.setValue(Math.max(0, Math.min(11, monthOfYear)));
        updateDays();
        daySpinner.setValue(Math.max(1, Math.min(daySpinner.getMaxValue(), dayOfMonth)));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearSpinner.getValue(), monthSpinner.getValue(), 1);
        daySpinner.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return yearSpinner.getValue();
    }

    /** 0-based. */
    public int getMonth() {
        return monthSpinner.getValue();
    }

    public int getDayOfMonth() {
        return daySpinner.getValue();
    }
}
