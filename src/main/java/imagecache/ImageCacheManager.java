package imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.AppContextHolder;

/**
 * Decodes photos at a reduced size off the main thread and keeps them in a memory cache, so the
 * gallery's thumbnails and preview don't decode a file twice.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /** Shows the file in the view, decoded so that its longer side is about size pixels. */
    public void load(final String path, final ImageView view, final int size) {
        final String key = path + "@" + size;
        view.setTag(key);
        Bitmap cached = cache.get(key);
        view.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        executor.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return;
            }
            cache.put(key, bitmap);
            AppContextHolder.handler.post(() -> {
                if (key.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void clear() {
        cache.evictAll();
    }
}
