package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Plist;
import DataModels.Product;
import DataModels.Shop;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import ir.torlerix.pasazh.plist.BuyPlistPlanActivity;
import ir.torlerix.pasazh.plist.PlistActivity;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One plist for one shop (PlistActivity): header, joining or buying by payment mode, the pages and adding products. */
@RunWith(RobolectricTestRunner.class)
public class PlistActivityTest {
    static final String DETAILS = "/api/v4/plist/details";
    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PlistActivity> controller;

    static Plist plist(int paymentType, int price) {
        Plist plist = new Plist();
        plist.id = 3;
        plist.title = "Autumn";
        plist.description = "Autumn picks";
        plist.payment_type = paymentType;
        plist.per_shop_price = price;
        return plist;
    }

    static Shop shop() {
        Shop shop = new Shop();
        shop.uid = 12;
        return shop;
    }

    private PlistActivity open(Plist plist, String details) throws Exception {
        api.server.answer(DETAILS, details);
        api.server.answer("/api/v4/product/list", "{\"products\":[]}");
        controller = Robolectric.buildActivity(PlistActivity.class,
            new Intent(app, PlistActivity.class).putExtra("plist", plist).putExtra("shop", shop())).setup();
        PlistActivity activity = controller.get();
        ApiHost.await(() -> activity.pagerAdapter != null);
        return activity;
    }

