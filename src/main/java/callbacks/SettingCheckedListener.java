package callbacks;

import android.content.Context;
import android.widget.CompoundButton;

import utils.SettingsStore;

/**
 * A notification setting's switch: stores 1 (on) or 0 (off) under the setting's key.
 */
public class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Context context;
    private final String key;

    public SettingCheckedListener(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsStore.getInstance(context).putInt(key, isChecked ? 1 : 0);
    }
}
