package Views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * An image loaded from its address through Volley's image loader (setImageUrl).
 */
public class AutoOptimizedNetworkImageView50 extends NetworkImageView {

    public AutoOptimizedNetworkImageView50(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
