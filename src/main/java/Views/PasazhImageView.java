package Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * The app's image view, used in its layouts like a plain ImageView; it shows an image from its
 * address or a bitmap the app holds.
 */
public class PasazhImageView extends androidx.appcompat.widget.AppCompatImageView {
    public PasazhImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Glide.with(this).load(url).into(this);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
