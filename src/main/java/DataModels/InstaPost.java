package DataModels;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import listeners.OnDownloadCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A shop's Instagram post: its caption (and the caption cleaned for a product's description), a
 * price found in it, a thumbnail and its media. A new product is made from the media the user
 * selects, downloaded into the app's Pasazh/InstagramProduct folder first.
 */
public class InstaPost implements Serializable {
    private int id;
    public String caption;
    private String normalize_caption;
    public int price;
    public String image_url;
    private ArrayList<InstagramPostMedia> instagram_post_media = new ArrayList<>();

    /** The grid's "fetch all posts" cell, which stands for no post. */
    public boolean isFullSyncButton;

    private transient OnDownloadCompleteListener onDownloadCompleteListener;

    public static InstaPost parse(JSONObject postJSON) {
        return new JsonParser().parse(postJSON.toString(), InstaPost.class);
    }

    public static ArrayList<InstaPost> parse(JSONArray postsArray) {
        return new JsonParser().parse(postsArray.toString(), new TypeToken<ArrayList<InstaPost>>() {
        }.getType());
    }

    public static InstaPost getFullSyncButtonItem() {
        InstaPost post = new InstaPost();
        post.isFullSyncButton = true;
        return post;
    }

    public int getId() {
        return id;
    }

    public String getNormalize_caption() {
        return normalize_caption;
    }

    public ArrayList<InstagramPostMedia> getInstagramPostMedia() {
        return instagram_post_media;
    }

    public ArrayList<InstagramPostMedia> getSelectedInstagramPostMedia() {
        ArrayList<InstagramPostMedia> selected = new ArrayList<>();
        for (InstagramPostMedia media : instagram_post_media) {
            if (media.isSelected) selected.add(media);
        }
        return selected;
    }

    /** Enqueues each selected media with the download manager; the listener hears when all are in. */
    public void downloadSelected(Context context, OnDownloadCompleteListener listener) {
        onDownloadCompleteListener = listener;
        File dir = new File(context.getExternalFilesDir(null), "/Pasazh/InstagramProduct");
        dir.mkdirs();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < instagram_post_media.size(); i++) {
            InstagramPostMedia media = instagram_post_media.get(i);
            if (!media.isSelected) continue;
            File file = new File(dir, media.getFileName(id, i));
            media.localPath = file.getPath();
            media.isDownloaded = false;
            media.downloadId = manager.enqueue(new DownloadManager.Request(Uri.parse(media.url))
                    .setDestinationUri(Uri.fromFile(file)));
        }
    }

    /** A download finished: its media is marked; once every selected one is in, the listener hears. */
    public void downloaded(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        boolean complete = true;
        for (InstagramPostMedia media : instagram_post_media) {
            if (media.downloadId == downloadId) media.isDownloaded = true;
            if (media.isSelected && !media.isDownloaded) complete = false;
        }
        if (complete && onDownloadCompleteListener != null) {
            OnDownloadCompleteListener listener = onDownloadCompleteListener;
            onDownloadCompleteListener = null;
            listener.onDownloadComplete();
        }
    }
}
