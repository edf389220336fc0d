package gallery;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import core.AppContextHolder;
import ir.torlerix.pasazh.PhotoItem;

/**
 * One pick from the device's photos: loads them from the media store (newest first, grouped by
 * album) off the main thread, keeps the picked ones in order up to maxCount, and tells its
 * listener the load progress, the picked count and the result.
 */
public class GalleryTask {

    public interface Listener {
        void onProgressChanged(double ratio);

        void onSelectedCountChange(int selectedCount);

        void onResultAvailable(ArrayList<PhotoItem> resultPhotos);

        void onDismiss();
    }

    public final ArrayList<String> photoPaths;
    public final int startPosition;
    public final int maxCount;
    public final int flags;
    public final Bundle options;
    public final String title;
    public Listener listener;

    /** All photos, newest first, once loaded. */
    public final ArrayList<PhotoItem> photos = new ArrayList<>();
    /** Album name to its photos, in the order the albums first appear. */
    public final LinkedHashMap<String, ArrayList<PhotoItem>> albums = new LinkedHashMap<>();
    public final ArrayList<PhotoItem> selected = new ArrayList<>();
    public volatile boolean loaded;
    private volatile boolean released;

    public GalleryTask(ArrayList<String> photoPaths, int startPosition, int maxCount, int flags, Bundle options, String title) {
        this.photoPaths = photoPaths;
        this.startPosition = startPosition;
        this.maxCount = maxCount;
        this.flags = flags;
        this.options = options;
        this.title = title;
    }

    /** Reads the device's photos on a thread; onLoaded runs on the main thread. */
    public void load(final Context context, final Runnable onLoaded) {
        new Thread(() -> {
            final ArrayList<PhotoItem> found = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext() && !released) {
                    found.add(new PhotoItem(cursor.getString(0), cursor.getString(1)));
                    final double ratio = (double) (cursor.getPosition() + 1) / cursor.getCount();
                    AppContextHolder.handler.post(() -> listener.onProgressChanged(ratio));
                }
            } catch (RuntimeException e) {
                // no media store or no permission: an empty gallery
            }
            AppContextHolder.handler.post(() -> {
                if (released) {
                    return;
                }
                for (PhotoItem photo : found) {
                    photos.add(photo);
                    String albumKey = String.valueOf(photo.album);
                    if (!albums.containsKey(albumKey)) {
                        albums.put(albumKey, new ArrayList<>());
                    }
                    albums.get(albumKey).add(photo);
                    if (photoPaths.contains(photo.getPath()) && selected.size() < maxCount) {
                        selected.add(photo);
                    }
                }
                loaded = true;
                onLoaded.run();
            });
        }).start();
    }

    /** Picks or unpicks the photo; a pick past maxCount is refused (false). */
    public boolean toggle(PhotoItem photo) {
        if (!selected.remove(photo)) {
            if (selected.size() >= maxCount) {
                return false;
            }
            selected.add(photo);
        }
        listener.onSelectedCountChange(selected.size());
        return true;
    }

    /** Hands the picked photos on. */
    public void finish() {
        listener.onResultAvailable(new ArrayList<>(selected));
    }

    /** Closes without a pick. */
    public void dismiss() {
        listener.onDismiss();
        listener.onResultAvailable(new ArrayList<>());
    }

    /** Stops a load under way and drops the photos. */
    public void release() {
        released = true;
        photos.clear();
        albums.clear();
        selected.clear();
    }
}
