package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's button: its label is in the bold app font.
 */
public class PasazhButton extends androidx.appcompat.widget.AppCompatButton {
    public PasazhButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PasazhTextView.font(context, PasazhTextView.BOLD));
    }
}
