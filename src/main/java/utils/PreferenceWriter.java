package utils;

import android.content.Context;

import helper.PrefsHelper;

/**
 * Writes the app's string preferences (helper.PrefsHelper's file).
 */
public class PreferenceWriter {

    public static void putString(Context context, String key, String value) {
        PrefsHelper.save(context, key, value);
    }
}
