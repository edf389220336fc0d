package ir.torlerix.pasazh;

/** One photo of the device's gallery: its file and the album (folder) it is in. */
public class PhotoItem {
    private final String path;
    public final String album;

    public PhotoItem(String path, String album) {
        this.path = path;
        this.album = album;
    }

    public String getPath() {
        return path;
    }
}
