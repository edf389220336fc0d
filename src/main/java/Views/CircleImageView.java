package Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * Image view that draws its image clipped to the largest circle centred in the view (profile
 * pictures, shop logos).
 */
public class CircleImageView extends PasazhImageView {
    private final Path circle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }

    /** Shows the image at url, fetched at width x height pixels. */
    public void loadImage(String url, int width, int height) {
        Glide.with(this).load(url).override(width, height).into(this);
    }

    /** Shows the image at url, fetched through Volley's image loader. */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        imageLoader.get(url, ImageLoader.getImageListener(this, 0, 0));
    }
}
