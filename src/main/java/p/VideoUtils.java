package p;

import helpers.FileHelper;

/**
 * Video facts for the picked media.
 */
public class VideoUtils {
    /** Height over width, as shown. */
    public static float getVideoRatio(String path) {
        return FileHelper.getVideoXyRate(path);
    }
}
