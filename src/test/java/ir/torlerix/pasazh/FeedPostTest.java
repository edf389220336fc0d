package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Feed.FeedFile;
import DataModels.Feed.FeedPost;
import DataModels.Feed.InstagramPost;
import DataModels.HelperModels.MediaFile;
import DataModels.Shop;
import Views.ArcProgress;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.arthenica.mobileffmpeg.FFmpeg;
import helper.PrefsHelper;
import helpers.FeedPostEditor;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.feed.CreateEditFeedPostActivity;
import ir.torlerix.pasazh.standin.StandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The feed post form (create, create with a caption, edit, back), and its files' resize and upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedPostTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String UPLOAD = "/api/v4/file/upload";

    private static ActivityController<CreateEditFeedPostActivity> open(Intent extras) {
        Shop shop = new Shop();
        shop.uid = 4;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEditFeedPostActivity.class)
            .putExtra("shop", shop).putExtras(extras);
        ActivityController<CreateEditFeedPostActivity> controller = Robolectric.buildActivity(CreateEditFeedPostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private List<StandInServer.Request> sent(String path) {
        return api.server.requests().stream().filter(r -> r.path.equals(path)).collect(java.util.stream.Collectors.toList());
    }

    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /** A video at path, width x height as shown, of the given seconds. */
    private static void video(String path, int width, int height, int seconds) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
    }

    /** As ApiHost.await, moving the clock on too, so save's look at the uploads comes round. */
    private static void awaitPolling(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
    }

    private static void ffmpegConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.save(app, "config", new JSONObject(PrefsHelper.getString(app, "config"))
            .put("ffmpeg-command", "-y -i #input# #scale# -c:v libx264 #output#").put("ffmpeg-scale-value", 720).toString());
        PreferenceStore.instance = null;
    }

    @Test
    public void aNewPostWithTheGivenCaptionUploadsItsVideoThenSaves() throws Exception {
        ffmpegConfig();
        api.server.answer(UPLOAD, "{\"file_name\":\"tmp_9.mp4\"}")
            .answer("/api/v4/feed/post/create", "{\"feed_post\":{\"id\":31,\"caption\":\"نو\"}}");
        File clip = file("clip.mp4", "frames");
        video(clip.getPath(), 1080, 1920, 12);
        ActivityController<CreateEditFeedPostActivity> controller = open(new Intent().putExtra("mode", 3).putExtra("caption", "نو"));
        FeedPostEditor.FeedPostForm form = controller.get().feedPostEditor.getForm();
        assertEquals("نو", form.captionInput.getText().toString());

        form.addMedia(new MediaFile(clip.getPath()));
        FeedFile added = form.feedFiles.get(0);
        assertTrue(added.isVideo());
        assertEquals(12, added.duration);
        // Portrait and longer than the setting: the height is scaled to it.
        assertTrue(FFmpeg.commands.get(FFmpeg.commands.size() - 1).contains("-vf scale=-2:720"));
        ApiHost.await(() -> added.isResizingSuccess);

        form.saveButton.performClick();
        awaitPolling(() -> controller.get().isFinishing());

        assertEquals(1, sent(UPLOAD).size());
        assertTrue(sent(UPLOAD).get(0).body.contains("frames"));
        JSONObject body = new JSONObject(sent("/api/v4/feed/post/create").get(0).body);
        assertEquals(4, body.getInt("shop_uid"));
        assertEquals("نو", body.getString("caption"));
        assertEquals("tmp_9.mp4", body.getJSONArray("feed_files").getJSONObject(0).getString("temp_file_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(31, ((FeedPost) shadowOf(controller.get()).getResultIntent().getSerializableExtra("feed_post")).id);
    }

    @Test
    public void twoVideosOfOnePostEachUploadTheirOwnFile() throws Exception {
        ffmpegConfig();
        api.server.answer(UPLOAD, "{\"file_name\":\"tmp.mp4\"}").answer("/api/v4/feed/post/create", "{\"feed_post\":{\"id\":32}}");
        File one = file("one.mp4", "first"), two = file("two.mp4", "second");
        video(one.getPath(), 640, 480, 5);
        video(two.getPath(), 640, 480, 5);
        ActivityController<CreateEditFeedPostActivity> controller = open(new Intent().putExtra("mode", 3).putExtra("caption", "دو"));
        FeedPostEditor.FeedPostForm form = controller.get().feedPostEditor.getForm();
        form.addMedia(new MediaFile(one.getPath()));
        ApiHost.await(() -> form.feedFiles.get(0).isResizingSuccess);
        form.addMedia(new MediaFile(two.getPath()));
        ApiHost.await(() -> form.feedFiles.get(1).isResizingSuccess);

        form.saveButton.performClick();
        awaitPolling(() -> controller.get().isFinishing());

        assertEquals(2, sent(UPLOAD).size());
        assertTrue(sent(UPLOAD).stream().anyMatch(r -> r.body.contains("first")));
        assertTrue(sent(UPLOAD).stream().anyMatch(r -> r.body.contains("second")));
    }

    @Test
    public void editingSendsThePostsFilesAndBackClosesTheFormFirst() throws Exception {
        api.server.answer("/api/v4/feed/post/edit", "{}");
        FeedPost post = FeedPost.parse(new JSONObject("{\"id\":8,\"caption\":\"قدیم\",\"feed_files\":[{\"id\":1,\"file_url\":\"u1\"},{\"id\":2,\"file_url\":\"u2\"}]}"));
        ActivityController<CreateEditFeedPostActivity> controller = open(new Intent().putExtra("mode", 2).putExtra("feed_post", post));
        FeedPostEditor.FeedPostForm form = controller.get().feedPostEditor.getForm();
        assertEquals("قدیم", form.captionInput.getText().toString());
        assertEquals(2, form.filesPager.getAdapter().getCount());

        form.captionInput.setText("جدید");
        form.saveButton.performClick();
        ApiHost.await(() -> controller.get().isFinishing());
        JSONObject body = new JSONObject(sent("/api/v4/feed/post/edit").get(0).body);
        assertEquals(8, body.getInt("id"));
        assertEquals("جدید", body.getString("caption"));
        assertEquals(2, body.getJSONArray("feed_files").length());
        assertTrue(sent(UPLOAD).isEmpty());

        ActivityController<CreateEditFeedPostActivity> other = open(new Intent().putExtra("mode", 1));
        other.get().onBackPressed();
        assertFalse(other.get().isFinishing());
        assertEquals(null, other.get().feedPostEditor.getForm());
        other.get().onBackPressed();
        assertTrue(other.get().isFinishing());
    }

    @Test
    public void aRecreatedFormKeepsItsCaptionAndPickedFile() throws Exception {
        ActivityController<CreateEditFeedPostActivity> controller = open(new Intent().putExtra("mode", 1));
        FeedPostEditor.FeedPostForm form = controller.get().feedPostEditor.getForm();
        form.onActivityResult(FeedPostEditor.FeedPostForm.REQUEST_PICK_MEDIA, Activity.RESULT_OK,
            new Intent().setData(android.net.Uri.fromFile(file("pick.jpg", "pixels"))));
        form.captionInput.setText("نوشته");

        form = controller.recreate().get().feedPostEditor.getForm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("نوشته", form.captionInput.getText().toString());
        assertEquals(1, form.feedFiles.size());
        assertEquals(1, form.filesPager.getAdapter().getCount());
    }

    @Test
    public void aFileUploadsOnceUnlessAskedAgain() throws Exception {
        api.server.answer(UPLOAD, "{\"file_name\":\"tmp_1.jpg\"}");
        FeedFile feedFile = new FeedFile();
        feedFile.localPath = file("a.jpg", "pixels").getPath();

        feedFile.upload(false);
        feedFile.upload(false);
        ApiHost.await(() -> feedFile.isUploaded);
        feedFile.upload(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent(UPLOAD).size());
        assertFalse(feedFile.isUploadInProgress);

        // The sent file is deleted after the upload; asked again (debug), a file there is sent again.
        assertFalse(new File(feedFile.localPath).exists());
        file("a.jpg", "pixels");
        feedFile.upload(true);
        ApiHost.await(() -> !feedFile.isUploadInProgress);
        assertEquals(2, sent(UPLOAD).size());
    }

    @Test
    public void videoScaleRuleAndRatioCap() throws Exception {
        ffmpegConfig();
        File wide = file("wide.mp4", "w");
        video(wide.getPath(), 1920, 1080, 5);
        File small = file("small.mp4", "s");
        video(small.getPath(), 640, 480, 5);
        File tall = file("tall.mp4", "t");
        video(tall.getPath(), 1000, 2000, 5);

        MediaFile tallMedia = new MediaFile(tall.getPath());
        tallMedia.calculateXyRate(RuntimeEnvironment.getApplication());
        assertEquals(1.22f, tallMedia.xy_rate, 0.001);

        for (File video : new File[]{wide, small}) {
            MediaFile media = new MediaFile(video.getPath());
            media.calculateXyRate(RuntimeEnvironment.getApplication());
            java.util.ArrayList<MediaFile> one = new java.util.ArrayList<>();
            one.add(media);
            FeedFile feedFile = FeedFile.getFromMediaFile(one).get(0);
            feedFile.duration = 5;
            assertTrue(feedFile.resize(RuntimeEnvironment.getApplication()));
            ApiHost.await(() -> feedFile.isResizingSuccess);
        }
        List<String> commands = FFmpeg.commands;
        String wideCommand = commands.get(commands.size() - 2), smallCommand = commands.get(commands.size() - 1);
        assertTrue(wideCommand, wideCommand.contains("-vf scale=720:-2"));
        assertTrue(wideCommand.startsWith("-y -i '" + wide.getPath() + "'"));
        assertFalse(smallCommand, smallCommand.contains("scale"));
        String smallOutput = smallCommand.substring(smallCommand.lastIndexOf(" '") + 2, smallCommand.length() - 1);
        assertEquals("s", new String(Files.readAllBytes(new File(smallOutput).toPath())));
    }

    @Test
    public void anInstagramPostsDownloadDialogFollowsEachFile() throws Exception {
        InstagramPost post = InstagramPost.parse(new JSONObject().put("caption", "c").put("media",
            new JSONArray("[{\"url\":\"https://cdn.example/1.jpg\",\"order\":\"1\"},{\"url\":\"https://cdn.example/2.mp4\",\"is_video\":true,\"order\":\"2\"}]")));
        Activity activity = Robolectric.setupActivity(androidx.appcompat.app.AppCompatActivity.class);
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AtomicBoolean complete = new AtomicBoolean();

        post.downloadMedia(activity, () -> complete.set(true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArcProgress progress = dialog.findViewById(R.id.apDownload);
        assertEquals(2, progress.getMax());

        for (int i = 0; i < 2; i++) {
            long id = post.getMedia().get(i).downloadId;
            post.downloaded(activity, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            assertEquals(i + 1, post.downloadCount);
        }
        assertTrue(complete.get());
        assertFalse(dialog.isShowing());
        assertTrue(post.getMedia().get(1).getFileName().endsWith(".mp4"));
        assertNotNull(post.getCaption());
    }
}
