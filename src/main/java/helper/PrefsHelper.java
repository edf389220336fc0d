package helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's string preferences, kept in the default shared preferences file. A key that was never
 * saved reads as null.
 */
public class PrefsHelper {

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void save(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static void putValue(Context context, String key, String value) {
        save(context, key, value);
    }
}
