package Views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** The older screens' image view fetched by address through Volley's image loader (utils.NetworkSingleton). */
public class OptimizedNetworkImageView extends NetworkImageView {
    public OptimizedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
