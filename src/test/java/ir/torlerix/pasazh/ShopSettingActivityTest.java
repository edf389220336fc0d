package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import DataModels.Shop;
import analytics.Analytics;
import helpers.CropResultHolder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's settings: the loaded shop bound, switches, seller mode, logo upload, seller information, sellers and channels. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String SHOP = "{\"uid\":5,\"status\":1,\"chat_status\":0,\"logo_status\":1,\"header_status\":2,"
            + "\"user\":{\"uid\":1,\"user_information_approved\":{\"type\":1,\"name\":\"Sara\",\"status\":1}}}";

    private ShopSettingActivity open(boolean seller) throws Exception {
        api.server.answer("/api/v4/shop/get-shop-info", "{\"shop\":" + SHOP + "}");
        api.server.answer("/api/v4/shop/sellers", "{\"sellers\":[{\"uid\":2,\"username\":\"ali\",\"mobile\":\"09120000000\"}]}");
        api.server.answer("/api/v4/channel/list", "{\"channels\":[{\"uid\":3,\"channel_id\":\"@myshop\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSettingActivity.class)
                .putExtra("shop", Shop.parse(new JSONObject("{\"uid\":5}"))).putExtra("isSellerType", seller);
        ShopSettingActivity activity = Robolectric.buildActivity(ShopSettingActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.channelsHolder.getChildCount() == 1 && sellers(activity).getChildCount() == 1);
        return activity;
    }

    private static LinearLayout sellers(ShopSettingActivity activity) {
        return activity.findViewById(R.id.ll_foroshande_holder);
    }

    private static long sent(ApiHost api, String path) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + path)).count();
    }

    /** Types text into the latest ConfirmDialog's field and taps its button at index. */
    private static void answerDialog(String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogInput)).setText(text);
        ((LinearLayout) dialog.findViewById(R.id.llDialogButtons)).getChildAt(button).performClick();
    }

    @Test
    public void theLoadedShopIsBoundWithItsOverlaysSwitchesSellersChannelsAndInformation() throws Exception {
        ShopSettingActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.checkingLogoLayout.getVisibility());
        assertEquals(View.GONE, activity.rejectLogoLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.rejectCoverLayout.getVisibility());
        assertEquals(View.GONE, activity.checkingCoverLayout.getVisibility());
        assertTrue(activity.statusSwitch.isChecked());
        assertFalse(activity.chatSwitch.isChecked());
        assertEquals(1, activity.userInformationHolder.getChildCount());
        assertEquals(View.GONE, activity.addUserInformationButton.getVisibility());
        assertEquals(View.GONE, activity.deleteSellerButton.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteShopButton.getVisibility());

        activity.infoShopLayout.performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(5, ((Shop) info.getSerializableExtra("shop")).uid);
    }

    @Test
    public void aSellerSeesOnlyDeleteSellerWhichLeavesTheShopAndCloses() throws Exception {
        api.server.answer("/api/v4/shop/leave-seller", "{}");
        ShopSettingActivity activity = open(true);
        assertEquals(View.GONE, activity.deleteShopButton.getVisibility());
        assertEquals(View.GONE, activity.shopInformationLayout.getVisibility());
        assertEquals(View.GONE, activity.changeSwitchLayout.getVisibility());
        assertEquals(View.GONE, activity.chatSwitchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteSellerButton.getVisibility());

        activity.deleteSellerButton.performClick();
        answerDialog("", 1);
        ApiHost.await(activity::isFinishing);
        assertEquals(1, sent(api, "shop/leave-seller"));
    }

    @Test
    public void aFailedLoadShowsTheMessageAndCloses() throws Exception {
        api.server.answer("/api/v4/shop/get-shop-info", 404, "no such shop");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSettingActivity.class)
                .putExtra("shop", Shop.parse(new JSONObject("{\"uid\":5}")));
        ShopSettingActivity activity = Robolectric.buildActivity(ShopSettingActivity.class, intent).setup().get();
        ApiHost.await(activity::isFinishing);
        assertEquals("no such shop", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsTurnTheSwitchesWhichSendTheirStates() throws Exception {
        api.server.answer("/api/v4/shop/update-status", "{}");
        api.server.answer("/api/v4/shop/update-chat-status", "{}");
        ShopSettingActivity activity = open(false);
        activity.changeSwitchLayout.performClick();
        activity.chatSwitchLayout.performClick();
        ApiHost.await(() -> activity.shop.status == 0 && activity.shop.chat_status == 1);
        assertEquals(0, activity.shop.status);
        assertEquals(1, activity.shop.chat_status);
    }

    @Test
    public void aNewLogoIsPickedCroppedUploadedAndShownUnderReview() throws Exception {
        api.server.answer("/api/v4/shop/upload-logo", "{}");
        ShopSettingActivity activity = open(false);
        activity.shop.logo_status = 2;
        activity.checkingLogoLayout.setVisibility(View.GONE);
        activity.changeLogoFrame.performClick();
        assertTrue(activity.pendingLogoPick);
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(136, gallery.requestCode);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", new ArrayList<>(List.of("/sdcard/logo.jpg"))));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, crop.intent.getIntExtra("cropMode", 0));
        assertEquals(140, crop.requestCode);

        CropResultHolder.croppedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertFalse(activity.changeLogoFrame.isEnabled());
        ApiHost.await(activity.changeLogoFrame::isEnabled);
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("shop/upload-logo") && r.body.contains("image=")));
        assertEquals(View.VISIBLE, activity.checkingLogoLayout.getVisibility());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "eps_change_logo_header_shop".equals(i.getAction())));
    }

    @Test
    public void sellerInformationOpensAndAPendingResultIsAdded() throws Exception {
        ShopSettingActivity activity = open(false);
        activity.userInformationHolder.getChildAt(0).performClick();
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserInformationActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(100, form.requestCode);

        DataModels.UserInformation pending = new qh.JsonParser().parse("{\"type\":1,\"name\":\"Sara B\",\"status\":0}", DataModels.UserInformation.class);
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, new Intent().putExtra("user_information", pending));
        assertEquals(2, activity.userInformationHolder.getChildCount());
    }

    @Test
    public void addSellerChecksTheMobileThenSendsItAndTheSellersReload() throws Exception {
        api.server.answer("/api/v4/shop/add-seller", "{}");
        ShopSettingActivity activity = open(false);
        activity.addSellerLayout.performClick();
        answerDialog("0912", 1);
        assertEquals(activity.getString(R.string.shop_setting_wrong_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent(api, "shop/add-seller"));

        answerDialog("09121111111", 1);
        ApiHost.await(() -> sent(api, "shop/sellers") == 2 && sellers(activity).getChildCount() == 1);
        assertEquals(2, sent(api, "shop/sellers"));

        Analytics.sendBroadcast(activity, "eps_SellerChanged");
        ApiHost.await(() -> sent(api, "shop/sellers") == 3);
        assertEquals(3, sent(api, "shop/sellers"));
    }
}
