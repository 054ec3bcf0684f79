// Stand-in for SpinnerDatePicker (com.tsongkha:spinnerdatepicker): SpinnerDatePickerDialogBuilder, which makes
// a DatePickerDialog.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * DBFlow-free stub of the builder without minDate and maxDate, which the library's builder has to
 * bound the wheels and passes on to the dialog.
 */
public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callBack;
    private int spinnerTheme;
    private boolean isDayShown = true;
    private boolean isTitleShown = true;
    private Calendar defaultDate = Calendar.getInstance();

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callBack) {
        this.callBack = callBack;
        return this;
    }

    /** The style of the wheels. */
    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    /** The month is counted from 0, as in Calendar. */
    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        defaultDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
        isDayShown = showDaySpinner;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        isTitleShown = showTitle;
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        return new DatePickerDialog(context, spinnerTheme, callBack, defaultDate, isDayShown, isTitleShown);
    }
}
