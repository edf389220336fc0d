package dialogs;

import android.content.Context;

import ir.torlerix.pasazh.R;

/**
 * Shows a titled message in a dialog whose one button closes it.
 */
public class DialogUtils {

    public static void showAlert(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.title = title;
        dialog.message = message;
        dialog.buttonText = context.getString(R.string.dialog_ok);
        dialog.buttonListener = v -> dialog.dismiss();
        dialog.show();
    }

    public static void showMessage(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    public static void showError(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    public static void showSuccess(Context context, String title, String message) {
        showAlert(context, title, message);
    }
}
