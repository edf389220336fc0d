package compat;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Sets the app-wide night mode: AppCompatDelegate's MODE_NIGHT_NO (1) or MODE_NIGHT_YES (2).
 */
public class NightModeDelegate {

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
