package Views.MeterNumberPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number wheel for counts, from 1 to 1000.
 */
public class MeterNumberPicker extends NumberPicker {
    public MeterNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(1);
        setMaxValue(1000);
    }
}
