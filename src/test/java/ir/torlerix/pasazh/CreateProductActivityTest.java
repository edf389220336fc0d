package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DataModels.Shop;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import model.CategoryFilter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import util.BitmapHolder;

/** The product creation form, started as the shop screen starts it ("shop"). */
@RunWith(RobolectricTestRunner.class)
public class CreateProductActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private CreateProductActivity open() {
        Shop shop = new Shop();
        shop.uid = 8;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateProductActivity.class).putExtra("shop", shop);
        return Robolectric.buildActivity(CreateProductActivity.class, intent).setup().get();
    }

    private static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Picks, crops and uploads an image into slot 1, as the picker and crop screens answer. */
    private static void addImage(CreateProductActivity activity) throws Exception {
        activity.findViewById(R.id.image1_newproduct).performClick();
        assertEquals(101, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent crop = started(activity);
        assertEquals(3, crop.getIntExtra("cropMode", 0));
        BitmapHolder.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        activity.onActivityResult(201, Activity.RESULT_OK, new Intent());
        ApiHost.await(() -> activity.pendingUploads == 0);
    }

    private static String save(CreateProductActivity activity) {
        activity.findViewById(R.id.save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCompleteFormIsSentAndCloses() throws Exception {
        api.server.answer("/api/v4/product/upload-image", "{\"name\":\"p1.jpg\"}");
        api.server.answer("/api/v4/group/get", "{\"group\":{\"id\":31,\"name\":\"کفش\"},\"parent\":{\"id\":3,\"name\":\"پوشاک\"}}");
        api.server.answer("/api/v4/product/save", "{}");
        CreateProductActivity activity = open();
        addImage(activity);
        assertEquals("p1.jpg", activity.selectedImages);

        activity.findViewById(R.id.entekhab_gorooh_mahsool).performClick();
        Intent picker = started(activity);
        assertEquals(GroupPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("from", 0));
        CategoryFilter group = new CategoryFilter();
        group.id = 31;
        activity.onActivityResult(301, Activity.RESULT_OK, new Intent().putExtra("group", group));
        TextView groupText = activity.findViewById(R.id.tv_selected_group);
        ApiHost.await(() -> groupText.length() > 0);
        assertEquals("کفش / پوشاک", groupText.getText().toString());

        activity.nameInput.setText("کفش کتانی");
        activity.descriptionInput.setText("راحت و سبک");
        activity.priceInput.setText("250000");
        activity.discountSwitch.setChecked(true);
        activity.discountPercentInput.setText("20");
        assertEquals("200,000", activity.finalPriceText.getText().toString());
        save(activity);
        ApiHost.await(activity::isFinishing);

        String sent = api.server.requests().get(api.server.requests().size() - 1).body;
        assertTrue(sent, sent.contains("shop_uid=8&name=") && sent.contains("images=p1.jpg&group_id=31&price=250000&discount_price=200000"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveRefusesAnIncompleteForm() throws Exception {
        CreateProductActivity activity = open();
        assertEquals(activity.getString(R.string.plzSelectImage), save(activity));
        activity.pendingUploads = 1;
        assertEquals(activity.getString(R.string.plzWaitUntilUpdateComplete), save(activity));
        activity.pendingUploads = 0;
        activity.selectedImages = "p1.jpg";
        activity.nameInput.setText(" ab ");
        assertEquals(activity.getString(R.string.plzInsertNameProduct), save(activity));
        activity.nameInput.setText("abc");
        assertEquals(activity.getString(R.string.plzComments), save(activity));
        activity.descriptionInput.setText("abc");
        assertEquals(activity.getString(R.string.plzSelectGroup), save(activity));
        activity.selectedGroup = new CategoryFilter();
        activity.priceInput.setText("2999");
        assertEquals(activity.getString(R.string.errorPrice), save(activity));
        activity.priceInput.setText("3000");
        activity.findViewById(R.id.online_sell_switch).performClick();
        assertEquals(View.VISIBLE, activity.quantityPanel.getVisibility());
        assertEquals(activity.getString(R.string.errorInventory), save(activity));
        activity.quantityInput.setText("4");
        assertEquals(activity.getString(R.string.sendingPrice), save(activity));

        // The delivery dialog: post needs its weight.
        activity.findViewById(R.id.entekhab_hazine_ersal).performClick();
        View dialog = activity.ersalDialog.findViewById(R.id.rl_post);
        dialog.performClick();
        activity.ersalDialog.findViewById(R.id.button_ok).performClick();
        assertTrue(activity.ersalDialog.isShowing());
        ((TextView) activity.ersalDialog.findViewById(R.id.et_vazn_post)).setText("500");
        activity.ersalDialog.findViewById(R.id.button_ok).performClick();
        assertEquals(activity.getString(R.string.post), ((TextView) activity.findViewById(R.id.tv_selected_ersal_status)).getText().toString());
        assertEquals(500, activity.postWeight);

        activity.discountSwitch.setChecked(true);
        activity.discountPriceInput.setText("2500");
        assertEquals(activity.getString(R.string.errorPrice), save(activity));
        assertTrue(api.server.requests().isEmpty());
    }

    @Test
    public void aFailedUploadOffersRetryAndAFullShopIsOfferedTheUpgrade() throws Exception {
        api.server.answer("/api/v4/product/upload-image", 500, "{}");
        CreateProductActivity activity = open();
        addImage(activity);
        assertEquals(View.VISIBLE, activity.imageRetry1.getVisibility());
        api.server.answer("/api/v4/product/upload-image", "{\"name\":\"p1.jpg\"}");
        activity.imageRetry1.performClick();
        ApiHost.await(() -> activity.pendingUploads == 0);
        assertEquals("p1.jpg", activity.selectedImages);

        api.server.answer("/api/v4/product/save", 402, "{}");
        activity.nameInput.setText("abc");
        activity.descriptionInput.setText("abc");
        activity.selectedGroup = new CategoryFilter();
        activity.priceInput.setText("3000");
        save(activity);
        ApiHost.await(() -> activity.silverShopDialog != null);
        activity.silverShopDialog.findViewById(R.id.gold_shop).performClick();
        assertTrue(activity.goldShopDialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndHelpOpens() {
        CreateProductActivity activity = open();
        activity.findViewById(R.id.tv_karmozd).performClick();
        assertEquals("karmozd", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("website"));

        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        android.view.ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.llDialogButtons);
        buttons.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGroupPickerReturnsTheTappedGroupAndHelpShowsItsTopic() throws Exception {
        api.server.answer("/api/v4/group/list", "{\"groups\":[{\"id\":3,\"name\":\"پوشاک\"},{\"id\":31,\"name\":\"کفش\"}]}");
        GroupPickerActivity picker = Robolectric.buildActivity(GroupPickerActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), GroupPickerActivity.class).putExtra("from", 2)).setup().get();
        ApiHost.await(() -> picker.groupList.getAdapter() != null);
        assertTrue(api.server.requests().get(0).body.contains("from=2"));
        picker.groupList.performItemClick(null, 1, 1);
        assertEquals(31, ((CategoryFilter) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("group")).id);

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("website", "karmozd")).setup().get();
        assertEquals("https://app.shop.example/help/karmozd", Shadows.shadowOf(help.webView).getLastLoadedUrl());
    }
}
