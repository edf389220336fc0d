package helpers;

import android.graphics.Bitmap;

import util.ImagePicker;

/**
 * Turns an image into the Base64 JPEG text the upload requests send.
 */
public class BitmapEncoder {
    public static String encode(Bitmap bitmap) {
        return ImagePicker.toBase64(bitmap);
    }
}
