package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import DataModels.UserInformation;
import helpers.CropResultHolder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import qh.JsonParser;

/** The seller information form: its two sides, a record shown, cards cropped onto the shown side, saving. */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static UserInformationActivity open(UserInformation record) {
        // Robolectric starts no content provider of the manifest, so Picasso's is started here.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInformationActivity.class);
        if (record != null) intent.putExtra("user_information", record);
        return Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();
    }

    private static UserInformation record(String json) {
        return new JsonParser().parse(json, UserInformation.class);
    }

    /** Taps the image, answers the gallery with a photo and the crop with bitmap; the request codes and crop mode seen. */
    private static void pickAndCrop(UserInformationActivity activity, View image, int pick, int mode, int crop, Bitmap bitmap) {
        image.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(pick, gallery.requestCode);
        ArrayList<String> photos = new ArrayList<>(List.of("/sdcard/card.jpg"));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
        ShadowActivity.IntentForResult cropper = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cropper.intent.getComponent().getClassName());
        assertEquals("/sdcard/card.jpg", cropper.intent.getStringExtra("path"));
        assertEquals(mode, cropper.intent.getIntExtra("cropMode", 0));
        assertEquals(crop, cropper.requestCode);
        CropResultHolder.bitmap = bitmap;
        shadowOf(activity).receiveResult(cropper.intent, Activity.RESULT_OK, new Intent());
    }

    private static Bitmap shown(View image) {
        return ((BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap();
    }

    @Test
    public void theToggleShowsThePersonalOrTheBusinessSide() {
        UserInformationActivity activity = open(null);
        assertEquals(1, activity.selectedMode);
        assertEquals(View.VISIBLE, activity.personalLayout.getVisibility());
        assertEquals(View.GONE, activity.businessLayout.getVisibility());

        activity.sellerTypeSwitch.getChildAt(0).performClick();

        assertEquals(0, activity.selectedMode);
        assertEquals(View.GONE, activity.personalLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.businessLayout.getVisibility());
    }

    @Test
    public void aRecordFillsItsSide() {
        UserInformationActivity personal = open(record("{\"type\":1,\"name\":\"Sara\",\"iban\":\"IR01\"}"));
        assertEquals("Sara", personal.nameInput.getTrimmedText());
        assertEquals("IR01", personal.ibanInput.getTrimmedText());

        UserInformationActivity business = open(record("{\"type\":2,\"company_name\":\"Co\",\"register_code\":\"55\",\"business_code\":\"77\",\"mobile\":\"0935\",\"iban\":\"IR02\"}"));
        assertEquals(0, business.selectedMode);
        assertEquals("Co", business.companyNameInput.getTrimmedText());
        assertEquals("77", business.economicCodeInput.getTrimmedText());
        assertEquals("", business.nameInput.getTrimmedText());
    }

    @Test
    public void cropsLandOnTheSelectedSideAndTheNewspaperOnlyOnTheBusinessSide() {
        UserInformationActivity activity = open(null);
        Bitmap card = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Bitmap paper = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);

        pickAndCrop(activity, activity.nationalCardImage, 140, 5, 144, card);
        pickAndCrop(activity, activity.newspaperImage, 156, 6, 157, paper);
        assertSame(card, shown(activity.nationalCardImage));
        assertTrue(activity.nationalCardChanged);
        assertFalse(activity.businessCardChanged);
        assertFalse(activity.newspaperChanged);

        activity.sellerTypeSwitch.setCheckedTogglePosition(0);
        pickAndCrop(activity, activity.businessNationalCardImage, 140, 5, 144, card);
        pickAndCrop(activity, activity.newspaperImage, 156, 6, 157, paper);
        assertSame(card, activity.businessCardBitmap);
        assertSame(paper, shown(activity.newspaperImage));
        assertTrue(activity.newspaperChanged);
    }

    @Test
    public void saveSendsTheShownSideAndItsChangedImagesAndReturnsTheRecord() throws Exception {
        api.server.answer("/api/v4/user/information", "{\"user_information\":{\"type\":2,\"status\":0,\"company_name\":\"Co\"}}");
        UserInformationActivity activity = open(null);
        activity.sellerTypeSwitch.setCheckedTogglePosition(0);
        activity.companyNameInput.setText("Co");
        activity.newspaperChanged = true;
        activity.newspaperBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        activity.saveButton.performClick();
        assertTrue(activity.progressDialog.isShowing());
        ApiHost.await(activity::isFinishing);

        String body = api.server.requests().get(0).body;
        assertTrue(body, body.startsWith("type=2&company_name=Co&register_code=&business_code=&mobile=&iban=&newspaper_image="));
        assertFalse(body, body.contains("national_card_image"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserInformation saved = (UserInformation) shadowOf(activity).getResultIntent().getSerializableExtra("user_information");
        assertEquals("Co", saved.getCompanyName());
        assertTrue(saved.isBusiness());
    }

    @Test
    public void ibanHelpOpensItsPageAndCloseCloses() {
        UserInformationActivity activity = open(null);

        activity.shabaHelpText.performClick();
        activity.companyShabaHelpText.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
