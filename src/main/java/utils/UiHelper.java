package utils;

import android.content.Context;

/**
 * ThemeHelper's night mode, configuration and status bar colour, under the name some screens use,
 * and a screen's language.
 */
public class UiHelper extends ThemeHelper {

    /** Shows the context's resources in the given language (and its layout direction). */
    public static void setLocale(Context context, String language) {
        UiUtils.setLocale(context, language);
    }
}
