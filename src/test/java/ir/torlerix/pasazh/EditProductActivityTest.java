package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product edit form, started with the product's uid ("product_uid"). */
@RunWith(RobolectricTestRunner.class)
public class EditProductActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String PRODUCT = "{\"product\":{\"uid\":77,\"name\":\"کیف چرمی\",\"description\":\"دست‌دوز\","
        + "\"technicalInfo\":\"\",\"link\":\"\",\"price\":120000,\"discountPrice\":1900,\"visible\":1,\"onlineSell\":1,"
        + "\"quantity\":5,\"shippingType\":0,\"groupUid\":31,\"status\":2,\"statusMessage\":\"تصویر نامناسب\","
        + "\"image1\":\"p1.jpg\",\"image2\":\"\",\"image3\":\"\",\"image4\":\"\",\"image5\":\"\",\"shop\":{\"uid\":8}}}";

    private EditProductActivity open() throws Exception {
        api.server.answer("/api/v4/product/get", PRODUCT);
        api.server.answer("/api/v4/group/get", "{\"group\":{\"id\":31,\"name\":\"کیف\"},\"parent\":{\"id\":3,\"name\":\"پوشاک\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProductActivity.class).putExtra("product_uid", 77);
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.selectedGroup != null);
        return activity;
    }

    @Test
    public void theLoadedProductFillsTheFormAndIsSavedUnderItsUid() throws Exception {
        EditProductActivity activity = open();
        assertTrue(api.server.requests().get(0).body.contains("uid=77"));
        assertEquals("کیف چرمی", activity.nameField.getText().toString());
        assertEquals("تصویر نامناسب", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.quantityPanel.getVisibility());
        assertEquals("5", activity.quantityField.getText().toString());
        assertEquals(activity.getString(R.string.free), ((TextView) activity.findViewById(R.id.tv_selected_ersal_status)).getText().toString());
        assertEquals("پوشاک / کیف", ((TextView) activity.findViewById(R.id.tv_selected_group)).getText().toString());
        assertEquals("1,900", activity.finalPriceLabel.getText().toString());

        // The edit form's final price may go down to 2000 (the new product's, 3000).
        activity.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.errorPrice), ShadowToast.getTextOfLatestToast());
        activity.discountPriceField.setText("2000");
        api.server.answer("/api/v4/product/save", "{}");
        activity.findViewById(R.id.save).performClick();
        ApiHost.await(activity::isFinishing);

        String sent = api.server.requests().get(api.server.requests().size() - 1).body;
        assertTrue(sent, sent.startsWith("uid=77&shop_uid=8&name=") && sent.contains("images=p1.jpg&group_id=31&price=120000&discount_price=2000"));
        assertTrue(sent, sent.contains("quantity=5&shipping_type=0"));
    }

    @Test
    public void withoutTheProductTheScreenCloses() throws Exception {
        api.server.answer("/api/v4/product/get", 404, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProductActivity.class).putExtra("product_uid", 5);
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, intent).setup().get();
        ApiHost.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSlotTakesACroppedUploadAndBackAsksBeforeLeaving() throws Exception {
        EditProductActivity activity = open();
        api.server.answer("/api/v4/product/upload-image", "{\"name\":\"p2.jpg\"}");
        activity.findViewById(R.id.image2_newproduct).performClick();
        assertEquals(102, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(102, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("file:///sdcard/b.jpg")));
        assertEquals(CropImageActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        util.BitmapHolder.bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        activity.onActivityResult(202, android.app.Activity.RESULT_OK, new Intent());
        ApiHost.await(() -> activity.pendingUploads == 0);
        assertEquals("p2.jpg", activity.image2Url);

        activity.onBackPressed();
        android.view.ViewGroup buttons = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llDialogButtons);
        buttons.getChildAt(1).performClick();
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llDialogButtons)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void technicalInfoLeavesTheDiscountPercentEmptyAndSendsTheDiscountPrice() throws Exception {
        api.server.answer("/api/v4/product/get", PRODUCT.replace("\"technicalInfo\":\"\"", "\"technicalInfo\":\"چرم گاوی\"")
            .replace("\"discountPrice\":1900", "\"discountPrice\":90000"));
        api.server.answer("/api/v4/group/get", "{\"group\":{\"id\":31,\"name\":\"کیف\"},\"parent\":{\"id\":3,\"name\":\"پوشاک\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProductActivity.class).putExtra("product_uid", 77);
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.selectedGroup != null);
        assertEquals("چرم گاوی", activity.technicalInfoField.getText().toString());
        assertEquals("", activity.discountPercentField.getText().toString());
        assertEquals("90,000", activity.finalPriceLabel.getText().toString());

        api.server.answer("/api/v4/product/save", "{}");
        activity.findViewById(R.id.save).performClick();
        ApiHost.await(activity::isFinishing);
        String sent = api.server.requests().get(api.server.requests().size() - 1).body;
        assertTrue(sent, sent.contains("&price=120000&discount_price=90000&"));
    }
}
