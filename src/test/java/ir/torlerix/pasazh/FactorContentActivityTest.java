package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.FactorMode;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import helper.PrefsHelper;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One factor content, as its shop and its buyer see it, and what they can do with it. */
@RunWith(RobolectricTestRunner.class)
public class FactorContentActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String CONTENT = "/api/v4/factor/content";

    /** A factor content in a state where the shop has to say whether it has the product. */
    static JSONObject content() throws Exception {
        return new JSONObject("{\"uid\":7,\"order_count\":2,\"price\":150000,\"post_price\":20000,"
            + "\"product_discount_price\":30000,\"final_checkout_price\":270000,\"has_commission\":true,\"commission_price\":12000,"
            + "\"shop_to_pasazh_rahgiri\":\"\",\"comment\":\"زود بفرستید\",\"custom_specification_name\":\"\",\"status_remaining_time\":-1,"
            + "\"created_at\":\"2021-03-21 14:30:00\",\"factor\":{\"user_name\":\"سارا\",\"user_mobile\":\"09120000000\","
            + "\"user_ostan\":\"تهران\",\"user_shahr\":\"تهران\",\"user_address\":\"خیابان آزادی\",\"user_codeposti\":\"1234567890\"},"
            + "\"product\":{\"uid\":55,\"shop\":{\"name\":\"کیف‌شاپ\",\"chat_status\":1}},"
            + "\"saved_product\":{\"name\":\"کیف چرمی\",\"description\":\"دست‌دوز\",\"technical_info\":\"\",\"gift\":\"\","
            + "\"product_image_first\":{\"thumb_url\":\"http://127.0.0.1:1/t.jpg\"},"
            + "\"shop\":{\"name\":\"کیف‌شاپ\",\"mobile\":\"09350000000\",\"address\":\"بازار\"}},"
            + "\"factor_content_status\":{\"seller_title\":\"در انتظار تایید موجودی\",\"buyer_title\":\"در انتظار فروشنده\","
            + "\"show_tracking_code_type\":0,\"show_have_dont_have_button\":true,\"show_received_button\":true}}");
    }

    private FactorContentActivity open(JSONObject content, FactorMode.Type mode) throws Exception {
        api.server.answer(CONTENT, new JSONObject().put("factor_content", content).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactorContentActivity.class)
            .putExtra("factor_content_uid", 7);
        if (mode != null) intent.putExtra("mode", mode);
        FactorContentActivity activity = Robolectric.buildActivity(FactorContentActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.factorContent != null);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private String lastBody(String path) {
        String body = null;
        for (StandInServer.Request request : api.server.requests()) if (request.path.equals(path)) body = request.body;
        return body;
    }

    /** Answers an action with the content it gives, clicks the view that sends it and waits for the answer. */
    private String act(FactorContentActivity activity, View view, String endpoint) throws Exception {
        api.server.answer("/api/v4/factor/content/" + endpoint, new JSONObject().put("factor_content", content()).toString());
        view.performClick();
        ApiHost.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return lastBody("/api/v4/factor/content/" + endpoint);
    }

    @Test
    public void theShopSeesTheOrderWithItsWageAndTheCopyHintOnce() throws Exception {
        FactorContentActivity activity = open(content(), FactorMode.Type.shop);

        assertEquals("uid=7&user_type=0", api.server.requests().get(0).body);
        assertEquals(View.VISIBLE, activity.holderLayout.getVisibility());
        assertEquals("کیف چرمی", text(activity.productNameText));
        assertEquals("7", text(activity.codeText));
        assertEquals("1400/01/01 14:30", text(activity.dateText));
        assertEquals("در انتظار تایید موجودی", text(activity.statusText));
        assertEquals("2 عدد", text(activity.quantityText));
        assertEquals("تهران - تهران - خیابان آزادی - کد پستی: 1234567890", text(activity.buyerAddressText));
        assertEquals("300,000 تومان", text(activity.totalPriceWithoutDiscountText));
        assertEquals("12,000 تومان", text(activity.wageText));
        assertEquals("ثبت نشده", text(activity.trackingText));
        assertEquals(View.GONE, activity.sellerInfoCard.getVisibility());
        assertEquals(View.VISIBLE, activity.chatBuyerButton.getVisibility());
        assertEquals(View.VISIBLE, activity.quantityLayout.getVisibility());
        assertEquals(View.GONE, activity.deliveryConfirmationHolder.getVisibility());
        assertEquals(View.GONE, activity.technicalInfoHolder.getVisibility());
        assertNotNull(activity.helpTooltip);
        assertEquals("CopyBuyerDetailH1", PrefsHelper.getString(activity, "CopyBuyerDetailH1"));

        assertNull(open(content(), FactorMode.Type.shop).helpTooltip);
    }

    @Test
    public void theBuyerSeesTheSellerAndConfirmsTheDelivery() throws Exception {
        FactorContentActivity activity = open(content(), FactorMode.Type.user);

        assertEquals("uid=7&user_type=1", api.server.requests().get(0).body);
        assertEquals(View.VISIBLE, activity.sellerInfoCard.getVisibility());
        assertEquals("در انتظار فروشنده", text(activity.statusText));
        assertEquals("09350000000", text(activity.shopMobileText));
        assertEquals("بازار", text(activity.shopAddressText));
        assertEquals(View.GONE, activity.quantityLayout.getVisibility());
        assertEquals(View.GONE, activity.copyInfoButton.getVisibility());
        assertEquals(View.VISIBLE, activity.deliveryConfirmationHolder.getVisibility());

        assertEquals("uid=7", act(activity, activity.deliveryConfirmButton, "received"));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("eps_ReloadUserBuyHistory", broadcasts.get(broadcasts.size() - 1).getAction());

        JSONObject withoutShop = content();
        withoutShop.getJSONObject("saved_product").remove("shop");
        assertEquals("", text(open(withoutShop, FactorMode.Type.user).shopAddressText));
    }

    @Test
    public void theShopAnswersHaveOrDontHaveAndSendsTheOrder() throws Exception {
        FactorContentActivity activity = open(content(), FactorMode.Type.shop);

        assertEquals("uid=7", act(activity, activity.haveButton, "have"));
        assertEquals("uid=7", act(activity, activity.doNotHaveButton, "dont-have"));

        activity.sendText.performClick();
        assertEquals("کد رهگیری را وارد کنید", ShadowToast.getTextOfLatestToast());
        activity.codePeygiriEdit.setText(" 123456 ");
        assertEquals("uid=7&tracking_code=123456", act(activity, activity.sendText, "send"));
        assertEquals("uid=7", act(activity, activity.sendWithoutTrackingCard, "send-without-tracking-code"));
        assertEquals("uid=7", act(activity, activity.sendCourierCard, "send-by-courier"));
    }

    @Test
    public void theTrackingCodeIsCopiedAndChanged() throws Exception {
        JSONObject content = content().put("shop_to_pasazh_rahgiri", "98765");
        content.getJSONObject("factor_content_status").put("show_have_dont_have_button", false)
            .put("show_edit_tracking_code", true).put("show_tracking_code_type", 1);
        FactorContentActivity activity = open(content, FactorMode.Type.shop);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        assertEquals("98765", text(activity.trackingText));
        assertEquals(View.VISIBLE, activity.changeCodeLayout.getVisibility());
        activity.copyCodeButton.performClick();
        assertEquals("98765", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.clearPrimaryClip();
        activity.trackingText.performClick();
        assertEquals("98765", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.copyInfoButton.performClick();
        assertEquals("سارا\n09120000000\nتهران - تهران - خیابان آزادی - کد پستی: 1234567890",
            clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.changeCodeLayout.performClick();
        assertEquals(View.VISIBLE, activity.codeRahgiriHolder.getVisibility());
        assertEquals("98765", activity.codePeygiriEdit.getText().toString());
    }

    @Test
    public void chatProductAndCloseLeaveTheScreen() throws Exception {
        FactorContentActivity activity = open(content(), FactorMode.Type.user);

        activity.chatSellerButton.performClick();
        assertEquals("inbox", shadowOf(activity).getNextStartedActivity().getStringExtra("action"));
        activity.chatBuyerButton.performClick();
        assertEquals("inbox", shadowOf(activity).getNextStartedActivity().getStringExtra("action"));
        activity.productImage.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("55", product.getStringExtra("productId"));
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAModeTheScreenIsNeitherShopNorBuyer() throws Exception {
        FactorContentActivity activity = open(content(), null);

        assertEquals("uid=7&user_type=0", api.server.requests().get(0).body);
        assertEquals(View.VISIBLE, activity.sellerInfoCard.getVisibility());
        assertEquals("در انتظار فروشنده", text(activity.statusText));
        assertEquals(View.GONE, activity.quantityLayout.getVisibility());
        assertEquals(View.GONE, activity.deliveryConfirmationHolder.getVisibility());
        assertNull(activity.helpTooltip);
    }

    @Test
    public void theTrackingCodeRowFollowsItsType() throws Exception {
        int[][] cases = {{0, View.GONE, View.GONE}, {1, View.VISIBLE, View.VISIBLE}, {2, View.GONE, View.VISIBLE}};
        for (int[] c : cases) {
            for (String code : new String[]{"", "98765"}) {
                JSONObject content = content().put("shop_to_pasazh_rahgiri", code);
                content.getJSONObject("factor_content_status").put("show_tracking_code_type", c[0]);
                FactorContentActivity activity = open(content, FactorMode.Type.user);
                assertEquals("type " + c[0] + " code " + code, code.isEmpty() ? c[1] : c[2], activity.codeRahgiriLayout.getVisibility());
            }
        }
    }

    @Test
    public void theShopTimerIsHiddenEndedOrCountingDown() throws Exception {
        JSONObject content = content();
        content.getJSONObject("factor_content_status").put("show_timer", true).put("timer_text", "مهلت تایید")
            .put("timer_ended_text", "مهلت تمام شد");

        FactorContentActivity hidden = open(content, FactorMode.Type.shop);
        assertEquals(View.GONE, hidden.timerLayout.getVisibility());

        FactorContentActivity ended = open(content.put("status_remaining_time", 0), FactorMode.Type.shop);
        assertEquals(View.VISIBLE, ended.timerLayout.getVisibility());
        assertEquals("مهلت تمام شد", text(ended.timeEndedText));
        assertEquals(View.GONE, ended.timerHolderLayout.getVisibility());

        FactorContentActivity counting = open(content.put("status_remaining_time", 90), FactorMode.Type.shop);
        assertEquals(View.VISIBLE, counting.timerHolderLayout.getVisibility());
        assertEquals("مهلت تایید", text(counting.timerText));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("01", text(counting.timerHoursText));
        assertEquals("29", text(counting.timerMinutesText));
        ShadowLooper.idleMainLooper(90, TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, counting.timeEndedText.getVisibility());
        assertEquals(View.GONE, counting.timerText.getVisibility());
    }
}
