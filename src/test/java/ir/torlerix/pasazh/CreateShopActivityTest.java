package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import helpers.CropResultHolder;
import helpers.PreferenceStore;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import utils.UniqueAddressWatcher;

/** The shop creation form: banner and help video from the config, rules link, location, unique address, logo, save, leaving. */
@RunWith(RobolectricTestRunner.class)
public class CreateShopActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static CreateShopActivity open(String... config) throws Exception {
        return start(config).get();
    }

    private static ActivityController<CreateShopActivity> start(String... config) throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        JSONObject stored = new JSONObject(prefs.getString("config", "{}"));
        for (int i = 0; i < config.length; i += 2) stored.put(config[i], config[i + 1]);
        prefs.edit().putString("config", stored.toString()).commit();
        PreferenceStore.instance = null;
        return Robolectric.buildActivity(CreateShopActivity.class).setup();
    }

    private static void click(Dialog dialog, String label) {
        ViewGroup buttons = dialog.findViewById(R.id.llDialogButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(label)) buttons.getChildAt(i).performClick();
        }
    }

    @Test
    public void theBannerAndHelpVideoFollowTheConfigAndTheRulesOpenTheirPage() throws Exception {
        CreateShopActivity plain = open();
        assertEquals(View.GONE, plain.narrowMessageLayout.getVisibility());
        assertEquals(View.GONE, plain.playerView.getVisibility());

        ActivityController<CreateShopActivity> controller = start("create-shop-top-message", "Welcome sellers", "create-shop-help-video-url",
            "https://video.shop.example/help.mp4", "app-sellers-rule-page-url", "https://shop.example/rules");
        CreateShopActivity activity = controller.get();
        assertEquals("Welcome sellers", activity.narrowMessageText.getText().toString());
        assertTrue(activity.isVideoPrepared);
        assertSame(activity.videoPlayer, activity.playerView.getPlayer());
        assertEquals(3, activity.videoPlayer.getAudioAttributes().contentType);
        assertEquals(View.GONE, activity.playerView.findViewById(R.id.exo_fullscreen).getVisibility());

        TextView rules = activity.findViewById(R.id.ruleText);
        ClickableSpan[] spans = ((Spanned) rules.getText()).getSpans(0, 12, ClickableSpan.class);
        spans[0].onClick(rules);
        assertEquals("https://shop.example/rules", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        activity.videoPlayer.setPlayWhenReady(true);
        controller.pause().stop().destroy();
        assertFalse(activity.videoPlayer.getPlayWhenReady());
    }

    @Test
    public void theUniqueAddressIsCheckedWhileTypingAndMirrored() throws Exception {
        assertEquals(0, UniqueAddressWatcher.localState("gol", "gol"));
        assertEquals(1, UniqueAddressWatcher.localState("go", null));
        assertEquals(1, UniqueAddressWatcher.localState("gol shop", null));
        assertEquals(4, UniqueAddressWatcher.localState("gol_shop2", null));

        api.server.answer("/api/v4/shop/check-unique-address", "{}");
        CreateShopActivity activity = open();
        activity.uniqueAddressEditText.setText("gol_shop");
        assertEquals("gol_shop", activity.uniqueAddressPreview.getText().toString());
        assertEquals(View.VISIBLE, activity.uniqueAddressProgress.getVisibility());
        ApiHost.await(() -> activity.hasUniqueAddress);
        assertEquals(View.GONE, activity.uniqueAddressProgress.getVisibility());
        assertTrue(api.server.requests().get(0).body.contains("unique_address=gol_shop"));

        api.server.answer("/api/v4/shop/check-unique-address", 409, "taken");
        activity.uniqueAddressEditText.setText("gol_shop2");
        ApiHost.await(() -> activity.errUniqueAddress.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.unique_address_taken), activity.errUniqueAddress.getText().toString());
        assertFalse(activity.hasUniqueAddress);
    }

    @Test
    public void theLogoIsPickedAfterThePermissionAndCropped() throws Exception {
        CreateShopActivity activity = open();
        activity.logoFrame.performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(136, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", new ArrayList<>(List.of("/sdcard/logo.jpg"))));
        ShadowActivity.IntentForResult cropper = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, cropper.intent.getIntExtra("cropMode", 0));
        assertEquals(140, cropper.requestCode);

        CropResultHolder.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(cropper.intent, Activity.RESULT_OK, new Intent());
        assertSame(CropResultHolder.bitmap, ((BitmapDrawable) activity.shopLogoImage.getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.changeLogoIcon.getVisibility());
    }

    @Test
    public void saveLabelsEveryCheckThenSendsTheShop() throws Exception {
        api.server.answer("/api/v4/shop/create", "{}");
        CreateShopActivity activity = open();
        activity.saveButton.performClick();
        for (TextView error : new TextView[] {activity.errName, activity.errDescription, activity.errAddress, activity.errUniqueAddress,
                activity.errProvinceCity, activity.errLogo, activity.errRoles}) {
            assertEquals(View.VISIBLE, error.getVisibility());
        }
        assertTrue(api.server.requests().isEmpty());

        activity.nameEditText.setText("Gol");
        activity.descriptionEditText.setText("Flowers");
        activity.addressEditText.setText("Street 1");
        activity.provinceSpinner.setSelection(8);
        ShadowLooper.idleMainLooper();
        activity.citySpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(8, activity.city.uid);
        activity.hasUniqueAddress = true;
        activity.logoBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        activity.rolesCheckBox.setChecked(true);
        activity.saveButton.performClick();
        assertTrue(activity.dialogHelper.isShowing());
        ApiHost.await(activity::isFinishing);
        String body = api.server.requests().get(0).body;
        assertTrue(body, body.startsWith("name=Gol&description=Flowers&unique_address=&province_uid=8&city_uid=8&address=Street%201&tell=&mobile=&logo="));
    }

    @Test
    public void closingAsksFirstAndCancelKeepsTheForm() throws Exception {
        CreateShopActivity activity = open();
        activity.finishButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, activity.getString(R.string.enseraf));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), activity.getString(R.string.khorooj));
        assertTrue(activity.isFinishing());
    }
}
