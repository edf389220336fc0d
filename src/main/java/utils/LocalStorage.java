package utils;

import android.content.Context;

/** Small values the app keeps between starts, as strings (null when none is stored). */
public class LocalStorage {
    private static final String NAME = "local_storage";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void set(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
