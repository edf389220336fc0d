package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.DiscountCode;
import DataModels.Group;
import DataModels.Shop;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's discount codes: the list, the create/edit form and a code's details. */
@RunWith(RobolectricTestRunner.class)
public class DiscountCodesAdminTest {
    @Rule public final ApiHost api = new ApiHost();

    static final String CODE = "{\"id\":4,\"title\":\"Yalda\",\"key\":\"YALDA\",\"percent\":15,\"max\":0,\"min_factor_price\":5000,"
        + "\"expire_at\":\"2021-03-21 10:00:00\",\"status\":0,\"visibility\":1,\"group\":{\"uid\":0,\"name\":\"x\"},"
        + "\"quantity\":50,\"per_user_quantity\":2}";

    static Shop shop() {
        Shop shop = new Shop();
        shop.uid = 7;
        return shop;
    }

    static Intent with(Class<?> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
        }
        return intent;
    }

    static List<StandInServer.Request> sent(ApiHost api, String path) {
        return api.server.requests().stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private DiscountCodesActivity openList() throws Exception {
        DiscountCodesActivity activity = Robolectric.buildActivity(DiscountCodesActivity.class, with(DiscountCodesActivity.class, "shop", shop())).setup().get();
        ApiHost.await(() -> activity.recyclerView.getAdapter() != null);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void listsTheShopsCodesAndOpensOne() throws Exception {
        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":[" + CODE + ",{\"id\":5,\"title\":\"Nowruz\",\"key\":\"NOW\",\"percent\":10}]}");
        DiscountCodesActivity activity = openList();

        assertTrue(sent(api, "discount-code/list").get(0).body.contains("shop_uid=7"));
        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Nowruz", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        list.getChildAt(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountCodeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, ((DiscountCode) details.getSerializableExtra("discount_code")).id);
        assertEquals(7, ((Shop) details.getSerializableExtra("shop")).uid);

        list.getChildAt(0).findViewById(R.id.ibOptions).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountCodeCreateEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, ((DiscountCode) edit.getSerializableExtra("discount_code")).id);

        activity.findViewById(R.id.tvCreateDiscount).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountCodeCreateEditActivity.class.getName(), create.getComponent().getClassName());
        assertFalse(create.hasExtra("discount_code"));

        activity.findViewById(R.id.ibFinish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyListShowsTheEmptyViewAndReloadsOnChanges() throws Exception {
        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":[]}");
        DiscountCodesActivity activity = openList();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":[" + CODE + "]}");
        activity.sendBroadcast(new Intent("eps_discount_code_deleted").setPackage(activity.getPackageName()));
        ApiHost.await(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(2, sent(api, "discount-code/list").size());
    }

    @Test
    public void theCreateActionOpensTheFormAndNoShopCloses() throws Exception {
        api.server.answer("/api/v4/discount-code/list", "{\"discount_codes\":[]}");
        DiscountCodesActivity activity = Robolectric.buildActivity(DiscountCodesActivity.class,
            with(DiscountCodesActivity.class, "shop", shop(), "action", "open_create_discount_code")).setup().get();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountCodeCreateEditActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(7, ((Shop) create.getSerializableExtra("shop")).uid);
        ApiHost.await(() -> activity.recyclerView.getAdapter() != null);

        DiscountCodesActivity none = Robolectric.setupActivity(DiscountCodesActivity.class);
        assertTrue(none.isFinishing());
        assertEquals("فروشگاه یافت نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPriceLongerThanALongIsGroupedWithoutACrash() {
        DiscountCodeCreateEditActivity form = Robolectric.buildActivity(DiscountCodeCreateEditActivity.class,
            with(DiscountCodeCreateEditActivity.class, "shop", shop())).setup().get();
        form.maxEdit.setText("12345678901234567890");
        assertEquals("12,345,678,901,234,567,890", form.maxEdit.getText().toString());
    }

    @Test
    public void aNewCodeStartsWithTheDefaultsAndIsSaved() throws Exception {
        api.server.answer("/api/v4/discount-code/save", "{}");
        DiscountCodeCreateEditActivity form = Robolectric.buildActivity(DiscountCodeCreateEditActivity.class,
            with(DiscountCodeCreateEditActivity.class, "shop", shop())).setup().get();
        assertEquals("افزودن کد تخفیف", text(form, R.id.tvActivityTitle));
        assertEquals("100", text(form, R.id.etQuantity));
        assertEquals("1", text(form, R.id.etPerUserQuantity));
        assertEquals("10", text(form, R.id.etPercent));
        assertEquals(View.GONE, form.clearGroupButton.getVisibility());

        form.titleEdit.setText("Spring");
        form.keyEdit.setText("SPRING");
        form.maxEdit.setText("20000");
        form.visibilityLayout.performClick();
        assertEquals(0, form.visibility);
        form.statusSwitch.setChecked(false);
        assertEquals(0, form.status);
        form.saveText.performClick();
        ApiHost.await(form::isFinishing);

        String body = sent(api, "discount-code/save").get(0).body;
        assertTrue(body, body.contains("shop_uid=7") && body.contains("title=Spring") && body.contains("max=20000")
            && body.contains("visibility=0") && body.contains("status=0") && body.contains("quantity=100"));
        assertFalse(body.contains("&id=") || body.contains("group_uid") || body.contains("expire_at"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
            .anyMatch(i -> "eps_discount_code_edited".equals(i.getAction())));
    }

    @Test
    public void editingFillsTheFormFromTheCode() throws Exception {
        api.server.answer("/api/v4/discount-code/save", 500, "{}");
        DiscountCode code = DiscountCode.parse(new org.json.JSONObject(CODE));
        DiscountCodeCreateEditActivity form = Robolectric.buildActivity(DiscountCodeCreateEditActivity.class,
            with(DiscountCodeCreateEditActivity.class, "shop", shop(), "discount_code", code)).setup().get();

        assertEquals("ویرایش کد تخفیف", text(form, R.id.tvActivityTitle));
        assertEquals("YALDA", text(form, R.id.etKey));
        assertEquals("", text(form, R.id.etMax));
        assertEquals("5,000", text(form, R.id.etMinFactorPrice));
        assertEquals("1400/01/01", text(form, R.id.tvSelectedExpireDate));
        assertEquals("", text(form, R.id.tvSelectedGroup));
        assertNull(form.selectedGroup);
        assertTrue(form.visibilitySwitch.isChecked());
        assertFalse(form.statusSwitch.isChecked());

        form.saveText.performClick();
        ApiHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("کد تخفیف ذخیره نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        String body = sent(api, "discount-code/save").get(0).body;
        assertTrue(body, body.contains("id=4") && body.contains("min_factor_price=5000") && body.contains("expire_at=2021-03-21"));
    }

    @Test
    public void aGroupAndAnExpiryArePickedAndCleared() throws Exception {
        DiscountCodeCreateEditActivity form = Robolectric.buildActivity(DiscountCodeCreateEditActivity.class,
            with(DiscountCodeCreateEditActivity.class, "shop", shop())).setup().get();

        form.pickGroupLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(NewGroupPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(7, picker.intent.getIntExtra("shopUid", 0));
        Group group = new Group();
        group.uid = 12;
        group.name = "Shoes";
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("group", group));
        assertEquals("Shoes", text(form, R.id.tvSelectedGroup));
        form.clearGroupButton.performClick();
        assertNull(form.selectedGroup);
        assertEquals(View.GONE, form.clearGroupButton.getVisibility());

        form.pickExpireDateLayout.performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dates.updateDate(2021, 2, 21);
        dates.onClick(dates, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2021-03-21 23:59:59", form.expireAt);
        assertEquals("1400/01/01", text(form, R.id.tvSelectedExpireDate));
        form.clearExpireDateButton.performClick();
        assertNull(form.expireAt);

        form.finishButton.performClick();
        assertTrue(form.isFinishing());
    }

    private DiscountCodeDetailsActivity openDetails() throws Exception {
        DiscountCode code = new DiscountCode();
        code.id = 4;
        DiscountCodeDetailsActivity activity = Robolectric.buildActivity(DiscountCodeDetailsActivity.class,
            with(DiscountCodeDetailsActivity.class, "discount_code", code, "shop", shop())).setup().get();
        ApiHost.await(() -> activity.ticketView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void detailsShowTheCodeAndItsOrders() throws Exception {
        api.server.answer("/api/v4/discount-code/get", "{\"discount_code\":{\"id\":4,\"title\":\"Yalda\",\"key\":\"YALDA\",\"percent\":15,"
            + "\"max\":20000,\"expire_at\":\"2021-03-21 10:00:00\",\"status\":1,\"group\":{\"uid\":3,\"name\":\"Shoes\"},\"used_quantity\":2,\"used_price\":1500000,"
            + "\"factor_contents\":[{\"uid\":1,\"order_count\":2,\"product\":{\"name\":\"Boot\"}}]}}");
        DiscountCodeDetailsActivity activity = openDetails();

        assertTrue(sent(api, "discount-code/get").get(0).body.contains("id=4"));
        assertEquals("شناسه : YALDA", text(activity, R.id.tvKey));
        assertEquals("تاریخ انقضا : 1400/01/01", text(activity, R.id.tvDate));
        assertEquals("Shoes", text(activity, R.id.tvGroup));
        assertEquals("فعال", text(activity, R.id.tvStatus));
        assertEquals("غیر فعال", text(activity, R.id.tvVisibility));
        assertEquals("1,500,000 تومان", text(activity, R.id.tvPriceConsumed));
        assertEquals("20,000 تومان", text(activity, R.id.tvMax));
        assertEquals(1, activity.factorRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        activity.editButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("YALDA", ((DiscountCode) edit.getSerializableExtra("discount_code")).key);
        assertEquals(7, ((Shop) edit.getSerializableExtra("shop")).uid);

        api.server.answer("/api/v4/discount-code/get", "{\"discount_code\":{\"id\":4,\"title\":\"Yalda 2\"}}");
        activity.sendBroadcast(new Intent("eps_discount_code_edited").setPackage(activity.getPackageName()));
        ApiHost.await(() -> text(activity, R.id.tvTitle).equals("Yalda 2"));
        assertEquals("Yalda 2", text(activity, R.id.tvTitle));
    }

    @Test
    public void detailsFallBackForUnsetValuesAndDelete() throws Exception {
        api.server.answer("/api/v4/discount-code/get", "{\"discount_code\":{\"id\":4,\"title\":\"Yalda\",\"key\":\"YALDA\"}}");
        api.server.answer("/api/v4/discount-code/delete", "{}");
        DiscountCodeDetailsActivity activity = openDetails();

        assertEquals("بدون تاریخ انقضا", text(activity, R.id.tvDate));
        assertEquals("همه گروه ها", text(activity, R.id.tvGroup));
        assertEquals("0", text(activity, R.id.tvCountConsumed));
        assertEquals("0", text(activity, R.id.tvPriceConsumed));
        assertEquals("تعیین نشده", text(activity, R.id.tvMax));
        assertEquals("تعیین نشده", text(activity, R.id.tvMinFactorPrice));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        activity.deleteButton.performClick();
        ApiHost.await(activity::isFinishing);
        assertTrue(sent(api, "discount-code/delete").get(0).body.contains("id=4"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
            .anyMatch(i -> "eps_discount_code_deleted".equals(i.getAction())));

        DiscountCodeDetailsActivity other = openDetails();
        other.closeButton.performClick();
        assertTrue(other.isFinishing());
    }
}
