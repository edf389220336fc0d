package helpers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import helper.PrefsHelper;

/**
 * The remote config that the splash screen stores under "config", read once per process. Setting
 * instance to null makes the next getInstance read the stored config again. A key the config does
 * not hold reads as "", 0 or false.
 */
public class PreferenceStore {

    public static PreferenceStore instance;

    public final JSONObject config;

    public PreferenceStore(JSONObject config) {
        this.config = config;
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            JSONObject config = new JSONObject();
            String stored = PrefsHelper.getString(context, "config");
            if (stored != null) {
                try {
                    config = new JSONObject(stored);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            instance = new PreferenceStore(config);
        }
        return instance;
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public String getString(String key) {
        return config.optString(key);
    }

    public int getInt(String key) {
        return config.optInt(key);
    }

    public boolean getBoolean(String key) {
        return config.optBoolean(key);
    }
}
