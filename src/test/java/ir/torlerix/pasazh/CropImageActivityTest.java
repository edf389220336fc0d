package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import helpers.CropResultHolder;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import util.BitmapHolder;

/** The crop screen as the other screens start it: a picked file and a crop mode. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /** A real PNG file of the given size. */
    static File imageFile(File dir, int width, int height) throws Exception {
        File file = new File(dir, "photo" + width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static CropImageActivity open(Intent intent) {
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    private static Intent crop(Object image, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("cropMode", mode);
        return image instanceof Uri ? intent.putExtra("image", (Uri) image) : intent.putExtra("path", (String) image);
    }

    private static Bitmap cropWith(Intent intent) {
        CropImageActivity activity = open(intent);
        activity.findViewById(R.id.crop_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertSame(CropResultHolder.croppedBitmap, CropResultHolder.bitmap);
        assertSame(CropResultHolder.bitmap, BitmapHolder.bitmap);
        return CropResultHolder.croppedBitmap;
    }

    @Test
    public void eachModeCropsTheFileToItsRatioAndSize() throws Exception {
        // 1600 x 1200 is decoded at half size, 800 x 600, before the crop.
        String path = imageFile(folder.getRoot(), 1600, 1200).getPath();
        int[][] expected = {{1, 200, 200}, {2, 200, 200}, {3, 600, 360}, {4, 600, 450}, {5, 1000, 750}, {7, 1000, 750}};
        for (int[] mode : expected) {
            Bitmap result = cropWith(crop(path, mode[0]));
            assertEquals("mode " + mode[0], mode[1], result.getWidth());
            assertEquals("mode " + mode[0], mode[2], result.getHeight());
        }
    }

    @Test
    public void theImageUriOfTheProductAndShopFormsIsCroppedToo() throws Exception {
        Uri image = Uri.fromFile(imageFile(folder.getRoot(), 400, 300));

        Bitmap result = cropWith(crop(image, 1));

        assertEquals(200, result.getWidth());
    }

    @Test
    public void rotateTurnsTheImageBeforeTheCrop() throws Exception {
        CropImageActivity activity = open(crop(imageFile(folder.getRoot(), 800, 600).getPath(), 6));

        activity.findViewById(R.id.rotate_button).performClick();
        activity.findViewById(R.id.crop_button).performClick();

        assertEquals(750, CropResultHolder.croppedBitmap.getWidth());
        assertEquals(1000, CropResultHolder.croppedBitmap.getHeight());
    }

    @Test
    public void aMissingModePathOrFileIsToldAndCloses() throws Exception {
        String path = imageFile(folder.getRoot(), 100, 100).getPath();
        Intent noMode = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("path", path);
        Intent noPath = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("cropMode", 1);
        Intent[] intents = {noMode, noPath, crop(path + ".gone", 1)};
        String[] toasts = {"نوع برش انخاب نشده است", "آدرس تصویر دریافت نشد", "فایل تصویر یافت نشد"};
        for (int i = 0; i < intents.length; i++) {
            CropImageActivity activity = open(intents[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backCancels() throws Exception {
        CropImageActivity activity = open(crop(imageFile(folder.getRoot(), 100, 100).getPath(), 1));

        activity.onBackPressed();

        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
