package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The age buttons' group: one button checked at a time, as in a RadioGroup.
 */
public class RadioGridGroup extends android.widget.RadioGroup {
    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
