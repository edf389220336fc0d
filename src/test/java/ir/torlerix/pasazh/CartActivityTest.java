package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.standin.StandInServer;
import java.io.Serializable;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The cart (CartActivity) and the saved addresses with their picker (AddAddressActivity). */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    static final String CART = "{\"items\":[{\"product_title\":\"Shirt\",\"count\":2,\"price\":250000}],"
        + "\"items_price\":250000,\"total_price_without_discount\":300000,\"total_discount\":50000,\"post_price\":20000}";
    static final String ADDRESSES = "{\"addresses\":[{\"id\":7,\"receiver_name\":\"Sara\",\"city\":\"Tehran\",\"address\":\"Azadi 1\"},"
        + "{\"id\":9,\"receiver_name\":\"Reza\",\"receiver_family\":\"Amini\",\"city\":\"Shiraz\",\"address\":\"Zand 4\",\"is_default\":1}]}";

    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void answers() throws Exception {
        api.server.answer("/api/v4/cart/get", CART);
        api.server.answer("/api/v4/address/list", ADDRESSES);
        api.server.answer("/api/v4/user/get-user", "{\"user\":{\"uid\":1,\"default_address\":{\"id\":9,\"receiver_name\":\"Reza\"}}}");
    }

    /** Stores a remote config naming the stand-in as the API, with these values beside it. */
    static void config(StandInServer server, String values) throws Exception {
        JSONObject config = new JSONObject(values).put("api-url-v4", "http://127.0.0.1:" + server.port() + "/api/v4/");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("config", config.toString()).commit();
        PreferenceStore.instance = null;
    }

    static long count(StandInServer server, String path) {
        return server.requests().stream().filter(r -> r.path.equals("/api/v4/" + path)).count();
    }

    private CartActivity openCart() throws Exception {
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ApiHost.await(() -> activity.cartRecycler.getAdapter() != null && activity.cartAdapter.address != null);
        return activity;
    }

    @Test
    public void loadsTheCartForTheDefaultAddressAndContinuesToPay() throws Exception {
        CartActivity activity = openCart();

        assertEquals("سبد خرید", activity.pageTitle.getText().toString());
        assertEquals(1, activity.cartRecycler.getAdapter().getItemCount());
        assertEquals("270,000 تومان", activity.totalPriceText.getText().toString());
        assertTrue(activity.payBottomCard.isShown());
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("cart/get") && r.body.contains("address_id=0")));

        activity.buyContinueHolder.performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(CartPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(9, ((DataModels.Address) pay.getSerializableExtra("address")).id);
    }

    @Test
    public void withoutAnAddressContinueOpensThePicker() throws Exception {
        api.server.answer("/api/v4/user/get-user", "{\"user\":{\"uid\":1}}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ApiHost.await(() -> count(api.server, "user/get-user") > 0 && activity.cartRecycler.getAdapter() != null);

        activity.buyContinueHolder.performClick();

        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("mode", 0));
    }

    @Test
    public void anEmptyCartSaysSoAndCloses() throws Exception {
        api.server.answer("/api/v4/cart/get", "{\"items\":[],\"items_price\":0,\"total_price_without_discount\":0,\"total_discount\":0,\"post_price\":0}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        ApiHost.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.cart_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeSupportAndHelp() throws Exception {
        config(api.server, "{\"telegram-support\":\"https://t.me/support\",\"app-cart-page-help-url\":\"https://help.shop.example/cart\",\"is-active-access-chat-from-cart\":true}");
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        assertTrue(activity.connectSupportIcon.isShown());

        activity.connectSupportIcon.performClick();
        assertEquals(Uri.parse("https://t.me/support"), shadowOf(app).getNextStartedActivity().getData());
        activity.helpButton.performClick();
        assertEquals(Uri.parse("https://help.shop.example/cart"), shadowOf(app).getNextStartedActivity().getData());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePickerClearsTheSelectionAndSendsThePickedAddressToTheCart() throws Exception {
        CartActivity cart = openCart();
        PrefsHelper.save(app, "selectedAddress", "7");
        AddAddressActivity picker = Robolectric.buildActivity(AddAddressActivity.class,
            new Intent(app, AddAddressActivity.class).putExtra("mode", 2)).setup().get();
        assertEquals("", PrefsHelper.getString(app, "selectedAddress"));
        assertEquals("انتخاب آدرس", picker.titleView.getText().toString());
        RecyclerView list = picker.recyclerView;
        ApiHost.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Reza Amini\nShiraz، Zand 4", ((android.widget.TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(picker.isFinishing());
        assertEquals("9", PrefsHelper.getString(app, "selectedAddress"));
        assertEquals(9, cart.selectedAddress.id);
        assertEquals(9, cart.cartAdapter.addressId);
        ApiHost.await(() -> api.server.requests().stream().anyMatch(r -> r.path.endsWith("cart/get") && r.body.contains("address_id=9")));
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("cart/get") && r.body.contains("address_id=9")));
    }

    @Test
    public void aBroadcastWithoutABundleKeepsTheCart() throws Exception {
        CartActivity activity = openCart();
        Object before = activity.cartAdapter;

        app.sendBroadcast(new Intent("eps_address_change").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertSame(before, activity.cartAdapter);
        assertEquals(1, count(api.server, "cart/get"));
    }

    @Test
    public void anAddressPickedBeforeTheUserAnswersIsKept() throws Exception {
        controllers.UserController.cachedUser = null;
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).create().get();
        DataModels.Address picked = new DataModels.Address();
        picked.id = 7;
        activity.loadCart(picked);
        ApiHost.await(() -> controllers.UserController.cachedUser != null);

        assertEquals(7, activity.cartAdapter.addressId);
        assertEquals(7, activity.cartAdapter.address.id);
    }

    @Test
    public void theAddressListAddsAnAddressAndGoesBack() throws Exception {
        api.server.answer("/api/v4/address/add", "{}");
        AddAddressActivity activity = Robolectric.setupActivity(AddAddressActivity.class);
        ApiHost.await(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(app.getString(R.string.address_title), activity.titleView.getText().toString());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        activity.addAddressButton.performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etReceiverName)).setText("Ali");
        ((EditText) form.findViewById(R.id.etCity)).setText("Yazd");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ApiHost.await(() -> count(api.server, "address/list") == 2);

        StandInServer.Request added = api.server.requests().stream().filter(r -> r.path.endsWith("address/add")).findFirst().get();
        assertTrue(added.body.contains("receiver_name=Ali") && added.body.contains("city=Yazd"));
        assertEquals(2, count(api.server, "address/list"));

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
