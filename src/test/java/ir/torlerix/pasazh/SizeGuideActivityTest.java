package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DataModels.SizeGuide;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;
import helpers.CropResultHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The size guides screen, started as the product form starts it (result 106). */
@RunWith(RobolectricTestRunner.class)
public class SizeGuideActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static String guides(int from, int count) {
        StringBuilder json = new StringBuilder("{\"size_guides\":[");
        for (int i = from; i < from + count; i++) {
            json.append(i > from ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"guide ").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    private SizeGuideActivity open(int mode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SizeGuideActivity.class)
            .putExtra("shop_uid", 5).putExtra("size_guide_id", 2).putExtra("mode", mode);
        SizeGuideActivity activity = Robolectric.buildActivity(SizeGuideActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.currentPage > 1);
        return activity;
    }

    private static void layout(SizeGuideActivity activity) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 100000);
    }

    @Test
    public void guidesArePagedUntilAShortPage() throws Exception {
        api.server.answer("/api/v4/size-guide/list", guides(1, 20));
        SizeGuideActivity activity = open(2);
        assertEquals("مدیریت جدول سایز", activity.titleView.getText().toString());
        assertTrue(api.server.requests().get(0).body.contains("shop_uid=5&page=1&selected_size_guide_id=2"));

        // Binding the last guide asks for page 2; its 3 guides end the paging.
        api.server.answer("/api/v4/size-guide/list", guides(21, 3));
        layout(activity);
        ApiHost.await(() -> activity.currentPage > 2);
        layout(activity);
        assertEquals(23, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.allSizeGuidesLoaded);
        assertTrue(api.server.requests().get(1).body.contains("page=2"));
        assertEquals(2, api.server.requests().size());
    }

    @Test
    public void aNewGuideIsSavedWithItsImageAndListed() throws Exception {
        api.server.answer("/api/v4/size-guide/list", guides(1, 0));
        SizeGuideActivity activity = open(2);
        assertEquals(android.view.View.VISIBLE, activity.emptyView.getVisibility());

        activity.addSizeGuideEmptyButton.performClick();
        assertTrue(activity.addDialog.isShowing());
        activity.addDialog.findViewById(R.id.flSave).performClick();
        assertEquals("عنوان جدول سایز را وارد کنید", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.addDialog.findViewById(R.id.etNameSizeGuide)).setText("shirts");
        activity.addDialog.findViewById(R.id.flSave).performClick();
        assertEquals("تصویر جدول سایز را انتخاب کنید", ShadowToast.getTextOfLatestToast());

        // The image is picked in the gallery and cropped.
        activity.sizeGuideImage.performClick();
        assertEquals(GalleryActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CropResultHolder.croppedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        photos.add("/sdcard/a.jpg");
        activity.onActivityResult(21, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        assertEquals("/sdcard/a.jpg", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
        activity.onActivityResult(22, Activity.RESULT_OK, null);

        api.server.answer("/api/v4/size-guide/save", "{\"size_guide\":{\"id\":40,\"title\":\"shirts\",\"image_url\":\"https://img/40.jpg\"}}");
        activity.addDialog.findViewById(R.id.flSave).performClick();
        ApiHost.await(() -> activity.sizeGuides.size() == 1);
        String sent = api.server.requests().get(1).body;
        assertTrue(sent.contains("shop_uid=5&title=shirts&image="));
        assertEquals(40, activity.sizeGuides.get(0).id);
        assertFalse(activity.addDialog.isShowing());
        assertEquals(android.view.View.GONE, activity.emptyView.getVisibility());

        // Back first closes a guide shown whole, then returns the only guide.
        layout(activity);
        activity.recyclerView.getChildAt(0).findViewById(R.id.ivSizeGuide).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.sizeGuideAdapter.isDetailShown);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(40, ((SizeGuide) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("size_guide")).id);
    }

    @Test
    public void inSelectionModeATapReturnsTheGuide() throws Exception {
        api.server.answer("/api/v4/size-guide/list", guides(1, 3));
        SizeGuideActivity activity = open(1);
        layout(activity);
        assertEquals("انتخاب جدول سایز", activity.titleView.getText().toString());

        activity.recyclerView.getChildAt(2).performClick();

        assertEquals(3, ((SizeGuide) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("size_guide")).id);
        assertTrue(activity.isFinishing());
    }
}
