package managers;

import android.content.Context;

import utils.AppUtils;

/**
 * Starts a cart screen as the other cart screens start: prices are written with the English
 * locale's digits and separators.
 */
public class ActivitySetup {

    public static void apply(Context context) {
        AppUtils.setLocale(context, "en");
    }
}
