package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the app's text view in the app font.
 */
public class TextViewFont extends PasazhTextView {
    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
