package util;

import android.graphics.Bitmap;

/**
 * Holds the last picked or cropped image while it passes from one screen to the one that opened
 * it; a bitmap is too large to travel in an Intent.
 */
public class BitmapHolder {

    public static Bitmap bitmap;
}
