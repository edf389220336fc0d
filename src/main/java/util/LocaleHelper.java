package util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import java.util.Locale;

import utils.ThemeHelper;

/**
 * Sets the language of the older screens.
 */
public class LocaleHelper {
    /**
     * Makes language the JVM's default locale (number and date formats) and the locale of the
     * context's resources.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void setStatusBarColor(Context context, Window window, int colorRes) {
        ThemeHelper.setStatusBarColor(context, window, colorRes);
    }
}
