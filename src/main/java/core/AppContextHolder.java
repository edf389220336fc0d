package core;

import android.app.Application;
import android.os.Build;
import android.os.Handler;

/**
 * The application and a handler on its main looper, shared by screens that need them outside an
 * Activity, and whether the system offers a dark theme (Android 10 and later).
 */
public class AppContextHolder {

    public static Application application;
    public static Handler handler;

    public static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isDarkModeAvailable() {
        return isDarkModeSupported();
    }

    public static boolean isDarkModeEnabled() {
        return isDarkModeSupported();
    }
}
