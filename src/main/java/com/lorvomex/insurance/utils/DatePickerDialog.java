/*
 * Shows a bottom dialog holding a DatePicker that starts on the current date and keeps the chosen
 * day as a "year-month-day" string. On confirm it hands that string to the listener and dismisses
 * the dialog; cancel only dismisses.
 */
package com.lorvomex.insurance.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorvomex.insurance.R;

import java.util.Calendar;

public class DatePickerDialog {
    private Context context;
    private String selectedDate = "";
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        public void onDateSelected(String selectedDate);
    }

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    public void show() {
        selectedDate = "";
        View dialogView = LayoutInflater.from(context).inflate(R.layout.choose_date_layout, null);
        TextView ensureTv = (TextView) dialogView.findViewById(R.id.date_ensure_tv);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.date_cancel_tv);

        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is used without a check, so setOnDateSelectedListener must be called
                // before the dialog is confirmed.
                listener.onDateSelected(selectedDate);
                DialogUtil.dismissDialog();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        });

        /**
         * 日期选择器
         */
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.choose_date_picker);
        Calendar calendar = Calendar.getInstance();
        DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1, and parts are not zero-padded;
                // for example, year Y, monthOfYear 0 and dayOfMonth 5 give "Y-1-5".
                selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        };
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Seeds the string with today in the same format, so confirming without moving the picker
        // still returns a date, since the listener fires only on a change.
        selectedDate = year + "-" + (month + 1) + "-" + day;
        // init sets the shown date and registers the change listener in one call.
        datePicker.init(year, month, day, dateChangedListener);
        DialogUtil.showBottomDialog(context, dialogView);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
