package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import analytics.Analytics;
import controllers.UserController;
import helper.PrefsHelper;
import util.LocaleHelper;

/**
 * Small app-wide helpers of the older screens: preferences, messages, locale and status bar.
 */
public class AppUtils {
    public static String getPreference(Context context, String key) {
        return PrefsHelper.getString(context, key);
    }

    public static void setPreference(Context context, String key, String value) {
        PrefsHelper.save(context, key, value);
    }

    /** Shows message in a short toast, which stays up after the screen closes. */
    public static void showMessage(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        Analytics.registerReceiver(context, receiver);
    }

    public static void setLocale(Context context, String language) {
        LocaleHelper.setLocale(context, language);
    }

    public static void applyConfiguration(Context context, Configuration configuration) {
        ThemeHelper.applyConfiguration(context, configuration);
    }

    public static boolean isDarkMode(Context context) {
        return ThemeHelper.isDarkMode(context);
    }

    public static void setStatusBarColor(Context context, Window window, int colorRes) {
        ThemeHelper.setStatusBarColor(context, window, colorRes);
    }

    /**
     * Drops the signed-in user's kept profile (its shop logo and cover may have changed), so the
     * next screen that needs it asks the API again.
     */
    public static void refreshUserLightProfile() {
        UserController.cachedUser = null;
    }
}
