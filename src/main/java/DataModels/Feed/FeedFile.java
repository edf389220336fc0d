/*
 * Represents one image or video of a feed post, either decoded from the server by Gson or built
 * from locally picked media, and prepares and uploads it. For local files, getFromMediaFile sets
 * the path, type and tags, and calculateXyRate and calculateDuration fill in the aspect ratio and
 * length. resize writes a smaller copy, synchronously for images and through an asynchronous
 * FFmpeg run for videos. upload sends resizedFilePath, falling back to localPath when no copy
 * exists. The resize and upload flags and percentages change inside callbacks, so callers poll
 * them instead of waiting on a return value.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import DataModels.HelperModels.MediaFile;
import DataModels.Product;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import callbacks.UploadCallback;

import com.arthenica.mobileffmpeg.Config;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;

import helpers.FileHelper;
import helpers.FileUploadTask;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import helpers.PreferenceStore;

public class FeedFile implements Serializable {

    public static FeedFile parse(JSONObject feedFileJSON) {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(feedFileJSON.toString(), FeedFile.class);
    }

    public static ArrayList<FeedFile> parse(JSONArray feedFileArray) {
        Type listType = new TypeToken<ArrayList<FeedFile>>() {
        }.getType();
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(feedFileArray.toString(), listType);
    }

    @SerializedName("id")
    public int id;

    @SerializedName("file_url")
    public String file_url;

    @SerializedName("thumb_image_url")
    public String thumb_image_url;

    /**
     * Filled from the file_name key of the upload response.
     */
    @SerializedName("temp_file_name")
    private String temp_file_name = "";

    /**
     * Stays -1 until set from a MediaFile. The field has no annotation, so Gson fills it only from
     * a JSON key literally named type.
     */
    public int type = -1;

    public final static int _TYPE_IMAGE = 1;
    public final static int _TYPE_VIDEO = 2;

    /**
     * Height divided by width; -1 means the ratio has not been computed.
     */
    public float xy_rate = -1;

    @SerializedName("duration")
    public int duration;

    @SerializedName("products")
    public ArrayList<Product> products;

    @SerializedName("tagged_products")
    public ArrayList<Product> tagged_products = new ArrayList<>();

    /**
     * Transient, so neither Java serialization nor Gson carries the upload state into a copy.
     */
    public transient boolean isUploadInProgress = false;

    public transient boolean isUploaded = false;

    /**
     * Null until a resize succeeds. upload sets it to localPath if it is still null.
     */
    private String resizedFilePath = null;

    /**
     * Produces one FeedFile per MediaFile, in the same order. If a MediaFile is flagged as both
     * image and video, the video check runs second and wins. If it is flagged as neither, type
     * stays -1.
     */
    public static ArrayList<FeedFile> getFromMediaFile(ArrayList<MediaFile> mediaFiles) {
        ArrayList<FeedFile> feedFiles = new ArrayList<>();
        for (MediaFile mediaFile : mediaFiles) {
            FeedFile feedFile = new FeedFile();
            feedFile.localPath = mediaFile.path;
            feedFile.tagged_products = mediaFile.taggedProducts;
            feedFile.xy_rate = mediaFile.xy_rate;
            if (mediaFile.isImage) {
                feedFile.type = FeedFile._TYPE_IMAGE;
            }
            if (mediaFile.isVideo) {
                feedFile.type = FeedFile._TYPE_VIDEO;
            }
            feedFiles.add(feedFile);
        }
        return feedFiles;
    }

    public String localPath;

    public transient Bitmap bitmap;

    public void calculateDuration() {
        duration = FileHelper.getVideoDuration(localPath);
    }

    /**
     * For images only the bounds are decoded (inJustDecodeBounds), so no pixel memory is
     * allocated. A 1080x1920 portrait image gives 1920/1080 ≈ 1.78, while a video with that shape
     * is capped to 1.22. Any exception leaves xy_rate unchanged.
     */
    public void calculateXyRate() {
        try {
            if (isImage()) {
                String formPath = localPath;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(formPath, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                xy_rate = (float) imageHeight / imageWidth;
            }
            if (isVideo()) {
                xy_rate = FileHelper.getVideoXyRate(localPath);
                if (xy_rate > 1.22) {
                    xy_rate = (float) 1.22;
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Formats whole seconds as mm:ss for clips of up to one minute: 7 gives "00:07" and 60 gives
     * "01:00".
     */
    public String getDurationAsText() {
        if (duration == 60)
            return "01:00";
        return "00:" + String.format("%02d", duration);
    }

    public boolean isImage() {
        return type == _TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == _TYPE_VIDEO;
    }

    public boolean isResizing = false;
    public boolean isResizingSuccess = false;
    public boolean isResizingFailed = false;

    public int resizePercent = 0;
    public int uploadPercent = 0;

    /**
     * Runs from FFmpeg's completion callback. Return code 0 records the output path so that upload
     * sends the converted file. Any other code only sets isResizingFailed, which leaves isResizing
     * true and resizedFilePath unchanged.
     */
    private void resizeFinished(String filePath, long executionId, int returnCode) {
        if (returnCode == 0) {
            isResizing = false;
            isResizingSuccess = true;
            resizedFilePath = filePath;
        } else if (returnCode == 255) {
            isResizingFailed = true;
        } else {
            isResizingFailed = true;
        }
    }

    /**
     * The statistics time is in milliseconds. It is turned into whole seconds and scaled by the
     * duration, so 15000 ms into a 30-second video gives 15 * 100 / 30 = 50. Statistics from other
     * executions are ignored.
     */
    private void resizeProgress(long executionId, Statistics statistics) {
        if (statistics.getExecutionId() == executionId) {
            int percent = statistics.getTime() / 1000;
            resizePercent = percent * 100 / duration;
        }
    }

    /**
     * Returns true once the work has started, not when it has finished. Images are resized with
     * 750 passed to FileHelper.resizeImage before the method returns. For videos the outcome
     * arrives later through resizeFinished. A file that is neither type also returns true. Only an
     * exception during setup returns false.
     */
    public boolean resize(Context context) {
        try {
            if (isImage()) {
                this.resizedFilePath = FileHelper.resizeImage(context, this.localPath, 750);
                return true;
            }
            if (isVideo()) {

                // show loading when resizing
                isResizing = true;

                // command
                String filePath = context.getCacheDir() + "/_converted_" + System.nanoTime() + ".mp4";
                int maxSize = 0;

                // The output has a per-run name in the cache dir and is deleted first, so a previous
                // run's output is not mistaken for this one.
                try {
                    File file = new File(filePath);
                    file.delete();
                } catch (Exception ignored) {

                }

                int width = FileHelper.getVideoWidth(this.localPath);
                int height = FileHelper.getVideoHeight(this.localPath);
                // The command template comes from preferences and contains #input#, #output# and
                // #scale# placeholders. The paths are wrapped in single quotes so that a path
                // containing spaces stays one argument.
                String command = PreferenceStore.getInstance(context).getString("ffmpeg-command");
                command = command.replace("#input#", "'" + this.localPath + "'");
                command = command.replace("#output#", "'" + filePath + "'");

                // threshold
                int ffmpegScaleValue = PreferenceStore.getInstance(context).getInt("ffmpeg-scale-value");

                // maxSize is the longer side of the video, and it is compared with the threshold
                // from preferences.
                if (width > height) {
                    maxSize = width;
                } else {
                    maxSize = height;
                }

                // scale value check
                if (maxSize > ffmpegScaleValue) {
                    // Taller-than-wide videos (xy_rate > 1) get their height set to the threshold,
                    // with -2 letting FFmpeg pick an even width that keeps the aspect ratio. Other
                    // videos get their width fixed instead. With a threshold of 720, a 1080x1920
                    // video gets scale=-2:720.
                    if (xy_rate > 1) {
                        command = command.replace("#scale#", "-vf scale=-2:" + ffmpegScaleValue);
                    } else {
                        command = command.replace("#scale#", "-vf scale=" + ffmpegScaleValue + ":-2");
                    }
                } else {
                    // Removing the placeholder leaves the video at its own resolution.
                    command = command.replace("#scale#", "");
                }

                // run ffmpeg command
                long executionId = FFmpeg.executeAsync(command,
                        (callbackExecutionId, returnCode) -> resizeFinished(filePath, callbackExecutionId, returnCode));

                // The statistics callback is global to the FFmpeg config, which is why
                // resizeProgress compares execution ids before updating the percent.
                Config.enableStatisticsCallback(statistics -> resizeProgress(executionId, statistics));

            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * A call made while an upload is running is always ignored. Passing __tmp_debug as true lets a
     * file already marked uploaded be sent again. On success the file_name is kept and the sent
     * file is deleted; that file is localPath itself when no resized copy was made. On error only
     * isUploadInProgress is reset, so upload can be called again.
     */
    public void upload(boolean __tmp_debug) {
        if (isUploadInProgress) // stop multi upload request
            return;
        if (!__tmp_debug)
            if (isUploaded) // return if file has been uploaded
                return;
        isUploadInProgress = true; // set it to true for precise usage of this object
        if (resizedFilePath == null) {
            resizedFilePath = this.localPath;
        }
        FileUploadTask uploadRequest = new FileUploadTask(resizedFilePath, new UploadCallback() {
            @Override
            public void _RESULT_OK(String url, JSONObject output) {
                try {
                    if (output != null) {
                        temp_file_name = output.getString("file_name");
                    }
                    isUploaded = true;
                    isUploadInProgress = false;
                    FileHelper.deleteFile(FeedFile.this.resizedFilePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int statusCode, String errorText) {
                isUploadInProgress = false;
            }

            @Override
            public void _ON_PROGRESS(int progress, String bytesWritten) {
                uploadPercent = progress;
            }
        });
        uploadRequest.execute();
    }
}
