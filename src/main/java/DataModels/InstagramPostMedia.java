package DataModels;

import java.io.Serializable;

/**
 * One image or video of an Instagram post. Once downloaded for a new product, localPath is the
 * file on the device.
 */
public class InstagramPostMedia implements Serializable {
    public String url;
    public String thumbnail_url;
    public boolean is_video;

    /** The grid's hidden first cell, standing for no media. */
    public boolean isHidden;
    public boolean isSelected;
    public long downloadId = -1;
    public boolean isDownloaded;
    public String localPath;

    public static InstagramPostMedia getFirstItemHidden() {
        InstagramPostMedia media = new InstagramPostMedia();
        media.isHidden = true;
        return media;
    }

    public String getFileName(int postId, int position) {
        return "insta_" + postId + "_" + position + (is_video ? ".mp4" : ".jpg");
    }
}
