package listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import compat.NightModeDelegate;
import helper.PrefsHelper;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SettingActivity;
import utils.ThemeHelper;

/**
 * Case 5 (SettingActivity's dark mode row): offers on, off and the system's choice; the chosen
 * one is stored under "dark_mode_key" (as ThemeHelper reads it) with its label under
 * "dark_mode_status_name", shown on the row, and applied to the app.
 */
public class DarkModeClickListener implements View.OnClickListener {
    private static final String[] KEYS = {"dark_mode_active", "dark_mode_inactive", "dark_mode_default"};
    private static final int[] MODES = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};

    private final Object owner;
    private final int n;

    public DarkModeClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                final SettingActivity activity = (SettingActivity) owner;
                final String[] labels = activity.getResources().getStringArray(R.array.dark_mode_names);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.dark_mode)
                        .setItems(labels, (dialog, which) -> {
                            PrefsHelper.save(activity, "dark_mode_key", KEYS[which]);
                            PrefsHelper.save(activity, "dark_mode_status_name", labels[which]);
                            activity.darkModeStatusText.setText(labels[which]);
                            NightModeDelegate.setNightMode(MODES[which]);
                            ThemeHelper.applyTheme(activity);
                        })
                        .show();
                break;
        }
    }
}
