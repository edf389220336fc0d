/*
 * Describes one picked media item: its path, its selection state and order, whether it is an image
 * or a video, its tagged products, and its height-to-width ratio. Gson parse methods rebuild
 * instances from JSON. calculateXyRate fills the ratio from the file itself, and saveCroppedBitmap
 * replaces both the path and the ratio with those of a cropped copy in the app cache.
 */
package DataModels.HelperModels;

import DataModels.Product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import p.VideoUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

public class MediaFile implements Serializable {
    public String path;
    public boolean isSelected=false;
    public int selectedNumber=-1;
    public boolean isImage=false;
    public boolean isVideo=false;
    public int duration=-1;
    public ArrayList<Product> taggedProducts = new ArrayList<>();
    /**
     * Height divided by width, with -1 meaning it has not been worked out yet.
     */
    public float xy_rate = -1f;

    /**
     * Gson uses this constructor, so JSON without a key keeps the defaults above, for example
     * duration -1.
     */
    public MediaFile(){}
    public MediaFile(String path){
        this.path = path;
        // Suffix checks are case-sensitive, so "a.JPG" sets neither flag, and a null path throws
        // NullPointerException.
        if(path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")){
            isImage=true;
            isVideo=false;
        }
        if(path.endsWith(".mp4") || path.endsWith(".mpeg")){
            isImage=false;
            isVideo=true;
        }
    }
    private static final String ALLOWED_CHARACTERS ="abcdefgijklmnopqrstwxyz";
    /**
     * Draws each character from a 23-letter alphabet, giving 23^16 possible 16-character names for
     * the cache files.
     */
    private static String getRandomString(int sizeOfRandomString)
    {
        Random random=new Random();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for(int i=0;i<sizeOfRandomString;++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    public static ArrayList<MediaFile> parse(JSONArray jsonArray){
        TypeToken<ArrayList<MediaFile>> typeRef = new TypeToken<ArrayList<MediaFile>>() {};
        Gson parser = new Gson();
        return parser.fromJson(jsonArray.toString(),typeRef.getType());
    }
    public static MediaFile parse(JSONObject jsonObject){
        return new Gson().fromJson(jsonObject.toString(),MediaFile.class);
    }

    /**
     * Returns the text after the last dot, so "x/a.b.png" gives "png". A path with no dot comes
     * back whole.
     */
    public String getExtension() {
        String parts[] = path.split("\\.");
        return parts[parts.length - 1];
    }

    /**
     * A path that is neither image nor video leaves xy_rate unchanged.
     */
    public void calculateXyRate(Context context) {
        if (isImage) {
            // reads only the image size, not its pixels
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, options);
            // For a 1080-wide, 1920-high image this gives 1920/1080 ≈ 1.78.
            this.xy_rate = (float) options.outHeight / options.outWidth;
        }
        if (isVideo) {
            this.xy_rate = VideoUtils.getVideoRatio(this.path);
            // Video ratios are capped, so 1.5 becomes 1.22, while lower ratios pass through as
            // they are.
            if(xy_rate > 1.22f){
                xy_rate = 1.22f;
            }
        }
    }

    public void saveCroppedBitmap(Context context, Bitmap bitmap) {
        // getExtension still reads the old path here, so the new name keeps the original suffix
        // even though the bytes are written as JPEG.
        String path = getRandomString(16) + "." + getExtension();
        path = context.getCacheDir() + "/" + path;
        try (FileOutputStream fos = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // If writing fails, the path becomes an empty string.
            path = "";
        }
        this.path = path;
        // The ratio is updated only for a non-null bitmap, so the new path can be paired with the
        // old ratio.
        if (bitmap != null) {
            this.xy_rate = (float) bitmap.getHeight() / (float) bitmap.getWidth();
        }

    }
}
