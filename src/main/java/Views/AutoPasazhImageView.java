package Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view whose height follows its width by the image's aspect ratio (a banner or header),
 * loading its image from an address.
 */
public class AutoPasazhImageView extends AspectRatioImageView {
    public AutoPasazhImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
