package cache;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The app's one cache of played videos (ExoPlayer allows one SimpleCache a folder): up to 100 MB
 * under the app's cache folder, the least recently used dropped first.
 */
public class VideoCache {

    private static SimpleCache instance;

    public static synchronized SimpleCache getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleCache(new File(context.getCacheDir(), "video"),
                    new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), new ExoDatabaseProvider(context.getApplicationContext()));
        }
        return instance;
    }
}
