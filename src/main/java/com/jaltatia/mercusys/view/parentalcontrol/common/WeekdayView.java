/*
 * Shows seven weekday abbreviations in a horizontal row, Sunday first, and marks days by text
 * color. init builds the labels once per constructor. setWeekdayTime then reads a bitmask and
 * recolors every label, with each label's index matching its bit index. Until a mask is set, the
 * value is 0 and every label uses the unselected color.
 */
package com.jaltatia.mercusys.view.parentalcontrol.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeekdayView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#ffa7a9ac");
    private static final int UNSELECTED_COLOR = Color.parseColor("#ffededed");
    private int weekdayTime;
    /**
     * Filled in Sunday-to-Saturday order, so index i is both the child position and bit i.
     */
    private List<TextView> dayLabels = new ArrayList<>();

    public WeekdayView(Context context) {
        super(context);
        init(context);
    }

    public WeekdayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekdayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // One params object is shared by six labels, and the margin of 16 is in pixels, not dp.
        LayoutParams dayLabelParameters = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = 16;
        dayLabelParameters.leftMargin = leftMargin;
        List<Integer> weekdayStringResource = Arrays.asList(
                R.string.week_abbreviation_sunday,
                R.string.week_abbreviation_monday,
                R.string.week_abbreviation_tuesday,
                R.string.week_abbreviation_wednesday,
                R.string.week_abbreviation_thursday,
                R.string.week_abbreviation_friday,
                R.string.week_abbreviation_saturday);
        for (int i = 0; i < weekdayStringResource.size(); i++) {
            TextView dayLabel = new TextView(context);
            dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            dayLabel.setText(weekdayStringResource.get(i));
            dayLabel.setTextColor(UNSELECTED_COLOR);
            // The first label is added without the margin, so gaps appear only between labels.
            if(i==0){
                addView(dayLabel);
            }else {
                addView(dayLabel, dayLabelParameters);
            }
            dayLabels.add(dayLabel);
        }
    }

    /**
     * dayIndex must be 0 to 6, or the list lookup throws.
     */
    private void setDayColor(int dayIndex, boolean setSelected) {
        TextView dayLabel = dayLabels.get(dayIndex);
        dayLabel.setTextColor(setSelected ? SELECTED_COLOR : UNSELECTED_COLOR);

    }

    public int getWeekdayTime() {
        return weekdayTime;
    }

    // bit i of weekdayTime marks day i, starting with Sunday
    public void setWeekdayTime(int weekdayTime) {
        // Stored as given, so bits above 6 are kept for getWeekdayTime but never shown.
        this.weekdayTime = weekdayTime;
        int numberOfDays =7;
        for (int j = 0; j < numberOfDays; j++) {
            // For example, 34 has bits 1 and 5 set, so Monday and Friday get the selected color
            // and the rest get the unselected one.
            boolean selected = ((1 << j) & weekdayTime) > 0;
            setDayColor(j, selected);
        }
    }


}
