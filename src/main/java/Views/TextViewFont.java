package Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import ir.torlerix.pasazh.R;

/**
 * The older screens' name for the app's text view in the app font.
 */
public class TextViewFont extends PasazhTextView {
    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the field as wrong (red text) or clears the mark. */
    public void setError(boolean error) {
        setTextColor(ContextCompat.getColor(getContext(), error ? R.color.dialogRed : R.color.colorText));
    }
}
