package Views;

import android.content.Context;
import android.util.AttributeSet;

public class TextViewFont extends androidx.appcompat.widget.AppCompatTextView {
    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
