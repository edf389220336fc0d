package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Facts about local media files (a video's size and length), shrinking an image for upload, and
 * deleting a file.
 */
public class FileHelper {

    private static int videoMetadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Integer.parseInt(value);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /** The video's width as shown (its rotation applied). */
    public static int getVideoWidth(String path) {
        int rotation = videoMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return videoMetadata(path, rotation % 180 == 0
                ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public static int getVideoHeight(String path) {
        int rotation = videoMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return videoMetadata(path, rotation % 180 == 0
                ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    /** Height over width, as shown. */
    public static float getVideoXyRate(String path) {
        return (float) getVideoHeight(path) / getVideoWidth(path);
    }

    /** The length in whole seconds. */
    public static int getVideoDuration(String path) {
        return videoMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000;
    }

    /**
     * A JPEG copy of the image in the cache folder, its longer side at most maxSize pixels; the
     * copy's path.
     */
    public static String resizeImage(Context context, String path, int maxSize) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("Not an image: " + path);
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        File out = new File(context.getCacheDir(), "resized_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            resized.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getPath();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
