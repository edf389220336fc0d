package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An image (or video) of a product: its address and its small copy's (field names are the JSON
 * keys), or for new media its local file. The product form's list also holds two items that are
 * no media: the add-media button and the add-cover placeholder.
 */
public class ProductImage implements Serializable {
    public static final int TYPE_MEDIA = 0, TYPE_ADD_MEDIA = 1, TYPE_ADD_COVER = 2;

    public int id;
    public String url;
    public String thumb_url;
    public boolean is_video;
    /** The file of media picked on this device, not yet uploaded. */
    public String path;
    /** The name the server keeps that file under, once uploaded ("file_name"). */
    public transient String uploadedName;
    public transient int type = TYPE_MEDIA;

    public String getThumbImageAddress() {
        return thumb_url;
    }

    public boolean isVideo() {
        return is_video;
    }

    public static ProductImage getHiddenItemAddMedia() {
        ProductImage item = new ProductImage();
        item.type = TYPE_ADD_MEDIA;
        return item;
    }

    public static ProductImage getHiddenItemAddCover() {
        ProductImage item = new ProductImage();
        item.type = TYPE_ADD_COVER;
        return item;
    }

    /** The cropper's media as new product media (none for none). */
    public static ArrayList<ProductImage> parseMedia(ArrayList<SelectedMedia> media) {
        ArrayList<ProductImage> images = new ArrayList<>();
        if (media != null) {
            for (SelectedMedia selected : media) {
                ProductImage image = new ProductImage();
                image.path = selected.getPath();
                image.is_video = selected.isVideo;
                images.add(image);
            }
        }
        return images;
    }
}
