package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Group;
import DataModels.InstaPost;
import DataModels.ProductImage;
import DataModels.ProductPrice;
import DataModels.SelectedMedia;
import DataModels.Shop;
import DataModels.SizeGuide;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import helpers.CropResultHolder;
import helpers.PreferenceStore;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import ir.torlerix.pasazh.standin.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import qh.JsonParser;

/** The product form, started as the shop's screens start it: create (0), from a post (2), edit (1). */
@RunWith(RobolectricTestRunner.class)
public class CreateEditProductActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String GROUP = "{\"group\":{\"uid\":31,\"name\":\"bags\",\"specifications\":[{\"id\":1,\"name\":\"color\"}]}}";

    private boolean nameSuggestion;

    private CreateEditProductActivity open(Intent extras) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("config",
            new JSONObject().put("api-url-v4", "http://127.0.0.1:" + api.server.port() + "/api/v4/").put("max-product-media-count", 3)
                .put("is-active-product-name-suggestion", nameSuggestion)
                .put("maximum-product-weight", 30000).put("default-transmission-duration", 3).toString()).commit();
        PreferenceStore.instance = null;
        api.server.answer("/api/v4/group/get", GROUP);
        Shop shop = new Shop();
        shop.uid = 8;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateEditProductActivity.class).putExtra("shop", shop).putExtras(extras);
        return Robolectric.buildActivity(CreateEditProductActivity.class, intent).setup().get();
    }

    private static Group group(int uid) {
        return new JsonParser().parse("{\"uid\":" + uid + ",\"name\":\"bags\"}", Group.class);
    }

    private static SelectedMedia media(String path, boolean video) {
        return new SelectedMedia(path, video);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static final String UPLOAD = "/api/v4/file/upload";

    private static java.util.List<StandInServer.Request> uploads(ApiHost api) {
        return api.server.requests().stream().filter(r -> r.path.equals(UPLOAD)).collect(java.util.stream.Collectors.toList());
    }

    private static java.io.File photo(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), "pixels".getBytes());
        return file;
    }

    /** The body of the last product sent (a group's request may still arrive after it). */
    private static String lastBody(ApiHost api) throws Exception {
        String body = null;
        for (StandInServer.Request request : api.server.requests()) {
            if (request.path.endsWith("product/save")) body = request.body;
        }
        return URLDecoder.decode(body, "UTF-8");
    }

    @Test
    public void createPicksAGroupFillsTheFieldsAddsAnImageAndSendsTheProduct() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewGroupPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(8, picker.getIntExtra("shopUid", -1));
        assertEquals(activity.getString(R.string.free), activity.inTownStatusText.getText().toString());

        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("group", group(31)));
        ApiHost.await(() -> activity.addSpecificationLayout.getVisibility() == View.VISIBLE);
        assertEquals("bags", activity.selectedGroupText.getText().toString());
        assertEquals(1, activity.specifications.size());

        activity.imageAdapter.items.get(0).type = ProductImage.TYPE_ADD_MEDIA;
        activity.imageAdapter.addMediaListener.onClick(null);
        assertEquals(103, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        String photo = photo("p1.jpg").getPath();
        activity.onActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("MEDIA", new ArrayList<>(Arrays.asList(media(photo, false)))));
        assertEquals(CropperActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        CropResultHolder.media = new ArrayList<>(Arrays.asList(media(photo, false)));
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent());
        assertEquals(2, activity.imageAdapter.getItemCount());

        activity.nameInput.setText("bag");
        activity.priceInput.setText("120000");
        activity.discountInput.setText("10");
        assertEquals("108,000 تومان", activity.finalPriceText.getText().toString());
        activity.quantityLayout.performClick();
        AlertDialog stock = activity.stockDialog;
        editText(stock.getWindow().getDecorView()).setText("5");
        stock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("5 عدد", activity.stockStatusText.getText().toString());

        api.server.answer(UPLOAD, "{\"file_name\":\"tmp_5.jpg\"}").answer("/api/v4/product/save", "{}");
        activity.saveButton.performClick();
        ApiHost.await(activity::isFinishing);
        assertTrue(uploads(api).get(0).body.contains("pixels"));
        String sent = lastBody(api);
        assertTrue(sent, sent.contains("shop_uid=8&name=bag&description=&group_id=31&price=120000&persent_discount=10&quantity=5"));
        assertTrue(sent, sent.contains("media=[\"tmp_5.jpg\"]"));
    }

    @Test
    public void aFailedUploadSendsNoProductAndAnUploadedPhotoIsNotSentAgain() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("group", group(31)));
        activity.quantity = 5;
        CropResultHolder.media = new ArrayList<>(Arrays.asList(media(photo("p1.jpg").getPath(), false), media("/gone.jpg", false)));
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent());
        api.server.answer(UPLOAD, "{\"file_name\":\"tmp_1.jpg\"}").answer("/api/v4/product/save", "{}");

        activity.saveButton.performClick();
        assertFalse(activity.saveButton.isEnabled());
        ApiHost.await(activity.saveButton::isEnabled);
        assertEquals("ثبت محصول انجام نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(api.server.requests().stream().anyMatch(r -> r.path.endsWith("product/save")));

        activity.productImages.remove(1);
        activity.saveButton.performClick();
        ApiHost.await(activity::isFinishing);
        assertEquals(1, uploads(api).size());
        assertTrue(lastBody(api), lastBody(api).contains("media=[\"tmp_1.jpg\"]"));
    }

    @Test
    public void startsThatCannotGoOnClose() throws Exception {
        CreateEditProductActivity noMode = open(new Intent());
        assertEquals("امکان نمایش این صفحه وجود ندارد", ShadowToast.getTextOfLatestToast());
        assertTrue(noMode.isFinishing());
        CreateEditProductActivity create = open(new Intent().putExtra("mode", 0));
        create.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertTrue(create.isFinishing());
        CreateEditProductActivity edit = open(new Intent().putExtra("mode", 1));
        assertEquals("محصول یافت نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPostsMediaGoToTheCropperWithItsCaptionAndPrice() throws Exception {
        InstaPost post = new JsonParser().parse("{\"normalize_caption\":\"red bag\",\"price\":150000,\"instagram_post_media\":"
            + "[{\"url\":\"u1\",\"isSelected\":true,\"localPath\":\"/p1.jpg\"},{\"url\":\"u2\"}]}", InstaPost.class);
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 2).putExtra("instaPost", post));
        Intent cropper = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<SelectedMedia> media = (ArrayList<SelectedMedia>) cropper.getSerializableExtra("media_list");
        assertEquals("/p1.jpg", media.get(0).getPath());
        assertEquals(1, media.size());
        assertEquals("red bag", activity.descriptionInput.getText().toString());
        assertEquals("150,000", activity.priceInput.getText().toString());
        activity.onActivityResult(104, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editLoadsTheProductAndSavesItUnderItsUid() throws Exception {
        api.server.answer("/api/v4/product/get", "{\"product\":{\"uid\":77,\"name\":\"bag\",\"description\":\"leather\",\"price\":90000,"
            + "\"quantity\":4,\"quantity_unit\":{\"id\":2,\"title\":\"pcs\"},\"transmission_in_town_status\":1,\"transmission_in_town_price\":5000,"
            + "\"ersal_status\":2,\"vazn\":700,\"status\":2,\"message\":{\"message\":\"bad photo\"},\"group\":{\"uid\":31,\"name\":\"bags\"},"
            + "\"product_images\":[{\"url\":\"i1\"}],\"size_guide\":{\"id\":4,\"title\":\"S-M\"}}}");
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 1).putExtra("product_uid", 77));
        ApiHost.await(() -> activity.product != null);
        assertTrue(api.server.requests().get(0).body.contains("product_uid=77"));
        assertEquals("bag", activity.nameInput.getText().toString());
        assertEquals("bad photo", activity.messageText.getText().toString());
        assertEquals("4 pcs", activity.stockStatusText.getText().toString());
        assertEquals(activity.getString(R.string.post) + "700 گرم", activity.outTownStatusText.getText().toString());
        assertEquals("S-M", activity.sizeGuideText.getText().toString());
        assertEquals(2, activity.imageAdapter.getItemCount());

        api.server.answer("/api/v4/product/save", "{}");
        activity.saveButton.performClick();
        ApiHost.await(activity::isFinishing);
        assertTrue(lastBody(api), lastBody(api).startsWith("uid=77&shop_uid=8&name=bag&description=leather"));

        // with the name builder on, a group with suggestion data keeps the product's own name
        nameSuggestion = true;
        api.server.answer("/api/v4/product/get", "{\"product\":{\"uid\":78,\"name\":\"wallet\",\"quantity\":1,"
            + "\"group\":{\"uid\":31,\"name\":\"bags\",\"has_suggestion_data\":true}}}");
        CreateEditProductActivity built = open(new Intent().putExtra("mode", 1).putExtra("product_uid", 78));
        ApiHost.await(() -> built.product != null);
        assertEquals(View.VISIBLE, built.nameBuilderCard.getVisibility());
        assertEquals("wallet", built.suggestionNameText.getText().toString());
    }

    @Test
    public void mediaAreCappedAndAPhotoLeads() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        CropResultHolder.media = new ArrayList<>(Arrays.asList(media("/v1", true), media("/v2", true), media("/p1", false), media("/v3", true)));
        activity.onActivityResult(104, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("/p1", "/v1", "/v2"), Arrays.asList(activity.productImages.get(0).path,
            activity.productImages.get(1).path, activity.productImages.get(2).path));
        assertEquals(ProductImage.TYPE_ADD_MEDIA, activity.imageAdapter.items.get(0).type);
        activity.imageAdapter.addMediaListener.onClick(null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));

        CreateEditProductActivity videos = open(new Intent().putExtra("mode", 0));
        CropResultHolder.media = new ArrayList<>(Arrays.asList(media("/v1", true)));
        videos.onActivityResult(104, Activity.RESULT_OK, new Intent());
        assertEquals(ProductImage.TYPE_ADD_COVER, videos.imageAdapter.items.get(1).type);
    }

    @Test
    public void theDeliveryDialogClampsTheWeightAndStoresTheChoice() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        activity.outTownPriceLayout.performClick();
        AlertDialog dialog = activity.ersalDialog;
        dialog.findViewById(R.id.post).performClick();
        EditText weight = dialog.findViewById(R.id.et_vazn_post);
        weight.setText("45000");
        assertEquals("30000", weight.getText().toString());
        assertEquals("وزن مرسوله پستی نمی تواند بیش از 30,000 گرم باشد.", ShadowToast.getTextOfLatestToast());
        weight.setText("99999999999");
        assertEquals("", weight.getText().toString());
        assertEquals("وزن وارد شده نامعتبر است.", ShadowToast.getTextOfLatestToast());
        weight.setText("800");
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(activity.getString(R.string.post) + "800 گرم", activity.outTownStatusText.getText().toString());
        assertEquals("800", utils.LocalStorage.get(activity, "selectedWeight"));
        assertEquals(2, open(new Intent().putExtra("mode", 0)).outTownStatus);
    }

    @Test
    public void theNameBuilderJoinsItsParts() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        activity.nameParts = new String[]{"Shirt", " cotton ", "", "A1"};
        assertEquals("Shirt cotton مدل A1", activity.buildSuggestedName());
        activity.brandInput.setText("X");
        assertEquals("Shirt cotton X مدل A1", activity.suggestionNameText.getText().toString());
    }

    @Test
    public void saveMarksTheFirstEmptyRowAndSendsNothing() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        int normal = activity.groupErrorText.getCurrentTextColor();
        activity.saveButton.performClick();
        assertEquals(activity.getResources().getColor(R.color.dialogRed), activity.groupErrorText.getCurrentTextColor());
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("group", group(31)));
        assertEquals(normal, activity.groupErrorText.getCurrentTextColor());
        activity.saveButton.performClick();
        assertEquals(activity.getResources().getColor(R.color.dialogRed), activity.stockErsalText.getCurrentTextColor());
        ApiHost.await(() -> false);
        assertFalse(api.server.requests().stream().anyMatch(r -> r.path.endsWith("product/save")));
    }

    @Test
    public void specificationsSizeGuidePricesAndBack() throws Exception {
        CreateEditProductActivity activity = open(new Intent().putExtra("mode", 0));
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("group", group(31)));
        activity.addSpecificationLayout.performClick();
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("selectedProductSpecifications",
            new ArrayList<>(Arrays.asList(new DataModels.ProductSpecification()))));
        assertEquals("انتخاب شده", activity.specificationValueText.getText().toString());
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("group", group(32)));
        assertEquals("", activity.specificationValueText.getText().toString());

        activity.sizeGuideLayout.performClick();
        assertEquals(106, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        SizeGuide guide = new SizeGuide();
        guide.id = 4;
        guide.title = "S-M";
        activity.onActivityResult(106, Activity.RESULT_OK, new Intent().putExtra("size_guide", guide));
        assertEquals("S-M", activity.sizeGuideText.getText().toString());
        analytics.Analytics.sendBroadcast(activity, "eps_size_guide_remove");
        ApiHost.await(() -> activity.sizeGuide.id == -1);
        assertEquals("", activity.sizeGuideText.getText().toString());

        ProductPrice tier = new ProductPrice();
        CropResultHolder.prices = new ArrayList<>(Arrays.asList(tier));
        activity.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("base_price", 7000));
        assertEquals("7000", activity.priceInput.getText().toString());
        assertEquals(tier, activity.productPrices.get(0));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llDialogButtons)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
