package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * ThemeHelper's night mode, configuration and status bar colour, under the name some screens use,
 * and a screen's language.
 */
public class UiHelper extends ThemeHelper {

    /** Shows the context's resources in the given language (and its layout direction). */
    public static void setLocale(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(new Locale(language));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
