package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import DataModels.Shop;
import helpers.PreferenceStore;
import helpers.ShopStore;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import qh.JsonParser;
import utils.GlobalState;

/** The shop edit screen: the form filled from the API, save, status, sellers, channels, user information, deletion. */
@RunWith(RobolectricTestRunner.class)
public class EditShopActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String SHOP = "{\"uid\":5,\"name\":\"Gol\",\"description\":\"Flowers\",\"unique_address\":\"gol\",\"address\":\"Street 1\","
        + "\"tell\":\"02188776655\",\"mobile\":\"09121234567\",\"status\":1,\"website\":\"w\",\"province\":{\"uid\":8},\"city\":{\"uid\":%d},"
        + "\"user\":{\"uid\":2%s}}";

    private EditShopActivity open(int cityUid, String user) throws Exception {
        api.server.answer("/api/v4/shop/get-shop-info", "{\"shop\":" + String.format(SHOP, cityUid, user) + "}")
            .answer("/api/v4/shop/sellers", "{\"sellers\":[{\"uid\":3,\"username\":\"ali\",\"mobile\":\"09350000000\"}]}")
            .answer("/api/v4/channel/list", "{\"channels\":[{\"uid\":1,\"channel_id\":\"@gol\",\"title\":\"Gol\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditShopActivity.class)
            .putExtra("shop", new JsonParser().parse("{\"uid\":5}", Shop.class));
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class, intent).setup().get();
        LinearLayout channels = activity.findViewById(R.id.llTelegramBotHolder);
        LinearLayout sellers = activity.findViewById(R.id.ll_foroshande_holder);
        ApiHost.await(() -> channels.getChildCount() == 1 && sellers.getChildCount() == 1);
        return activity;
    }

    private List<StandInServer.Request> sent(String endpoint) {
        return api.server.requests().stream().filter(r -> r.path.endsWith(endpoint)).toList();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, String label) {
        ViewGroup buttons = dialog.findViewById(R.id.llDialogButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(label)) buttons.getChildAt(i).performClick();
        }
    }

    private static void setConfig(String key, Object value) throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("config", new JSONObject(prefs.getString("config", "{}")).put(key, value).toString()).commit();
        PreferenceStore.instance = null;
    }

    @Test
    public void theShopFillsTheFormAndAFailedLoadCloses() throws Exception {
        EditShopActivity activity = open(8, "");
        assertEquals("Gol", text(activity, R.id.etName));
        assertEquals("gol", text(activity, R.id.tvSave));
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) activity.findViewById(R.id.sbStatus)).isChecked());
        assertEquals(8, activity.<android.widget.Spinner>findViewById(R.id.spProvince).getSelectedItemPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bfAddUserInformation).getVisibility());
        assertTrue(sent("get-shop-info").get(0).body.startsWith("shop_uid=5"));

        api.server.answer("/api/v4/shop/get-shop-info", 500, "gone");
        EditShopActivity failed = Robolectric.buildActivity(EditShopActivity.class,
            new Intent().putExtra("shop", new JsonParser().parse("{\"uid\":6}", Shop.class))).setup().get();
        ApiHost.await(failed::isFinishing);
        assertEquals("gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveLabelsEveryFieldAndBlocksABadForm() throws Exception {
        EditShopActivity activity = open(0, "");
        for (int id : new int[] {R.id.etName, R.id.etDescription, R.id.etAddress, R.id.etMobile}) {
            ((EditText) activity.findViewById(id)).setText("");
        }
        ((EditText) activity.findViewById(R.id.etTell)).setText("123");
        activity.findViewById(R.id.save).performClick();
        for (int id : new int[] {R.id.tvErrName, R.id.tvErrDescription, R.id.tvErrAddress, R.id.tvErrMobile, R.id.tvErrGeneral, R.id.tvErrProvinceCity}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(sent("shop/edit").isEmpty());
    }

    @Test
    public void aValidSaveSendsTheShopWithoutItsWebsiteAndCloses() throws Exception {
        api.server.answer("/api/v4/shop/edit", "{\"user_shops\":[{\"uid\":5,\"name\":\"Gol 2\"}]}");
        EditShopActivity activity = open(8, "");
        GlobalState.cachedData = "start";
        ((EditText) activity.findViewById(R.id.etName)).setText("Gol 2");
        EditText uniqueAddress = activity.findViewById(R.id.etUniqueAddress);
        uniqueAddress.setText("g");
        activity.findViewById(R.id.save).performClick();
        assertTrue(sent("shop/edit").isEmpty());
        uniqueAddress.setText("gol");
        activity.findViewById(R.id.save).performClick();
        ApiHost.await(activity::isFinishing);
        String body = sent("shop/edit").get(0).body;
        assertTrue(body, body.contains("name=Gol%202&") && body.contains("province_uid=8&city_uid=8") && body.endsWith("website="));
        assertEquals("Gol 2", ShopStore.shops.get(0).name);
        assertNull(GlobalState.cachedData);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "eps_ShopUpdated".equals(i.getAction())));
    }

    @Test
    public void theStatusRowSwitchesTheShopOff() throws Exception {
        api.server.answer("/api/v4/shop/update-status", "{\"shops\":[{\"uid\":5,\"status\":0}]}");
        EditShopActivity activity = open(8, "");
        activity.findViewById(R.id.rlChangeSwitch).performClick();
        ApiHost.await(() -> ShopStore.shops != null);
        assertTrue(sent("update-status").get(0).body.contains("status=0"));
        assertEquals(0, ShopStore.shops.get(0).status);
    }

    @Test
    public void aSellerIsAddedByAValidMobileOnly() throws Exception {
        api.server.answer("/api/v4/shop/add-seller", "{}");
        EditShopActivity activity = open(8, "");
        activity.findViewById(R.id.rlAddSellerToShop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.et_mobile);
        mobile.setText("0912123456");
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("لطفا یک شماره تلفن همراه صحیح وارد نمایید.", ShadowToast.getTextOfLatestToast());

        mobile.setText("09121234567");
        dialog.findViewById(R.id.button_ok).performClick();
        ApiHost.await(() -> sent("shop/sellers").size() == 2);
        assertTrue(sent("add-seller").get(0).body.contains("sellerMobile=09121234567"));
        assertEquals("فروشنده با موفقیت افزوده شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTelegramChannelNeedsTheBotAndAnIdFromAt() throws Exception {
        EditShopActivity activity = open(8, "");
        View row = activity.findViewById(R.id.rlTelegramBot);
        row.performClick();
        assertEquals("اتصال کانال تلگرام به فروشگاه موقتا غیر فعال است", ShadowToast.getTextOfLatestToast());

        setConfig("is-telegram-bot-active", true);
        setConfig("telegram-bot-help-link-url-app", "https://help.shop.example/bot");
        String[][] cases = {{"ab", "آی دی کانال معتبر نیست"}, {"gol", "آی دی کانال باید با علامت @ شروع شود"}};
        for (String[] c : cases) {
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etChannelId)).setText(c[0]);
            dialog.findViewById(R.id.tvAddChannel).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        int[] statuses = {200, 44, 43};
        String[] titles = {"عملیات موفق", "عملیات ناموفق", "عملیات ناموفق"};
        for (int i = 0; i < 3; i++) {
            api.server.answer("/api/v4/channel/add", statuses[i], "{}");
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etChannelId)).setText("@gol");
            dialog.findViewById(R.id.tvAddChannel).performClick();
            ApiHost.await(() -> ShadowDialog.getLatestDialog() instanceof dialogs.ConfirmDialog);
            Dialog answer = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], ((TextView) answer.findViewById(R.id.tvDialogTitle)).getText().toString());
            assertEquals(i == 1, answer instanceof utils.dialogs.ActionDialog);
        }
        assertEquals(2, sent("channel/list").size());
        click(ShadowDialog.getLatestDialog(), "تایید");
        click(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 3), "راهنمای تصویری");
        assertEquals("https://help.shop.example/bot", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void deletingAsksForTheCodeAndAnErrorKeepsTheShop() throws Exception {
        api.server.answer("/api/v4/verify/shop-delete", "{}").answer("/api/v4/shop/delete", 400, "bad code");
        EditShopActivity activity = open(8, "");
        activity.findViewById(R.id.bfDeleteShop).performClick();
        click(ShadowDialog.getLatestDialog(), activity.getString(R.string.verificationshop));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.etDialogInput)).setText("1234");
        click(confirm, activity.getString(R.string.deleteShop));
        ApiHost.await(() -> "bad code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(1, sent("verify/shop-delete").size());

        api.server.answer("/api/v4/shop/delete", "{}");
        click(confirm, activity.getString(R.string.deleteShop));
        ApiHost.await(activity::isFinishing);
        assertTrue(sent("shop/delete").get(1).body.contains("verification_code=1234"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void userInformationOpensForResultAndAPendingRecordRebuilds() throws Exception {
        EditShopActivity activity = open(8, ",\"user_information_approved\":{\"type\":1,\"status\":1,\"name\":\"Sara\"}");
        LinearLayout holder = activity.findViewById(R.id.llUserInformation);
        assertEquals(1, holder.getChildCount());
        holder.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        assertEquals("Sara", ((DataModels.UserInformation) opened.intent.getSerializableExtra("user_information")).getName());

        DataModels.UserInformation pending = new JsonParser().parse("{\"type\":1,\"status\":0,\"name\":\"Sara B\"}", DataModels.UserInformation.class);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("user_information", pending));
        assertEquals(2, holder.getChildCount());
    }

    @Test
    public void broadcastsReloadTheSellersOrTheShop() throws Exception {
        EditShopActivity activity = open(8, "");
        activity.sendBroadcast(new Intent("eps_SellerRemoved").setPackage(activity.getPackageName()));
        ApiHost.await(() -> sent("shop/sellers").size() == 2);
        activity.sendBroadcast(new Intent("eps_shop_information_edited").setPackage(activity.getPackageName()));
        ApiHost.await(() -> sent("get-shop-info").size() == 2);
    }

    @Test
    public void cancellingTheDeleteDialogKeepsTheShop() throws Exception {
        EditShopActivity activity = open(8, "");
        activity.findViewById(R.id.bfDeleteShop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, activity.getString(R.string.cancle));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(sent("verify/shop-delete").isEmpty());
    }
}
