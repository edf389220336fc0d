/*
 * Holds a post's caption and media list as decoded by Gson, and coordinates downloading all of its
 * media behind a progress dialog. downloadMedia stores the listener, shows the dialog and enqueues
 * every media item. The caller must then pass each DownloadManager completion broadcast to
 * downloaded, which marks the matching item and advances downloadCount and the progress bar. When
 * every item is done, downloaded closes the dialog, notifies the listener and asks the media
 * scanner to index the files. The dialog, view and listener fields are transient, so Gson skips
 * them.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import Views.ArcProgress;
import Views.PasazhTextView;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ir.torlerix.pasazh.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import listeners.OnDownloadCompleteListener;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class InstagramPost {

    public static InstagramPost parse(JSONObject instagramPostJSON) {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(instagramPostJSON.toString(), InstagramPost.class);
    }

    public static ArrayList<InstagramPost> parse(JSONArray instagramPostArray) {
        Type listType = new TypeToken<ArrayList<InstagramPost>>() {
        }.getType();
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(instagramPostArray.toString(), listType);
    }

    @SerializedName("caption")
    private String caption;

    @SerializedName("media")
    private ArrayList<InstagramMedia> media;

    public String getCaption() {
        return caption;
    }

    public ArrayList<InstagramMedia> getMedia() {
        return media;
    }

    /**
     * Counts the completion broadcasts matched to this post's media. It is never reset here, so a
     * second downloadMedia call continues from the previous count.
     */
    public int downloadCount = 0;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    private transient InsetDrawable idDrawable;
    private transient ColorDrawable cdDialogBackground;
    private transient AlertDialog alInstagramDownload;
    private transient ArcProgress apDownload;
    private transient PasazhTextView tvStatusDownload;
    private transient PasazhTextView tvDownloadCancel;
    private transient ObjectAnimator progressAnimator;

    @SuppressLint("ObjectAnimatorBinding")
    private void showInstagramDownloadDialog(Context context) {
        cdDialogBackground = new ColorDrawable(Color.TRANSPARENT);
        idDrawable = new InsetDrawable(cdDialogBackground, 24);
        if (alInstagramDownload != null && alInstagramDownload.isShowing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_instgram_download_post, null);
        builder.setCancelable(false);
        builder.setView(view);
        apDownload = view.findViewById(R.id.apDownload);
        tvStatusDownload = view.findViewById(R.id.tvStatusDownload);
        tvDownloadCancel = view.findViewById(R.id.tvDownloadCancel);
        // The bar's maximum is the media count. The animation then runs the bar from 0 to the
        // current download count over 1000 ms.
        apDownload.setMax(getMedia().size());
        apDownload.setBottomText(getMedia().size() + " فایل ");
        progressAnimator = ObjectAnimator.ofInt(apDownload, "progress", 0, downloadCount);
        progressAnimator.setDuration(1000);
        progressAnimator.start();
        tvDownloadCancel.setOnClickListener(this::cancelDownload);
        alInstagramDownload = builder.show();
        alInstagramDownload.setCanceledOnTouchOutside(false);
        alInstagramDownload.getWindow().setBackgroundDrawable(idDrawable);
    }

    public boolean isDownloadCancel = false;

    /**
     * Sets isDownloadCancel for callers to read and closes the dialog; downloads already enqueued
     * stay with the DownloadManager.
     */
    private void cancelDownload(View view) {
        isDownloadCancel = true;
        alInstagramDownload.dismiss();
    }

    private transient OnDownloadCompleteListener onDownloadCompleteListener;

    /**
     * The listener must be stored and the dialog created before any completion broadcast reaches
     * downloaded, because downloaded dismisses the dialog and calls the listener. Media are
     * enqueued in list order.
     */
    public void downloadMedia(Context context, OnDownloadCompleteListener onDownloadCompleteListener) {
        this.onDownloadCompleteListener = onDownloadCompleteListener;
        showInstagramDownloadDialog(context);
        for (InstagramMedia media : getMedia()) {
            media.download(context);
        }
    }

    /**
     * An item counts as done only when isDownloaded is true and isDownloading is false. An empty
     * media list counts as completed.
     */
    public boolean isDownloadCompleted() {
        for (InstagramMedia media : getMedia()) {
            if (media.isDownloading) {
                return false;
            }
            if (!media.isDownloaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the media whose downloadId equals the broadcast's id. A broadcast for a download
     * outside this post leaves downloadedMedia null, and the swallowed exception means the count
     * and the progress bar stay the same. With 3 media, the third matched broadcast brings
     * downloadCount to 3 and completes the post.
     */
    public void downloaded(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        InstagramMedia downloadedMedia = null;
        for (InstagramMedia media : getMedia()) {
            if (media.downloadId == downloadId) {
                downloadedMedia = media;
                break;
            }
        }
        try {
            downloadedMedia.isDownloaded = true;
            downloadedMedia.isDownloading = false;
            downloadCount++;
            if (apDownload != null) {
                apDownload.setProgress(downloadCount);
            }
        } catch (Exception ignored) {

        }
        // Once all media are done, the dialog is closed and the listener notified. A media scan of
        // each of the post's files is broadcast from a Timer thread after 1000 ms.
        if (isDownloadCompleted()) {
            alInstagramDownload.dismiss();
            onDownloadCompleteListener.onDownloadComplete();

            File output_file = new File(Environment.getExternalStorageDirectory(), "/Download/Shopora/InstagramVitrino");

            // The scan broadcasts are sent from the Timer's background thread, one per media item.
            // Each one points at the item's cached file name inside the output folder.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        String filepath = output_file.toString();
                        for (InstagramMedia media : getMedia()) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(output_file, media.getFileName()));
                            mediaScanIntent.setData(contentUri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }, 1000L);
        }
    }

}
