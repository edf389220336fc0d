package Views;

import android.content.Context;
import android.util.AttributeSet;

public class PasazhTextView extends androidx.appcompat.widget.AppCompatTextView {
    public PasazhTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
