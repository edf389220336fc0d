package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their addresses into bitmaps for the older screens, off the main thread; the
 * listener is told on the main thread, and not at all when the image can't be had.
 */
public class ImageLoaderManager {

    /** Told the loaded image. */
    public interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    /** Loads one address at a time per call. */
    public static class Loader {
        private final ExecutorService workers = Executors.newCachedThreadPool();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void load(String url, Listener listener) {
            workers.execute(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(() -> listener.onLoaded(bitmap));
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    private static ImageLoaderManager instance;
    private final Loader loader = new Loader();

    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public Loader getLoader() {
        return loader;
    }
}
