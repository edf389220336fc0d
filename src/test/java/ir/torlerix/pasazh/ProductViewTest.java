package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import DataModels.Product;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product view's image screens, as the product pages start them. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewTest {
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    private String image() throws Exception {
        File file = folder.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void theImageViewerShowsTheImageOfItsUrl() throws Exception {
        ImageViewerActivity activity = start(ImageViewerActivity.class, new Intent().putExtra("url", image()));
        ApiHost.await(() -> activity.imageView.hasImage());
        assertEquals(40, activity.imageView.getSWidth());
    }

    @Test
    public void theImageViewerWithoutUrlToastsAndCloses() {
        ImageViewerActivity activity = start(ImageViewerActivity.class, new Intent());
        assertEquals("تصویر یافت نشد.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGalleryPagesTheImagesAtTheClickedOne() {
        Product product = new Product();
        product.image1 = "https://img.example/1.jpg";
        product.image2 = "https://img.example/2.jpg";
        product.image4 = "https://img.example/4.jpg";
        SliderGalleryActivity activity = start(SliderGalleryActivity.class,
            new Intent().putExtra("product", product).putExtra("clicked_item", 2));
        assertEquals(3, activity.galleryPager.getAdapter().getCount());
        assertEquals(2, activity.galleryPager.getCurrentItem());
        assertEquals("3", activity.galleryPager.getAdapter().getPageTitle(2));
        // a screen that finishes in onCreate is never shown (nor laid out)
        assertTrue(Robolectric.buildActivity(SliderGalleryActivity.class).create().get().isFinishing());
    }
}
