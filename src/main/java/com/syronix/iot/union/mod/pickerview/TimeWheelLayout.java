package com.syronix.iot.union.mod.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hour, minute and second wheels, each followed by its label. Time mode 0: 24 hours without
 * seconds; 1: 24 hours with seconds; 2 and 3: the same with 12 hours.
 */
public class TimeWheelLayout extends LinearLayout {
    private final WheelView hourWheelView;
    private final WheelView minuteWheelView;
    private final WheelView secondWheelView;
    private final TextView hourLabelView;
    private final TextView minuteLabelView;
    private final TextView secondLabelView;
    private int timeMode = 0;
    private TimeEntity defaultValue;
    private boolean resetWhenLinkage = true;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourWheelView = addWheel(context);
        hourLabelView = addLabel(context);
        minuteWheelView = addWheel(context);
        minuteLabelView = addLabel(context);
        secondWheelView = addWheel(context);
        secondLabelView = addLabel(context);
        setTimeFormatter(new TimeFormatter(this));
        applyMode();
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView addLabel(Context context) {
        TextView label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private boolean is12Hour() {
        return timeMode == 2 || timeMode == 3;
    }

    private boolean hasSecond() {
        return timeMode == 1 || timeMode == 3;
    }

    private void applyMode() {
        TimeEntity value = defaultValue != null ? defaultValue : TimeEntity.of(0, 0, 0);
        int hour = value.getHour();
        if (is12Hour()) {
            hourWheelView.setData(range(1, 12), (hour % 12 == 0 ? 12 : hour % 12) - 1);
        } else {
            hourWheelView.setData(range(0, 23), hour);
        }
        minuteWheelView.setData(range(0, 59), value.getMinute());
        secondWheelView.setData(range(0, 59), value.getSecond());
        int secondVisibility = hasSecond() ? View.VISIBLE : View.GONE;
        secondWheelView.setVisibility(secondVisibility);
        secondLabelView.setVisibility(secondVisibility);
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
        applyMode();
    }

    public void setTimeFormatter(final TimeFormatter formatter) {
        hourWheelView.setFormatter(item -> formatter.formatHour((Integer) item));
        minuteWheelView.setFormatter(item -> formatter.formatMinute((Integer) item));
        secondWheelView.setFormatter(item -> formatter.formatSecond((Integer) item));
    }

    public void setDefaultValue(TimeEntity value) {
        defaultValue = value;
        applyMode();
    }

    public TimeEntity getDefaultValue() {
        return defaultValue;
    }

    public void setIndicatorEnabled(boolean enabled) {
        hourWheelView.setIndicatorEnabled(enabled);
        minuteWheelView.setIndicatorEnabled(enabled);
        secondWheelView.setIndicatorEnabled(enabled);
    }

    public void setItemSpace(int space) {
        hourWheelView.setItemSpace(space);
        minuteWheelView.setItemSpace(space);
        secondWheelView.setItemSpace(space);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourLabelView.setText(hour);
        minuteLabelView.setText(minute);
        secondLabelView.setText(second);
    }

    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public WheelView getHourWheelView() {
        return hourWheelView;
    }

    public WheelView getMinuteWheelView() {
        return minuteWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public TextView getHourLabelView() {
        return hourLabelView;
    }

    public TextView getMinuteLabelView() {
        return minuteLabelView;
    }

    public TextView getSecondLabelView() {
        return secondLabelView;
    }

    /** The selected hour, 0-23 in 24-hour modes and 1-12 in 12-hour modes. */
    public int getSelectedHour() {
        Object item = hourWheelView.getCurrentItem();
        return item == null ? 0 : (Integer) item;
    }

    public int getSelectedMinute() {
        Object item = minuteWheelView.getCurrentItem();
        return item == null ? 0 : (Integer) item;
    }

    public int getSelectedSecond() {
        if (!hasSecond()) {
            return 0;
        }
        Object item = secondWheelView.getCurrentItem();
        return item == null ? 0 : (Integer) item;
    }

    /** Whether the selected time is before noon (in 12-hour modes: as set by the default value). */
    public boolean isAnteMeridiem() {
        if (is12Hour()) {
            return defaultValue == null || defaultValue.getHour() < 12;
        }
        return getSelectedHour() < 12;
    }
}
