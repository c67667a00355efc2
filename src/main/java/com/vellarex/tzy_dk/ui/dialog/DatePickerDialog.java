/*
 * Bottom-sheet date picker built on a WheelDatePicker with year, month and day, plus confirm and
 * cancel buttons. The constructor styles the wheel and limits its years to a window ending at the
 * current year. setCurrentDate can then move the wheel to a given epoch-millisecond time. Confirm
 * closes the sheet and passes the wheel's current Date to the listener if one is set; cancel only
 * closes it.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialog extends BottomSheetDialog implements View.OnClickListener {

    private final TextView mConfirmTv;
    private final TextView mCancelTv;
    private final WheelDatePicker mWheelPicker;
    /**
     * Shared by the constructor and setCurrentDate for reading date fields; setCurrentDate
     * overwrites its time, so after that call it no longer holds the moment the dialog was built.
     */
    private final Calendar mCalendar;

    private OnDateWheelSelectListener mOnDateWheelSelectListener;

    public DatePickerDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_date_wheel);

        mCancelTv = findViewById(R.id.dialog_date_cancel_tv);
        mConfirmTv = findViewById(R.id.dialog_date_picker_positive_tv);
        mWheelPicker = findViewById(R.id.dialog_date_picker_wheel);

        mCancelTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);

        mWheelPicker.setIndicator(true);
        mWheelPicker.setIndicatorColor(ResourceUtil.getColor(R.color.color_divider_line));
        mWheelPicker.setIndicatorSize(ABTextUtil.dip2px(context, 1));
        mWheelPicker.setSelectedItemTextColor(ResourceUtil.getColor(R.color.color_font_blue));
        mWheelPicker.setVisibleItemCount(5);

        // Years run from 80 before the current year up to the current year, opening 30 years back:
        // with current year Y the range is Y-80 to Y and Y-30 is preselected.
        mCalendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = mCalendar.get(Calendar.YEAR);
        mWheelPicker.setYearEnd(currentYear);
        mWheelPicker.setYearStart(currentYear - 80);
        mWheelPicker.setYear(currentYear - 30);
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        dismiss();
        if (vID == R.id.dialog_date_picker_positive_tv) {
            if (mOnDateWheelSelectListener != null) {
                mOnDateWheelSelectListener.onItemSelected(mWheelPicker.getCurrentDate());
            }
        }
    }

    public interface OnDateWheelSelectListener {
        void onItemSelected(Date date);
    }

    public void setCurrentDate(long date){
        mCalendar.setTime(new Date(date));
        int currentYear = mCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March comes back as 2 and is passed on as 3.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mWheelPicker.setYear(currentYear);
        mWheelPicker.setMonth(month);
        mWheelPicker.setSelectedDay(day);
    }

    public void setOnDateWheelSelectListener(OnDateWheelSelectListener l) {
        mOnDateWheelSelectListener = l;
    }

}
