package helpers;

import org.json.JSONObject;

/**
 * The stored remote config under the name some screens use: AppConfig.getInstance(context) is
 * PreferenceStore's.
 */
public class AppConfig extends PreferenceStore {

    public AppConfig(JSONObject config) {
        super(config);
    }
}
