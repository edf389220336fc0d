package DataModels;

import java.io.Serializable;

/**
 * An image of a product: its address and its small copy's. Field names are the JSON keys.
 */
public class ProductImage implements Serializable {

    public String url;
    public String thumb_url;

    public String getThumbImageAddress() {
        return thumb_url;
    }
}
