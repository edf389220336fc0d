package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import DataModels.SelectedMedia;
import gallery.GalleryConfig;
import gallery.GalleryManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The photo picker over the device's photos, as a screen starts it with a GALLERY_CONFIG. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /** The media store: the photos' files and albums. */
    public static class MediaProvider extends ContentProvider {
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private String camera1;
    private String camera2;

    @Before
    public void photos() throws Exception {
        camera1 = CropImageActivityTest.imageFile(folder.getRoot(), 40, 30).getPath();
        camera2 = CropImageActivityTest.imageFile(folder.getRoot(), 30, 40).getPath();
        String download = CropImageActivityTest.imageFile(folder.getRoot(), 20, 20).getPath();
        MediaProvider.rows.clear();
        MediaProvider.rows.addAll(Arrays.asList(new String[] {camera1, "Camera"}, new String[] {download, "Download"},
                new String[] {camera2, "Camera"}));
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        GalleryManager.instance = null;
    }

    private static GalleryActivity open(int maxCount, boolean granted) throws Exception {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("GALLERY_CONFIG", new GalleryConfig(maxCount, "Pick a photo"));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        if (granted) {
            settle(activity);
        }
        return activity;
    }

    /** Waits for the photos to load and the page to slide in. */
    private static void settle(GalleryActivity activity) throws Exception {
        ApiHost.await(() -> !activity.galleryView.pages.isEmpty());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static AdapterView<?> page(GalleryActivity activity) {
        return (AdapterView<?>) activity.galleryView.pages.get(activity.galleryView.pages.size() - 1).view;
    }

    private static void tap(GalleryActivity activity, int position) {
        AdapterView<?> page = page(activity);
        page.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void aPickedPhotoComesBackAsPhotos() throws Exception {
        GalleryActivity activity = open(5, true);
        AdapterView<?> albums = page(activity);
        assertEquals("همه عکس‌ها (3)", albums.getItemAtPosition(0));
        assertEquals("Camera (2)", albums.getItemAtPosition(1));
        assertEquals("Download (1)", albums.getItemAtPosition(2));

        tap(activity, 1);
        tap(activity, 1);
        activity.galleryView.doneButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList(camera2), result.getSerializableExtra("PHOTOS"));
        assertEquals(camera2, ((ArrayList<SelectedMedia>) result.getSerializableExtra("MEDIA")).get(0).originalPath);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePhotosLoadOnceReadingIsAllowed() throws Exception {
        GalleryActivity activity = open(1, false);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.galleryView.pages.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        settle(activity);

        assertEquals(3, page(activity).getCount());
    }

    @Test
    public void theMaxCountLimitsThePickAndNonePickedCancels() throws Exception {
        GalleryActivity activity = open(1, true);
        tap(activity, 0);
        tap(activity, 0);
        tap(activity, 1);
        assertEquals(1, activity.galleryTask.selected.size());
        assertEquals(camera1, activity.galleryTask.selected.get(0).getPath());

        tap(activity, 0);
        activity.galleryView.doneButton.performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesThePreviewThenGoesBackAPageThenCancels() throws Exception {
        GalleryActivity activity = open(3, true);
        tap(activity, 0);
        AdapterView<?> grid = page(activity);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertTrue(GalleryManager.getInstance().isOpen());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(GalleryManager.getInstance().isOpen());
        assertEquals(2, activity.galleryView.pages.size());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, activity.galleryView.pages.size());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
