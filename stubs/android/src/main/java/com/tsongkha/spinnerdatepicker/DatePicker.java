// Stand-in for SpinnerDatePicker (com.tsongkha:spinnerdatepicker): DatePicker, year, month and day wheels.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Months are counted from 0, as in Calendar. The day wheel can be hidden; the day then stays as set. */
public class DatePicker extends LinearLayout {

    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        monthSpinner = new NumberPicker(context);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        daySpinner = new NumberPicker(context);
        daySpinner.setMinValue(1);
        yearSpinner = new NumberPicker(context);
        yearSpinner.setMinValue(1900);
        yearSpinner.setMaxValue(2100);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> updateDayRange();
        monthSpinner.setOnValueChangedListener(fitDays);
        yearSpinner.setOnValueChangedListener(fitDays);
        // The wheels always sit in month, day, year order here, unlike the library's picker, which
        // orders them by the locale's date format.
        addView(monthSpinner);
        addView(daySpinner);
        addView(yearSpinner);
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        yearSpinner.setMinValue(Math.min(yearSpinner.getMinValue(), year));
        yearSpinner.setMaxValue(Math.max(yearSpinner.getMaxValue(), year));
        yearSpinner.setValue(year);
        monthSpinner.setValue(monthOfYear);
        updateDayRange();
        daySpinner.setValue(dayOfMonth);
    }

    public void setDayViewShown(boolean shown) {
        daySpinner.setVisibility(shown ? VISIBLE : GONE);
    }

    public int getYear() {
        return yearSpinner.getValue();
    }

    public int getMonth() {
        return monthSpinner.getValue();
    }

    public int getDayOfMonth() {
        return daySpinner.getValue();
    }

    private void updateDayRange() {
        Calendar month = new GregorianCalendar(yearSpinner.getValue(), monthSpinner.getValue(), 1);
        daySpinner.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
