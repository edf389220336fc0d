package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/** Images a screen saved for the next one in external storage, by name (name.jpg); null when there is none. */
public class ImageFileHelper {

    public static Bitmap loadBitmap(String name) {
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + name + ".jpg");
    }
}
