package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import DataModels.City;
import DataModels.Province;
import DataModels.Shop;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The shop information form: filled from the shop, the unique address checked, the edit sent. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private ShopInfoActivity open() {
        Shop shop = new Shop();
        shop.uid = 31;
        shop.name = "Gol";
        shop.unique_address = "golshop";
        shop.province = new Province(8, "Tehran");
        shop.city = new City(8, "Tehran");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shop", shop);
        return Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheEditedShopAndTellsTheOtherScreens() throws Exception {
        api.server.answer("/api/v4/shop/edit", "{}");
        ShopInfoActivity activity = open();
        assertEquals("golshop", activity.uniqueAddressText.getText().toString());
        assertEquals(8, activity.provinceSpinner.getSelectedItemPosition());

        activity.nameInput.setText("Gol Naz");
        activity.saveButton.performClick();
        ApiHost.await(activity::isFinishing);

        String sent = api.server.requests().get(0).body;
        assertTrue(sent, sent.contains("shop_uid=31") && sent.contains("name=Gol%20Naz") && sent.contains("province_uid=8"));
        Intent told = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("eps_shop_information_changed", told.getAction());
        assertEquals("Gol Naz", ((Shop) told.getBundleExtra("bundle").getSerializable("shop")).name);
    }

    @Test
    public void anEmptyNameIsNotSentAndCloseFinishes() {
        ShopInfoActivity activity = open();
        activity.nameInput.setText(" ");
        activity.saveButton.performClick();

        assertEquals(View.VISIBLE, activity.nameErrorText.getVisibility());
        assertTrue(api.server.requests().isEmpty());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTakenUniqueAddressShowsItsError() throws Exception {
        api.server.answer("/api/v4/shop/check-unique-address", 409, "{}");
        ShopInfoActivity activity = open();

        activity.uniqueAddressInput.setText("naz_shop");
        assertEquals("naz_shop", activity.uniqueAddressText.getText().toString());
        ApiHost.await(() -> activity.pendingValue == 2);

        assertEquals(View.VISIBLE, activity.uniqueAddressErrorText.getVisibility());
    }
}
