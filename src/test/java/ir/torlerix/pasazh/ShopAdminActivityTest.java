package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import analytics.Analytics;
import helpers.PreferenceStore;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The seller's shop screen: its guard, the update check, the loaded shop, its buttons, the story and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdminActivityTest {
    @Rule public final ApiHost api = new ApiHost();
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    private static final String SHOP = "{\"shop\":{\"uid\":7,\"name\":\"Gol\",\"slug\":\"gol\",\"description\":\"Flowers\","
        + "\"followers_count\":12,\"logo_status\":0},\"statistics\":{\"products_count\":5,\"sells_count\":3}}";

    private static Intent intent(int uid) {
        return new Intent(RuntimeEnvironment.getApplication(), ShopAdminActivity.class).putExtra("shop_uid", uid);
    }

    private ShopAdminActivity open() throws Exception {
        api.server.answer("/api/v4/shop/get-shop-info", SHOP);
        ShopAdminActivity activity = Robolectric.buildActivity(ShopAdminActivity.class, intent(7)).setup().get();
        ApiHost.await(() -> activity.tabController != null);
        return activity;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutAShopOrWithShopMinusOneTheSplashOpens() {
        for (Intent intent : new Intent[]{new Intent(RuntimeEnvironment.getApplication(), ShopAdminActivity.class), intent(-1)}) {
            ShopAdminActivity activity = Robolectric.buildActivity(ShopAdminActivity.class, intent).create().get();
            assertTrue(activity.isFinishing());
            assertEquals(SplashActivity.class.getName(), next(activity));
        }
    }

    @Test
    public void anOldVersionGetsAnUpdateDialogThatOnlyItsButtonsClose() throws Exception {
        JSONObject config = new JSONObject(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("config", "{}"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("config", config.put("min-app-seller-version-code", 401).toString()).commit();
        PreferenceStore.instance = null;
        ShopAdminActivity activity = open();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ViewGroup buttons = dialog.findViewById(R.id.llDialogButtons);
        buttons.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShopIsShownWithItsCountsOnTabThree() throws Exception {
        ShopAdminActivity activity = open();

        assertEquals(View.GONE, activity.progressBarLoadShop.getVisibility());
        assertEquals("Gol", activity.shopNameText.getText().toString());
        assertEquals("5", activity.productCountText.getText().toString());
        assertEquals("3", activity.sellCountText.getText().toString());
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(4, activity.tabLayout.getTabCount());
        String sent = api.server.requests().get(0).body;
        assertTrue(sent.contains("shop_uid=7") && sent.contains("include_statistics=true"));
    }

    @Test
    public void theButtonsOpenSettingsCalendarThePublicPageAndTheMenu() throws Exception {
        ShopAdminActivity activity = open();

        activity.shopSettingButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(7, ((DataModels.Shop) settings.getSerializableExtra("shop")).uid);
        activity.shopCalendarButton.performClick();
        assertEquals(ShopCalendarActivity.class.getName(), next(activity));
        activity.shopGeneralViewImage.performClick();
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("shop_uid", 0));
        activity.productCountContainer.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());

        ShopAdminActivity.addProductFab.performClick();
        assertEquals(View.VISIBLE, activity.addProductGalleryButton.getVisibility());
        ShopAdminActivity.addProductFab.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.addProductGalleryButton.getVisibility());
    }

    @Test
    public void aStoryIsPickedCroppedShownAndSent() throws Exception {
        api.server.answer("/api/v4/story/add", "{}");
        helpers.CropResultHolder.path = null;
        ShopAdminActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        activity.addStoryButton.performClick();
        activity.onRequestPermissionsResult(1, new String[]{"storage"}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(142, picker.requestCode);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(CropImageActivityTest.imageFile(folder.getRoot(), 40, 30).getPath());
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(4, crop.intent.getIntExtra("cropMode", 0));
        Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get().findViewById(R.id.crop_button).performClick();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult send = shadow.getNextStartedActivityForResult();
        assertEquals(SendStoryActivity.class.getName(), send.intent.getComponent().getClassName());
        shadow.receiveResult(send.intent, Activity.RESULT_OK, new Intent());

        // The story's answer asks for the stories again: the test ends after that, so no answer reaches a later test.
        ApiHost.await(() -> api.server.requests().stream().filter(r -> r.path.endsWith("shop/get")).count() == 2);
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("story/add")
            && r.body.contains("shop_uid=7") && r.body.contains("image=")));
    }

    @Test
    public void broadcastsReloadTheLogoAndShowTheProductsTabThenBackCloses() throws Exception {
        ShopAdminActivity activity = open();
        api.server.answer("/api/v4/shop/get-shop-info", "{\"shop\":{\"uid\":7,\"logo_status\":1}}");

        Analytics.sendBroadcast(activity, "eps_change_logo_header_shop");
        ApiHost.await(() -> activity.logoCheckFrame.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.logoCheckFrame.getVisibility());
        assertFalse(api.server.requests().get(1).body.contains("statistics"));

        Analytics.sendBroadcast(activity, "eps_ProductCreated");
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
