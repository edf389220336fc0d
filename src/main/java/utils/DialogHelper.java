package utils;

import android.app.Activity;

import dialogs.DialogUtils;

/**
 * DialogUtils' titled message, under the name some screens use.
 */
public class DialogHelper {

    public static void showAlert(Activity activity, String title, String message) {
        DialogUtils.showAlert(activity, title, message);
    }
}
