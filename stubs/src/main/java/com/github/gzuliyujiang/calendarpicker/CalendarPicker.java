// Stand-in for AndroidPicker's CalendarPicker (com.github.gzuliyujiang, not served): a dialog with a
// DatePicker; confirming hands the chosen day (at midnight) to the listener.
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * The dialog holds a plain DatePicker in an AlertDialog, unlike AndroidPicker, whose picker shows
 * its own scrolling view of month calendars.
 */
public class CalendarPicker {
    private final Activity activity;
    private final DatePicker datePicker;
    private OnSingleDatePickListener listener;

    public CalendarPicker(Activity activity) {
        this.activity = activity;
        datePicker = new DatePicker(activity);
    }

    public void setSelectedDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnSingleDatePickListener(OnSingleDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setView(datePicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener == null) return;
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    listener.onSingleDatePicked(calendar.getTime());
                })
                .show();
    }
}
