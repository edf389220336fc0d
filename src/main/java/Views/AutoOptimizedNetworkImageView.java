package Views;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for the app's image view (an address or a bitmap). */
public class AutoOptimizedNetworkImageView extends PasazhImageView {
    public AutoOptimizedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
