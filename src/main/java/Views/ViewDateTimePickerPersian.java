package Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import DataModels.PersianDate;

/**
 * Picks a day of the Persian calendar: year, month and day wheels (day 31 of a 30-day month
 * gives the next month's first day).
 */
public class ViewDateTimePickerPersian extends LinearLayout {
    public final NumberPicker yearPicker, monthPicker, dayPicker;

    public ViewDateTimePickerPersian(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = wheel(context, 1300, 1420, 1370);
        monthPicker = wheel(context, 1, 12, 1);
        dayPicker = wheel(context, 1, 31, 1);
    }

    private NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The picked day as a Gregorian date, "yyyy-MM-dd". */
    public String getGregorianDate() {
        return PersianDate.toGregorian(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}
