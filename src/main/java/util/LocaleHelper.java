package util;

import android.content.Context;
import android.view.Window;

import java.util.Locale;

import utils.ThemeHelper;
import utils.UiUtils;

/**
 * Sets the language of the older screens.
 */
public class LocaleHelper {
    /**
     * Makes language the JVM's default locale (number and date formats) and the locale of the
     * context's resources.
     */
    public static void setLocale(Context context, String language) {
        Locale.setDefault(new Locale(language));
        UiUtils.setLocale(context, language);
    }

    public static void setStatusBarColor(Context context, Window window, int colorRes) {
        ThemeHelper.setStatusBarColor(context, window, colorRes);
    }
}
