/* Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), not served here: a small working replacement written from this project's callers. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Three wheels side by side: year, month (1-12) and day. It starts on today's date. Changing the
 * year or month (by hand or in code) refits the day wheel to that month's length.
 */
public class WheelDatePicker extends LinearLayout {

    private final WheelPicker mYearPicker;
    private final WheelPicker mMonthPicker;
    private final WheelPicker mDayPicker;

    private int mYearStart = 1900;
    private int mYearEnd = 2100;
    private int mYear;
    private int mMonth;
    private int mDay;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);

        mYearPicker = addWheel(context);
        mMonthPicker = addWheel(context);
        mDayPicker = addWheel(context);

        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            // In this stub each month item carries its 月 unit, as the year and day items carry 年
            // and 日; the library's WheelDatePicker lists bare numbers and shows the units in
            // separate label TextViews.
            months.add(m + "月");
        }
        mMonthPicker.setData(months);
        mMonthPicker.setSelectedItemPosition(mMonth - 1);
        updateYears();

        mYearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mYear = mYearStart + position;
                updateDays();
            }
        });
        mMonthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mMonth = position + 1;
                updateDays();
            }
        });
        mDayPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mDay = position + 1;
            }
        });
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    // ----------------------------------------------------------------- range and selection

    public void setYearStart(int start) {
        mYearStart = start;
        if (mYearEnd < mYearStart) {
            mYearEnd = mYearStart;
        }
        updateYears();
    }

    public void setYearEnd(int end) {
        mYearEnd = end;
        if (mYearStart > mYearEnd) {
            mYearStart = mYearEnd;
        }
        updateYears();
    }

    /** Selects the year, kept within the year range. */
    public void setYear(int year) {
        mYear = year;
        updateYears();
    }

    /** Selects the month, 1 to 12. */
    public void setMonth(int month) {
        mMonth = Math.max(1, Math.min(12, month));
        mMonthPicker.setSelectedItemPosition(mMonth - 1);
        updateDays();
    }

    /** Selects the day, kept within the selected month. */
    public void setSelectedDay(int day) {
        mDay = day;
        updateDays();
    }

    public int getCurrentYear() {
        return mYearStart + mYearPicker.getCurrentItemPosition();
    }

    /** The month, 1 to 12. */
    public int getCurrentMonth() {
        return mMonthPicker.getCurrentItemPosition() + 1;
    }

    public int getCurrentDay() {
        return mDayPicker.getCurrentItemPosition() + 1;
    }

    /** The selected date at 00:00 local time. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay(), 0, 0, 0);
        return calendar.getTime();
    }

    private void updateYears() {
        List<String> years = new ArrayList<>();
        for (int y = mYearStart; y <= mYearEnd; y++) {
            years.add(y + "年");
        }
        mYear = Math.max(mYearStart, Math.min(mYearEnd, mYear));
        mYearPicker.setData(years);
        mYearPicker.setSelectedItemPosition(mYear - mYearStart);
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> dayItems = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            dayItems.add(d + "日");
        }
        mDay = Math.max(1, Math.min(days, mDay));
        mDayPicker.setData(dayItems);
        mDayPicker.setSelectedItemPosition(mDay - 1);
    }

    // ----------------------------------------------------------------- styling, for all three wheels

    public void setVisibleItemCount(int count) {
        mYearPicker.setVisibleItemCount(count);
        mMonthPicker.setVisibleItemCount(count);
        mDayPicker.setVisibleItemCount(count);
    }

    public void setIndicator(boolean hasIndicator) {
        mYearPicker.setIndicator(hasIndicator);
        mMonthPicker.setIndicator(hasIndicator);
        mDayPicker.setIndicator(hasIndicator);
    }

    public void setIndicatorColor(int color) {
        mYearPicker.setIndicatorColor(color);
        mMonthPicker.setIndicatorColor(color);
        mDayPicker.setIndicatorColor(color);
    }

    public void setIndicatorSize(int size) {
        mYearPicker.setIndicatorSize(size);
        mMonthPicker.setIndicatorSize(size);
        mDayPicker.setIndicatorSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        mYearPicker.setSelectedItemTextColor(color);
        mMonthPicker.setSelectedItemTextColor(color);
        mDayPicker.setSelectedItemTextColor(color);
    }
}
