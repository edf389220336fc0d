package DataModels;

import java.io.Serializable;

/**
 * A sales event (a campaign): its page shows the title, a description line, a header image and
 * the event's products.
 */
public class Event implements Serializable {
    public int uid;
    public String name;
    public String description;
    public String header_image_url;

    public String getHeaderImageAddress() {
        return header_image_url;
    }
}
