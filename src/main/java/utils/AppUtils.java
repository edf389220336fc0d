package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

import util.LocaleHelper;

/**
 * Small app-wide helpers of the older screens: preferences, messages, locale and status bar.
 */
public class AppUtils {
    /** The string saved under key in the default shared preferences, or null if none is. */
    public static String getPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /** Saves value under key in the default shared preferences. */
    public static void setPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** Shows message in a short toast, which stays up after the screen closes. */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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
}
