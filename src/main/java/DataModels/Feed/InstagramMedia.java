/*
 * Describes one media item (URL, video flag and order) and downloads it through the Android
 * DownloadManager into a subfolder of the public Downloads directory. getFileName builds a name
 * once and caches it, so the download and later lookups use the same name. download marks the item
 * as downloading and records the id that the DownloadManager returns, which is matched against
 * completion broadcasts.
 */
package DataModels.Feed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class InstagramMedia {

    public String url;
    public boolean is_video;
    public String order;
    public String fileName = "";

    /**
     * The millisecond timestamp makes each name unique, and the cache keeps it stable, since two
     * uncached calls would produce different names. The extension is .mp4 for video and .jpg
     * otherwise.
     */
    public String getFileName() {
        if (this.fileName.length() > 0) {
            return this.fileName;
        }

        if (is_video) {
            this.fileName = "shopora_insta_post_" + this.order + "_" + System.currentTimeMillis() + ".mp4";
        } else {
            this.fileName = "shopora_insta_post_" + this.order + "_" + System.currentTimeMillis() + ".jpg";
        }

        return this.fileName;
    }

    public boolean isDownloading = false;
    public boolean isDownloaded = false;
    public long downloadId = -1;

    /**
     * If creating the folder throws, the method returns before the item is marked as downloading.
     * Only mobile and Wi-Fi networks are allowed, and roaming is not. The later
     * setDestinationInExternalPublicDir call replaces the destination set by setDestinationUri and
     * uses the cached file name.
     */
    public void download(Context context) {
        File output_file = new File(Environment.getExternalStorageDirectory(), "/Download/Shopora/InstagramVitrino/");

        try {
            if (!output_file.exists()) {
                output_file.mkdirs();
            }
        } catch (Exception e) {
            return;
        }
        isDownloading = true;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String fileName = getFileName();
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        request.setDestinationUri(Uri.fromFile(output_file));
        request.setDescription("Download");
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Shopora/InstagramVitrino/" + fileName);

        downloadId = downloadManager.enqueue(request);
    }
}
