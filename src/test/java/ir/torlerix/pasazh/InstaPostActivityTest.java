package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.InstaPost;
import DataModels.Shop;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import java.io.File;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One Instagram post's media: picked, downloaded, and handed to the product form. */
@RunWith(RobolectricTestRunner.class)
public class InstaPostActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String POST = "/api/v4/instagram/post";

    private static InstaPostActivity open() throws Exception {
        Shop shop = new Shop();
        shop.uid = 12;
        InstaPost post = InstaPost.parse(new JSONObject("{\"id\":77}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstaPostActivity.class)
            .putExtra("shop", shop).putExtra("instaPost", post);
        InstaPostActivity activity = Robolectric.buildActivity(InstaPostActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.adapter != null || activity.emptyView.getVisibility() == View.VISIBLE);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static void downloaded(InstaPostActivity activity, long id) {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSelectedMediaAreDownloadedForANewProduct() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File old = new File(app.getExternalFilesDir(null), "Pasazh/InstagramProduct/old.jpg");
        old.getParentFile().mkdirs();
        old.createNewFile();
        api.server.answer(POST, "{\"instagram_post\":{\"id\":77,\"normalize_caption\":\"کیف\",\"instagram_post_media\":["
            + "{\"url\":\"https://cdn.example/1.jpg\"},{\"url\":\"https://cdn.example/2.jpg\"},{\"url\":\"https://cdn.example/3.mp4\",\"is_video\":true}]}}");

        InstaPostActivity activity = open();

        assertFalse(old.exists());
        assertTrue(api.server.requests().get(0).body.contains("instagram_post_id=77"));
        // The hidden first cell and the three media.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.createLayout.getVisibility());

        activity.recyclerView.getChildAt(1).performClick();
        activity.recyclerView.getChildAt(3).performClick();
        activity.createProductButton.performClick();

        assertEquals(View.GONE, activity.createProductButton.getVisibility());
        assertEquals(View.VISIBLE, activity.downloadDetailLayout.getVisibility());
        long first = activity.instaPost.getInstagramPostMedia().get(1).downloadId;
        long video = activity.instaPost.getInstagramPostMedia().get(3).downloadId;
        assertEquals(-1, activity.instaPost.getInstagramPostMedia().get(2).downloadId);
        downloaded(activity, first);
        assertNull(shadowOf(activity).getNextStartedActivity());
        downloaded(activity, video);

        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals("ir.torlerix.pasazh.CreateEditProductActivity", form.getComponent().getClassName());
        assertEquals(2, form.getIntExtra("mode", 0));
        InstaPost handed = (InstaPost) form.getSerializableExtra("instaPost");
        assertEquals(2, handed.getSelectedInstagramPostMedia().size());
        assertTrue(handed.getSelectedInstagramPostMedia().get(1).localPath.endsWith("InstagramProduct/insta_77_3.mp4"));
    }

    @Test
    public void nothingSelectedAsksForASelectionAndAGrantedPermissionDownloads() throws Exception {
        api.server.answer(POST, "{\"instagram_post\":{\"id\":77,\"instagram_post_media\":[{\"url\":\"https://cdn.example/1.jpg\"}]}}");
        InstaPostActivity activity = open();

        activity.createProductButton.performClick();
        assertEquals(activity.getString(R.string.insta_select_media), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.createProductButton.getVisibility());

        activity.recyclerView.getChildAt(1).performClick();
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.instaPost.getInstagramPostMedia().get(1).downloadId >= 0);
    }

    @Test
    public void aFailedRequestShowsTheEmptyViewAndRetryLoads() throws Exception {
        api.server.answer(POST, 500, "down");
        InstaPostActivity activity = open();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        api.server.answer(POST, "{\"instagram_post\":{\"id\":77,\"instagram_post_media\":[]}}");
        activity.retryText.performClick();
        ApiHost.await(() -> activity.adapter != null);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
