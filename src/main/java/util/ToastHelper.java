package util;

import android.content.Context;

import utils.ToastUtils;

/**
 * Short messages to the user, under the names some screens use; every kind is a short toast.
 */
public class ToastHelper extends ToastUtils {

    public static void showNotice(Context context, String text) {
        show(context, text);
    }

    public static void showWarning(Context context, String text) {
        show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showSuccessMessage(Context context, String text) {
        show(context, text);
    }
}
