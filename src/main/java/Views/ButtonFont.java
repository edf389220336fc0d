package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the app's button in the app font.
 */
public class ButtonFont extends PasazhButton {
    public ButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
