package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A picked image or video on its way through the cropper: its file, the file its crop was saved
 * to, and for a video the trimmed range in milliseconds (end 0: to the end).
 */
public class SelectedMedia implements Serializable {
    public String originalPath;
    public String croppedPath;
    public boolean isVideo;
    public long trimStartMs;
    public long trimEndMs;

    public SelectedMedia(String originalPath, boolean isVideo) {
        this.originalPath = originalPath;
        this.isVideo = isVideo;
    }

    /** The file to use: the crop when there is one. */
    public String getPath() {
        return croppedPath != null ? croppedPath : originalPath;
    }

    /** An Instagram post's downloaded media, to go through the cropper. */
    public static ArrayList<SelectedMedia> parseInstagramMedia(ArrayList<InstagramPostMedia> postMedia) {
        ArrayList<SelectedMedia> media = new ArrayList<>();
        for (InstagramPostMedia item : postMedia) {
            media.add(new SelectedMedia(item.localPath != null ? item.localPath : item.url, item.is_video));
        }
        return media;
    }
}