    private List<StandInServer.Request> sent(String path) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + path)).collect(Collectors.toList());
    }

    private static void press(Dialog dialog, int button) {
        ((ViewGroup) dialog.findViewById(R.id.llDialogButtons)).getChildAt(button).performClick();
    }

    private static String message(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.tvDialogMessage);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void paidPerShopJoinsThroughTheGateway() throws Exception {
        PlistActivity activity = open(plist(2, 150000),
            "{\"plist\":{\"id\":3,\"title\":\"Autumn\",\"payment_type\":2,\"per_shop_price\":150000,\"can_add_product\":true}}");
        assertEquals("Autumn", activity.titleText.getText().toString());
        assertEquals("plist_id=3&shop_id=12", sent("plist/details").get(0).body);
        assertEquals(View.VISIBLE, activity.joinTextView.getVisibility());
        assertEquals("عضویت با هزینه 150,000 تومان", activity.joinTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.floatingButton.getVisibility());
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(0);
        activity.onBackPressed();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());

        activity.joinTextView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        press(confirm, 1);
        assertFalse(confirm.isShowing());
        assertTrue(sent("product/join-plist").isEmpty());

        api.server.answer("/api/v4/product/join-plist", "{\"redirect_url\":\"https://pay.shop.example/plist/3\"}");
        activity.joinTextView.performClick();
        press(ShadowDialog.getLatestDialog(), 0);
        ApiHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://pay.shop.example/plist/3", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("shop_id=12&plist_id=3", sent("product/join-plist").get(0).body);
    }

    @Test
    public void paymentModeChoosesTheButtons() throws Exception {
        PlistActivity activity = open(plist(1, 0), "{\"plist\":{\"id\":3,\"payment_type\":1,\"has_shop_plist_plans\":true}}");
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.buyPlanButton.getVisibility());
        assertEquals(View.VISIBLE, activity.myPlansButton.getVisibility());
        assertEquals(View.GONE, activity.joinTextView.getVisibility());
        activity.buyPlanButton.performClick();
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyPlistPlanActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(12, ((Shop) buy.getSerializableExtra("shop")).uid);
        activity.myPlansButton.performClick();
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPlistPlansActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(3, ((Plist) mine.getSerializableExtra("plist")).id);

        activity.plist.has_shop_plist_plans = false;
        activity.updateVisibility();
        assertEquals(View.GONE, activity.myPlansButton.getVisibility());

        activity.plist = plist(2, 0);
        activity.plist.is_shop_paid = true;
        activity.updateVisibility();
        assertEquals(View.GONE, activity.buyPlanButton.getVisibility());
        assertEquals(View.GONE, activity.joinTextView.getVisibility());
        assertEquals(View.VISIBLE, activity.alreadyJoinedText.getVisibility());

        activity.plist = plist(0, 0);
        activity.updateVisibility();
        assertEquals(View.GONE, activity.alreadyJoinedText.getVisibility());
        assertEquals(View.GONE, activity.buyPlanButton.getVisibility());
    }

    @Test
    public void freeListJoinsAtOnceAndReloads() throws Exception {
        PlistActivity activity = open(plist(2, 0), "{\"plist\":{\"id\":3,\"payment_type\":2}}");
        assertEquals("عضویت در این لیست", activity.joinTextView.getText().toString());
        api.server.answer("/api/v4/product/join-plist", "{}");
        api.server.answer(DETAILS, "{\"plist\":{\"id\":3,\"payment_type\":2,\"is_shop_paid\":true}}");
        activity.joinTextView.performClick();
        ApiHost.await(() -> activity.alreadyJoinedText.getVisibility() == View.VISIBLE);
        assertEquals(2, sent("plist/details").size());
        Dialog joined = ShadowDialog.getLatestDialog();
        assertEquals("شما هم اکنون عضو این لیست هستید و همه محصولاتتان به این لیست اضافه شد.", message(joined));
        press(joined, 0);
        assertFalse(joined.isShowing());
    }

    @Test
    public void addsPickedProductsAndReportsTheFailedOnes() throws Exception {
        PlistActivity activity = open(plist(0, 0), "{\"plist\":{\"id\":3,\"can_add_product\":true}}");
        activity.floatingButton.performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectProductActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("mode", 0));
        Product bag = new Product();
        bag.uid = 12;
        Product shoe = new Product();
        shoe.uid = 34;
        Intent picked = new Intent().putExtra("products", new ArrayList<>(Arrays.asList(bag, shoe)));

        api.server.answer("/api/v4/plist/add-products", "{\"success_count\":1,\"failed_count\":1,\"detail\":["
            + "{\"product_name\":\"Bag\",\"message\":\"ok\",\"has_error\":false},"
            + "{\"product_name\":\"Shoe\",\"message\":\"no stock\",\"has_error\":true}]}");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(0, activity.viewPager.getCurrentItem());
        ApiHost.await(() -> sent("plist/details").size() == 2);
        assertEquals("product_uids=12%2C34&plist_id=3&shop_id=12", sent("plist/add-products").get(0).body);
        assertTrue(message(ShadowDialog.getLatestDialog()).endsWith("محصول Shoe : no stock\n"));

        api.server.answer("/api/v4/plist/add-products", "{\"success_count\":2,\"failed_count\":0,\"detail\":[]}");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        ApiHost.await(() -> sent("plist/details").size() == 3);
        assertEquals("همه محصولات انتخاب شده شما با موفقیت به لیست افزوده شد.", message(ShadowDialog.getLatestDialog()));

        api.server.answer("/api/v4/plist/add-products", 500, "server down");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        ApiHost.await(() -> "server down".equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(3, sent("plist/details").size());
    }

    @Test
    public void aRecreatedScreenListsThePlistAndReloadsThePagesItShows() throws Exception {
        open(plist(0, 0), "{\"plist\":{\"id\":3,\"can_add_product\":true}}");
        ApiHost.await(() -> sent("product/list").size() == 2);
        PlistActivity activity = controller.recreate().get();
        ApiHost.await(() -> sent("product/list").size() == 4);
        assertTrue(sent("product/list").stream().skip(2).anyMatch(r -> r.body.contains("shop_uid%22%3A12%2C")));

        api.server.answer("/api/v4/plist/add-products", "{\"success_count\":1,\"failed_count\":0,\"detail\":[]}");
        activity.floatingButton.performClick();
        shadowOf(activity).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
            new Intent().putExtra("products", new ArrayList<>(Arrays.asList(new Product()))));
        ApiHost.await(() -> sent("product/list").size() == 5);
        assertEquals(5, sent("product/list").size());
    }

    @Test
    public void withoutPlistOrShopCloses() {
        assertTrue(Robolectric.buildActivity(PlistActivity.class, new Intent(app, PlistActivity.class)
            .putExtra("shop", shop())).setup().get().isFinishing());
    }
}
