package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import compat.ContextColors;
import helper.PrefsHelper;

/**
 * Theme, night mode, locale and status bar colour of the app's screens. The night mode is the
 * user's choice, kept in the default shared preferences under "dark_mode_key".
 */
public class ThemeHelper {
    /** The language the screens' resources are shown in. */
    private static final String LANGUAGE = "fa";

    /**
     * The AppCompat night mode the user chose: "dark_mode_active" is night, "dark_mode_inactive"
     * is day, anything else leaves AppCompat's default night mode.
     */
    private static int getNightMode(Context context) {
        String mode = PrefsHelper.getString(context, "dark_mode_key");
        if ("dark_mode_active".equals(mode)) return AppCompatDelegate.MODE_NIGHT_YES;
        if ("dark_mode_inactive".equals(mode)) return AppCompatDelegate.MODE_NIGHT_NO;
        return AppCompatDelegate.getDefaultNightMode();
    }

    /**
     * Gives the activity the chosen night mode. Called before super.onCreate, so the window and
     * the inflated views already use the day or night resources.
     */
    public static void applyTheme(AppCompatActivity activity) {
        activity.getDelegate().setLocalNightMode(getNightMode(activity));
    }

    public static void initTheme(AppCompatActivity activity) {
        applyTheme(activity);
    }

    public static void setupTheme(AppCompatActivity activity) {
        applyTheme(activity);
    }

    /** True when the context shows the night resources. */
    public static boolean isNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static boolean isLightTheme(Context context) {
        return !isNightMode(context);
    }

    /**
     * Puts the given configuration in Persian, which also makes its layout run right to left, and
     * updates the context's resources with it. The JVM's default locale (number formats) is kept.
     */
    public static void applyConfiguration(Context context, Configuration configuration) {
        Locale locale = new Locale(LANGUAGE);
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void applyLocale(Context context, Configuration configuration) {
        applyConfiguration(context, configuration);
    }

    public static void updateLocale(Context context, Configuration configuration) {
        applyConfiguration(context, configuration);
    }

    public static void updateConfiguration(Context context, Configuration configuration) {
        applyConfiguration(context, configuration);
    }

    /** Paints the window's status bar with the colour resource colorRes. */
    public static void setStatusBarColor(Context context, Window window, int colorRes) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextColors.getColor(context, colorRes));
    }
}
