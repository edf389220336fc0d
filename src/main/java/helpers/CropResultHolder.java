package helpers;

import DataModels.Product;
import DataModels.ProductPrice;
import DataModels.SelectedMedia;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holds values that screens pass to each other outside Intents: the crop screen's result and the
 * lists a screen hands to the next one.
 */
public class CropResultHolder {

    /** The image the crop screen produced. */
    public static Bitmap croppedBitmap;
    /** The image the crop screen produced, under the name some screens read. */
    public static Bitmap bitmap;
    /** The media the cropper hands on, cropped and trimmed. */
    public static ArrayList<SelectedMedia> media;
    /** The file of the last crop (the shop's new story sends it). */
    public static String path;
    /** The products a list screen hands to the swipe screen. */
    public static ArrayList<Product> products;
    /** The tiered price rows the price screen saved; they are shown again when it reopens. */
    public static ArrayList<ProductPrice> prices;

    /** The story viewers of the main page, the feed and the shop screens, and the one open. */
    public static StoryController mainPageStoryController;
    public static StoryController feedStoryController;
    public static StoryController defaultStoryController;
    public static StoryController activeStoryController;
}
