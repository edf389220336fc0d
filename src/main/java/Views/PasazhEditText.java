package Views;

import android.content.Context;
import android.util.AttributeSet;

public class PasazhEditText extends androidx.appcompat.widget.AppCompatEditText {
    public PasazhEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
