package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import DataModels.Shop;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The delivery rules: a set rule shown switched on, switches and rows, validation, saving, closing. */
@RunWith(RobolectricTestRunner.class)
public class TransmissionSettingActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static TransmissionSettingActivity open(String shopJson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransmissionSettingActivity.class);
        intent.putExtra("shop", Shop.parse(new JSONObject(shopJson)));
        return Robolectric.buildActivity(TransmissionSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aSetRuleIsShownSwitchedOnAndTheRowsToggleTheSections() throws Exception {
        TransmissionSettingActivity activity = open("{\"uid\":5,\"transmission_setting_by_price\":{\"buy_price\":200000,\"post_price\":0}}");
        assertTrue(activity.priceSwitch.isChecked());
        assertEquals(View.VISIBLE, activity.priceLayout.getVisibility());
        assertEquals("200000", activity.priceFactorInput.getTrimmedText());
        assertFalse(activity.countSwitch.isChecked());
        assertEquals(View.GONE, activity.countLayout.getVisibility());

        activity.countRow.performClick();
        activity.priceRow.performClick();
        assertEquals(View.VISIBLE, activity.countLayout.getVisibility());
        assertEquals(View.GONE, activity.priceLayout.getVisibility());
    }

    @Test
    public void saveChecksTheSwitchedOnRulesThenSendsThemAndCloses() throws Exception {
        api.server.answer("/api/v4/shop/transmission-setting", "{}");
        TransmissionSettingActivity activity = open("{\"uid\":5,\"transmission_setting_by_count\":{\"buy_count\":3,\"post_price\":9000}}");
        assertEquals(3, activity.durationPicker.getValue());
        activity.countInput.setText("");

        activity.saveButton.performClick();
        assertFalse(activity.countInputValid);
        assertEquals(activity.getString(R.string.transmission_fill_fields), ShadowToast.getTextOfLatestToast());

        activity.countInput.setText("7000");
        activity.saveButton.performClick();
        ApiHost.await(activity::isFinishing);

        JSONObject body = new JSONObject(api.server.requests().get(0).body);
        assertEquals(5, body.getInt("shop_uid"));
        assertEquals(7000, body.getJSONObject("transmission_setting_by_count").getInt("post_price"));
        assertFalse(body.has("transmission_setting_by_price"));
        assertEquals(7000, activity.shop.transmission_setting_by_count.post_price);
        assertNull(activity.shop.transmission_setting_by_price);
    }

    @Test
    public void aRefusedSaveShowsTheErrorAndStaysAndCloseCloses() throws Exception {
        api.server.answer("/api/v4/shop/transmission-setting", 400, "refused");
        TransmissionSettingActivity activity = open("{\"uid\":5}");
        activity.saveButton.performClick();
        ApiHost.await(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
