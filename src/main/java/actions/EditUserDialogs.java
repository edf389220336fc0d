package actions;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import utils.ToastUtils;

/**
 * The edit dialogs of EditUserActivity's rows and the sending of a change: the loading dialog
 * while the request runs; on success the row's dialog closes and the change is shown, else a
 * toast tells it failed and the dialog stays.
 */
public class EditUserDialogs {

    /** What a dialog's submit does with the typed text. */
    public interface Submit {
        void send(AlertDialog dialog, String text);
    }

    /**
     * Shows a dialog with a title, one field (holding text, typed as inputType) and a submit
     * button.
     */
    public static AlertDialog input(EditUserActivity activity, int title, String text, int inputType, final Submit submit) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_edit_user, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(activity.insetBackground);
        activity.dialogTitleText = view.findViewById(R.id.tvDialogTitle);
        activity.dialogTitleText.setText(title);
        final EditText input = view.findViewById(R.id.etDialogInput);
        input.setInputType(inputType);
        input.setText(text);
        view.findViewById(R.id.tvDialogSubmit).setOnClickListener(v -> submit.send(dialog, input.getText().toString().trim()));
        dialog.show();
        return dialog;
    }

    /** Sends the request; on success closes dialog (when given) and runs shown. */
    public static void send(final EditUserActivity activity, final LoadingDialog loading, ApiRequest request, final Dialog dialog, final Runnable shown) {
        loading.show();
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                loading.dismiss();
                if (dialog != null) dialog.dismiss();
                shown.run();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                loading.dismiss();
                ToastUtils.show(activity, activity.getString(R.string.edit_user_failed));
            }
        });
    }

    /** The text of the dialog's second field (the new password). */
    static String secondInput(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.etDialogInput2)).getText().toString().trim();
    }
}
