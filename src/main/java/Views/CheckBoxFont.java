package Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box in the app font. */
public class CheckBoxFont extends AppCompatCheckBox {
    public CheckBoxFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PasazhTextView.font(context, PasazhTextView.REGULAR));
    }
}
