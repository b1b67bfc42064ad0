/*
 * Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker, served by JitPack only), written
 * from its callers: the dialog around a DatePicker; OK reports the picked date.
 */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class DatePickerDialog extends AlertDialog {

    private final DatePicker datePicker;

    DatePickerDialog(Context context, int spinnerTheme, final OnDateSetListener callback,
                     int year, int monthOfYear, int dayOfMonth) {
        super(context);
        datePicker = new DatePicker(spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context);
        datePicker.init(year, monthOfYear, dayOfMonth);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    datePicker.clearFocus();
                    callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    /** Told the picked date; monthOfYear is 0-based. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
