/*
 * Shows a bottom-anchored, full-width dialog with three number wheels for year, month and day,
 * starting at the current date. Each wheel holds plain number strings, and an index maps back to a
 * value by offset: the year index plus 1900, the month index as Calendar's zero-based month, and
 * the day index plus 1. Confirm rebuilds a Date from the three indices, passes it to the listener
 * if one is set and closes the dialog. Cancel only closes.
 */
package com.example.module.common.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.module.common.R;
import com.example.module.common.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器: a bottom dialog with a year, a month and a day wheel.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * The year wheel covers 1900 to 2100 inclusive, which is 201 items with index 0 being 1900.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog dialog;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pickerview_time);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wvYear = (WheelView) dialog.findViewById(R.id.wv_year);
        wvMonth = (WheelView) dialog.findViewById(R.id.wv_month);
        wvDay = (WheelView) dialog.findViewById(R.id.wv_day);
        wvYear.setItems(numbers(START_YEAR, END_YEAR));
        wvMonth.setItems(numbers(1, 12));
        // Every month offers 31 days. getTime clamps the day rather than this list changing with
        // the month.
        wvDay.setItems(numbers(1, 31));
        setTime(new Date());
        dialog.findViewById(R.id.btn_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(getTime());
                }
                dialog.dismiss();
            }
        });
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A year Y gives index Y minus 1900 and a day D gives index D minus 1. Calendar.MONTH is
        // already zero-based, so it is used as it is. A year outside the range is stored as it is
        // and clamped by the wheel when read.
        wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** The picked day is kept within the picked month (31 in February gives the 28th or 29th). */
    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() empties every field, so the result is midnight of the picked day and carries
        // none of the current time.
        calendar.clear();
        // The day is set to 1 first so getActualMaximum reports the length of the picked month and
        // not one shifted by an overflowing day.
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        // Example: day index 30 (the 31st) in a 30-day month gives min(31, 30) = 30.
        int day = Math.min(wvDay.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
