package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the app's text field in the app font.
 */
public class EditTextFont extends PasazhEditText {
    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTrimedText() {
        return getTrimmedText();
    }
}
