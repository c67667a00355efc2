/*
 * Bottom-sheet dialog that lets the user pick a date on one wheel and an hour and minute on two
 * string wheels, then reports the choice to a listener. The constructor inflates the layout,
 * snapshots the current time into mCalendar, limits the date wheel to the current and next year,
 * and fills the hour and minute wheels with that snapshot preselected. getDateString joins the
 * three wheels into text, and getDateLong parses that text with DATE_FORMAT. On confirm, unless
 * older times are allowed, the choice must be later than the snapshot minute; a confirmed choice
 * reaches the listener as both a string and millis.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Toast;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * DateTimePickerDialog : 日期控件
 */
public class DateTimePickerDialog extends BottomSheetDialog implements View.OnClickListener {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final int Month_of_year = 12;
    public static final int day_of_month = 31;
    public static final int VISIBLE_COUNT = 5;

    private WheelDatePicker mWheelDatePicker;
    private WheelPicker mHoursPicker;
    private WheelPicker mMinutesPicker;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;

    /**
     * Captured once at construction, so every later "now" check in onClick compares against this
     * snapshot, not the clock at click time.
     */
    private Calendar mCalendar;
    private int mCurrentYear;
    private int mCurrentMonth;
    private OnDatePickerPositiveListener mOnDatePickerSelectedListener;

    public void setOnDatePickerSelectedListener(OnDatePickerPositiveListener onDatePickerSelectedListener) {
        mOnDatePickerSelectedListener = onDatePickerSelectedListener;
    }

    private boolean mCanSelectOld;

    /**
     * 是否可以选择以前的时间（可选到去年年初），默认只能选择以后的时间
     */
    public void setCanSelectOld(boolean canSelectOld) {
        mCanSelectOld = canSelectOld;
        // With Y as the current year, allowing old times makes the range Y-1 to Y+1, otherwise Y
        // to Y+1; the end year set in the constructor does not change.
        mWheelDatePicker.setYearStart(canSelectOld ? mCurrentYear - 1 : mCurrentYear);
    }

    public DateTimePickerDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_time_picker);
        mWheelDatePicker = (WheelDatePicker) findViewById(R.id.dialog_time_picker_date_wheel);
        mHoursPicker = (WheelPicker) findViewById(R.id.dialog_time_picker_hour_wheel);
        mMinutesPicker = (WheelPicker) findViewById(R.id.dialog_time_picker_minute_wheel);

        mCalendar = Calendar.getInstance(Locale.CHINA);
        mCurrentYear = mCalendar.get(Calendar.YEAR);
        mCurrentMonth = mCalendar.get(Calendar.MONTH);
        mWheelDatePicker.setYearStart(mCurrentYear);
        mWheelDatePicker.setYearEnd(mCurrentYear + 1);
        mWheelDatePicker.setVisibleItemCount(VISIBLE_COUNT);
        mHoursPicker.setVisibleItemCount(VISIBLE_COUNT);
        mMinutesPicker.setVisibleItemCount(VISIBLE_COUNT);

        findViewById(R.id.dialog_time_picker_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_time_picker_positive_tv).setOnClickListener(this);

        setHourAndMutes();

    }

    private void setHourAndMutes() {
        minutes = new ArrayList<>();
        hours = new ArrayList<>();
        // In both lists the index equals the value (position 9 holds "09"), which is why the
        // current hour and minute can be used directly as selected positions below.
        for (int i = 0; i <= 23; i++) {
            hours.add(get2String(i));
        }
        for (int i = 0; i <= 59; i++) {
            minutes.add(get2String(i));
        }
        mHoursPicker.setData(hours);
        mMinutesPicker.setData(minutes);

        int currentH = mCalendar.get(Calendar.HOUR_OF_DAY);
        int currentM = mCalendar.get(Calendar.MINUTE);

        mHoursPicker.setSelectedItemPosition(currentH);
        mMinutesPicker.setSelectedItemPosition(currentM);
    }

    private List<String> getData(int start, int end) {
        List<String> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(get2String(i));
        }
        return list;
    }

    @NonNull
    private String get2String(int i) {
        // Pads single digits to two characters: 7 becomes "07", and 12 stays "12".
        return i < 10 ? ("0" + i) : ("" + i);
    }


    public String getDateString() {
        StringBuffer sb = new StringBuffer();
        int year = mWheelDatePicker.getCurrentYear();
        int month = mWheelDatePicker.getCurrentMonth();
        int day = mWheelDatePicker.getCurrentDay();
        // Hour and minute text come from the wheels' current positions in the same lists passed to
        // setData, so those lists must match what the wheels show.
        String hourStr = hours.get(mHoursPicker.getCurrentItemPosition());
        String minStr = minutes.get(mMinutesPicker.getCurrentItemPosition());

        // Year, month and day are appended as plain integers from the date wheel, while hour and
        // minute keep the padding from get2String.
        sb.append(year).append("-").append(month).append("-").append(day);
        sb.append(" ").append(hourStr).append(":").append(minStr);

        return sb.toString();
    }

    protected long getDateLong() {
        return ABTimeUtil.string2Millis(getDateString(), DATE_FORMAT);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.dialog_time_picker_positive_tv) {

            // Formatting and reparsing the snapshot drops seconds and milliseconds. A snapshot at
            // 14:37:52 becomes 14:37:00, so picking 14:37 equals it and is rejected, while 14:38
            // passes.
            String currentTimeStr = ABTimeUtil.millisToStringDate(mCalendar.getTime().getTime(), DATE_FORMAT);
            long currentMill = ABTimeUtil.string2Millis(currentTimeStr, DATE_FORMAT);
            if (!mCanSelectOld && currentMill >= getDateLong()) {
                Toast.makeText(getContext(), "请选择以后的时间", Toast.LENGTH_SHORT).show();
            } else {
                // The listener gets the string form first, then the millis. The dialog is
                // dismissed only inside this branch, so without a listener a valid confirm leaves
                // it open.
                if (mOnDatePickerSelectedListener != null) {
                    mOnDatePickerSelectedListener.onSelectedData(getDateString());
                    mOnDatePickerSelectedListener.onSelectedData(getDateLong());
                    dismiss();
                }
            }
        } else if (vid == R.id.dialog_time_picker_cancel_tv) {
            if (mOnDatePickerSelectedListener != null) {
                // Cancel tells the listener no date was chosen, and the dialog is dismissed
                // whether or not a listener is set.
                mOnDatePickerSelectedListener.onNoDate();
            }
            dismiss();
        }
    }


    public interface OnDatePickerPositiveListener {
        void onNoDate();
        void onSelectedData(long dateMillis);
        void onSelectedData(String dateStr);
    }

}
