package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's image view, used in its layouts like a plain ImageView.
 */
public class PasazhImageView extends androidx.appcompat.widget.AppCompatImageView {
    public PasazhImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
