package gallery;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.List;

import imagecache.ImageCacheManager;
import ir.torlerix.pasazh.PhotoItem;

/**
 * The gallery's full-screen preview of one photo, in its own window over the picker. A tap or
 * back closes it.
 */
public class GalleryManager {
    public static GalleryManager instance;

    public Activity activity;
    public View windowView;
    private List<PhotoItem> photos;
    private int position;

    public static GalleryManager getInstance() {
        if (instance == null) {
            instance = new GalleryManager();
        }
        return instance;
    }

    public boolean isOpen() {
        return windowView != null;
    }

    /** Shows photos[position] over the activity. */
    public void open(Activity activity, List<PhotoItem> photos, int position) {
        close(false);
        this.activity = activity;
        this.photos = photos;
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(view -> close(true));
        windowView = image;
        activity.getWindowManager().addView(windowView, new WindowManager.LayoutParams());
        resume(position);
    }

    /** Shows the photo at the position again (after a pause the cache may have dropped it). */
    public void resume(int position) {
        this.position = position;
        int size = activity.getResources().getDisplayMetrics().widthPixels;
        ImageCacheManager.getInstance().load(photos.get(this.position).getPath(), (ImageView) windowView, size);
    }

    /** Removes the preview, fading it out when animated. */
    public void close(boolean animated) {
        final View view = windowView;
        if (view == null) {
            return;
        }
        final WindowManager windowManager = activity.getWindowManager();
        windowView = null;
        if (animated) {
            view.animate().alpha(0).setDuration(150).withEndAction(() -> windowManager.removeViewImmediate(view));
        } else {
            windowManager.removeViewImmediate(view);
        }
    }
}
