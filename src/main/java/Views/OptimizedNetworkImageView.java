package Views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

/**
 * The shop page's header: an image view (a PasazhImageView, as ShopActivity reads it) fetched by
 * address through Volley's image loader (utils.NetworkSingleton).
 */
public class OptimizedNetworkImageView extends PasazhImageView {
    public OptimizedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageLoader.get(url, ImageLoader.getImageListener(this, 0, 0));
    }
}
