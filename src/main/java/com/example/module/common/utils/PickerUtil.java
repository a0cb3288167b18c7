/*
 * Builds two bottom pickers and hands the user's choice back through callbacks.
 * alertBottomWheelOption makes a Dialog from a layout, pins its window to the bottom at full
 * width, fills the WheelView and wires the cancel and submit buttons. alertTimerPicker wraps
 * TimePickerView and converts between strings and Dates with the caller's pattern in both
 * directions. Both methods return at once; the result arrives later through the callback, and
 * nothing is reported when the user cancels.
 */
package com.example.module.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.module.common.R;
import com.example.module.common.pickerview.TimePickerView;
import com.example.module.common.pickerview.lib.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Bottom pickers: a single-column wheel and a date picker.
 */
public class PickerUtil {

    /**
     * Receives the wheel view and the index of the chosen entry in the list that was passed to
     * alertBottomWheelOption.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * A bottom wheel over items; "确定" hands the index of the middle row to the callback.
     */
    public static void alertBottomWheelOption(Context context, ArrayList<String> items, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, because Android rejects a
        // feature request once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_picker_wheel_option);
        Window window = dialog.getWindow();
        // Bottom gravity plus a match-parent width turns the dialog into a full-width sheet at the
        // foot of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final WheelView wheelView = (WheelView) dialog.findViewById(R.id.wv_option);
        wheelView.setItems(items);
        // The wheel starts on the first entry, so pressing submit without turning it reports 0.
        wheelView.setCurrentItem(0);
        dialog.findViewById(R.id.btn_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; submit dismisses and then reports, so the callback runs
                // only on submit.
                dialog.dismiss();
                click.onClick(wheelView, wheelView.getCurrentItem());
            }
        });
        dialog.show();
    }

    /**
     * A date picker that opens at currentDate (read with format; today when it does not parse) and
     * returns the picked date formatted with format.
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, String currentDate, final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        try {
            // The same pattern parses the starting value here and formats the picked date below,
            // so the caller gets text in the same shape it passed in.
            pickerView.setTime(new SimpleDateFormat(format).parse(currentDate));
        } catch (ParseException e) {
            // no usable date shown yet: the picker stays at today
        }
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new SimpleDateFormat is built on each selection from the format captured from
                // the method argument.
                callBack.onTimeSelect(new SimpleDateFormat(format).format(date));
            }
        });
        pickerView.show();
    }
}
