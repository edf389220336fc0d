package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

import java.util.Locale;

/**
 * Screen set-up for ProductBoxesPickerActivity: the resources' language and the status bar.
 */
public class UiUtils {

    /** Shows the context's resources in the given language. */
    public static void setLocale(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(new Locale(language));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void setStatusBarColor(Context context, Window window, int colorRes) {
        ThemeHelper.setStatusBarColor(context, window, colorRes);
    }
}
