package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import DataModels.SelectedMedia;
import Views.LabelImageViewOptimized;
import fragments.ImageFragment;
import fragments.VideoFragment;
import helpers.CropResultHolder;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The cropper over an image and a video, as the product form starts it with "media_list". */
@RunWith(RobolectricTestRunner.class)
public class CropperActivityTest {
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    private ArrayList<SelectedMedia> media;
    private ActivityController<CropperActivity> controller;

    private CropperActivity open() throws Exception {
        File video = folder.newFile("clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        media = new ArrayList<>(Arrays.asList(
                new SelectedMedia(CropImageActivityTest.imageFile(folder.getRoot(), 800, 600).getPath(), false),
                new SelectedMedia(video.getPath(), true)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropperActivity.class).putExtra("media_list", media);
        controller = Robolectric.buildActivity(CropperActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void show(CropperActivity activity, int page) {
        activity.viewPager.setCurrentItem(page, false);
        idle();
    }

    private static LabelImageViewOptimized thumb(CropperActivity activity, int i) {
        return (LabelImageViewOptimized) activity.thumbsHolder.getChildAt(i);
    }

    @Test
    public void pagesTheImageAndTheVideoAndContinuesWithThem() throws Exception {
        CropperActivity activity = open();

        assertEquals(2, activity.pagerAdapter.getCount());
        assertTrue(activity.pagerAdapter.getItem(0) instanceof ImageFragment);
        assertEquals(View.VISIBLE, activity.cropButton.getVisibility());
        assertEquals(View.GONE, activity.trimButton.getVisibility());
        assertEquals(2, activity.thumbsHolder.getChildCount());
        assertEquals(0xFF3897F0, thumb(activity, 0).getBorderColor());

        show(activity, 1);
        assertEquals(View.GONE, activity.cropButton.getVisibility());
        assertEquals(View.VISIBLE, activity.trimButton.getVisibility());
        assertNotNull(activity.trimButton.getAnimation());
        assertEquals(0xFF3897F0, thumb(activity, 1).getBorderColor());

        VideoFragment video = (VideoFragment) activity.pagerAdapter.getItem(1);
        video.player.setPlayWhenReady(true);
        show(activity, 0);
        assertFalse(video.player.getPlayWhenReady());

        activity.continueButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(media, CropResultHolder.media);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropOpensTheCropScreenAndItsCropBecomesTheImage() throws Exception {
        CropperActivity activity = open();

        activity.cropButton.performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(media.get(0).originalPath, crop.getStringExtra("path"));
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropScreen.findViewById(R.id.crop_button).performClick();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        ImageFragment image = (ImageFragment) activity.pagerAdapter.getItem(0);
        assertEquals(600, image.bitmap.getWidth());
        assertEquals(360, image.bitmap.getHeight());
        assertTrue(new File(media.get(0).croppedPath).exists());
        assertEquals(media.get(0).croppedPath, media.get(0).getPath());
    }

    @Test
    public void trimKeepsThePickedPartOfTheVideo() throws Exception {
        CropperActivity activity = open();
        show(activity, 1);

        activity.trimButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout bars = (LinearLayout) shadowOf(dialog).getView();
        assertEquals(10, ((SeekBar) bars.getChildAt(1)).getMax());
        ((SeekBar) bars.getChildAt(0)).setProgress(2);
        ((SeekBar) bars.getChildAt(1)).setProgress(6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2000, media.get(1).trimStartMs);
        assertEquals(6000, media.get(1).trimEndMs);
        assertTrue(((VideoFragment) activity.pagerAdapter.getItem(1)).trimApplied);
        assertNull(activity.trimButton.getAnimation());
    }

    @Test
    public void aRecreatedCropperCropsAndTrimsTheMediaItShows() throws Exception {
        open();
        CropperActivity activity = controller.recreate().get();
        idle();

        assertNotNull(((ImageFragment) activity.pagerAdapter.getItem(0)).bitmap);
        activity.cropButton.performClick();
        assertEquals(media.get(0).originalPath, shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("path"));
        show(activity, 1);
        activity.trimButton.performClick();
        assertEquals(10, ((SeekBar) ((LinearLayout) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).getChildAt(1)).getMax());
    }

    @Test
    public void deleteDropsThePageShownAndTheLastOneCloses() throws Exception {
        CropperActivity activity = open();
        SelectedMedia video = media.get(1);

        activity.deleteButton.performClick();
        idle();
        assertEquals(1, activity.pagerAdapter.getCount());
        assertEquals(Arrays.asList(video), activity.mediaList);
        assertEquals(1, activity.thumbsHolder.getChildCount());
        assertEquals(View.VISIBLE, activity.trimButton.getVisibility());

        activity.deleteButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMediaIsToldAndCloses() {
        CropperActivity activity = Robolectric.buildActivity(CropperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CropperActivity.class)).setup().get();
        idle();

        assertEquals("تصویری دریافت نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
