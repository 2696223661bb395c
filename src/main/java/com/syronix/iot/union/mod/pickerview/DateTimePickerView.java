package com.syronix.iot.union.mod.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Year, month and day wheels limited to a start and an end date. */
public class DateTimePickerView extends LinearLayout implements WheelView.OnWheelChangedListener {

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private Calendar startDate;
    private Calendar endDate;
    private final Calendar selectedDate = Calendar.getInstance();
    private OnSelectedDateChangedListener listener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        startDate = Calendar.getInstance();
        startDate.set(1970, Calendar.JANUARY, 1);
        endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);
        refresh();
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.setOnWheelChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void clamp() {
        if (selectedDate.before(startDate)) {
            selectedDate.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (selectedDate.after(endDate)) {
            selectedDate.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    /** Fills the wheels for the selected date; months and days outside the range are left out. */
    private void refresh() {
        clamp();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH) + 1;
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        yearWheel.setData(range(startYear, endYear), year - startYear);
        int firstMonth = year == startYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == endYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setData(range(firstMonth, lastMonth), month - firstMonth);
        boolean startMonth = year == startYear && month == firstMonth && firstMonth == startDate.get(Calendar.MONTH) + 1;
        boolean endMonth = year == endYear && month == lastMonth && lastMonth == endDate.get(Calendar.MONTH) + 1;
        int firstDay = startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setData(range(firstDay, lastDay), day - firstDay);
    }

    public void setStartDate(Calendar start) {
        startDate = (Calendar) start.clone();
        refresh();
    }

    public void setEndDate(Calendar end) {
        endDate = (Calendar) end.clone();
        refresh();
    }

    public void setSelectedDate(Calendar date) {
        selectedDate.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        int year = (Integer) yearWheel.getCurrentItem();
        int month = (Integer) monthWheel.getCurrentItem() - 1;
        int day = (Integer) dayWheel.getCurrentItem();
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(year, month, 1);
        day = Math.min(day, probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        selectedDate.set(year, month, day);
        refresh();
        if (listener != null) {
            listener.onSelectedDateChanged(selectedDate);
        }
    }
}
