package DataModels;

import java.io.Serializable;

/**
 * One story of a shop: an image shown full screen for a few seconds.
 */
public class Story implements Serializable {
    public int id;
    public String image_url;
}
