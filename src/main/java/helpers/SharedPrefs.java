package helpers;

import android.content.Context;

import helper.PrefsHelper;

/**
 * The same string preferences as PrefsHelper, under the names the splash screen uses.
 */
public class SharedPrefs {

    public static String get(Context context, String key) {
        return PrefsHelper.getString(context, key);
    }

    public static void put(Context context, String key, String value) {
        PrefsHelper.save(context, key, value);
    }
}
