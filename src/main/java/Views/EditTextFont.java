package Views;

import android.content.Context;
import android.util.AttributeSet;

public class EditTextFont extends androidx.appcompat.widget.AppCompatEditText {
    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
