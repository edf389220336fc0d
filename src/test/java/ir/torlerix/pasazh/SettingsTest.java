package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import com.kyleduo.switchbutton.SwitchButton;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import utils.SettingsStore;

/** The settings screen and the notification settings it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetConfig() {
        PreferenceStore.instance = null;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void config(String json) {
        PrefsHelper.save(app, "config", json);
        PreferenceStore.instance = null;
    }

    @Test
    public void darkModeStoresTheChoiceAndItsLabelAndAppliesIt() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

        activity.darkModeLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);

        assertEquals("dark_mode_active", PrefsHelper.getString(app, "dark_mode_key"));
        assertEquals("فعال", PrefsHelper.getString(app, "dark_mode_status_name"));
        assertEquals("فعال", activity.darkModeStatusText.getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getDelegate().getLocalNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theStoredDarkModeLabelAndTheFaqRowOnlyWithItsConfig() {
        PrefsHelper.save(app, "dark_mode_status_name", "غیرفعال");
        SettingActivity plain = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("غیرفعال", plain.darkModeStatusText.getText().toString());
        assertEquals(View.GONE, plain.commonQuestionsLayout.getVisibility());

        config("{\"common-questions-url\":\"https://shop.example/faq\"}");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, activity.commonQuestionsLayout.getVisibility());
        activity.commonQuestionsLayout.performClick();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://shop.example/faq", page.getDataString());
    }

    @Test
    public void rowsOpenTheirScreensLogOutDropsTheTokenAndBackCloses() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

        activity.notificationSettingLayout.performClick();
        assertEquals(NotificationSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.connectToUsLayout.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrefsHelper.save(app, "client_token", "tok-1");
        activity.logOutLayout.performClick();
        assertNull(PrefsHelper.getString(app, "client_token"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        SettingActivity other = Robolectric.setupActivity(SettingActivity.class);
        other.findViewById(R.id.ibFinish).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void notificationSwitchesStartFromTheStoredValuesWithoutStoringAnything() {
        SettingsStore.getInstance(app).putInt("st_isStroyNotificationActive", 1);
        SettingsStore.getInstance(app).putInt("st_isStockCheckNotificationActive", 1);
        int[] writes = {0};
        android.preference.PreferenceManager.getDefaultSharedPreferences(app)
            .registerOnSharedPreferenceChangeListener((prefs, key) -> writes[0]++);

        NotificationSettingActivity activity = Robolectric.setupActivity(NotificationSettingActivity.class);

        assertTrue(activity.storyNotificationSwitch.isChecked());
        assertTrue(activity.newProductNotificationSwitch.isChecked());
        assertFalse(activity.globalNotificationSwitch.isChecked());
        assertFalse(activity.proImageEditorSwitch.isChecked());
        assertEquals(0, writes[0]);
    }

    @Test
    public void aToggleOrARowTapStoresTheSwitchAndCloseCloses() {
        SettingsStore.getInstance(app).putInt("st_isStroyNotificationActive", 1);
        NotificationSettingActivity activity = Robolectric.setupActivity(NotificationSettingActivity.class);
        SettingsStore store = SettingsStore.getInstance(app);

        activity.commentNotificationSwitch.performClick();
        assertEquals(1, store.getInt("st_isCommentNotificationActive"));
        int[] rows = {R.id.rlGlobalNotification, R.id.rlBuyStatusNotification, R.id.rlProImageEditor, R.id.rlShopHeaderLogoChangeNotification,
            R.id.rlEntekhabPishnahadDastchinCollectionNotification, R.id.rlStatusChangeNotification, R.id.rlNewProductNotification};
        String[] keys = {"Global", "BuyStatus", "ProImageEditor", "ShopHeaderLogoChange", "EntekhabPishnahadDastchinCollection", "ProductStatusChange", "StockCheck"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            String key = "st_is" + keys[i] + (keys[i].equals("ProImageEditor") ? "Active" : "NotificationActive");
            assertEquals(key, 1, store.getInt(key));
        }
        activity.storyNotificationLayout.performClick();
        assertFalse(activity.storyNotificationSwitch.isChecked());
        assertEquals(0, store.getInt("st_isStroyNotificationActive"));

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
