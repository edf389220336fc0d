package Views;

import android.content.Context;
import android.util.AttributeSet;

public class PasazhButton extends androidx.appcompat.widget.AppCompatButton {
    public PasazhButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
