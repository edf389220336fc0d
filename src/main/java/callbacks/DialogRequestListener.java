package callbacks;

import android.app.Activity;
import android.app.Dialog;

import api.ApiRequest;

/**
 * Closes a request's waiting dialog when the answer (or an error) arrives, while its screen is
 * still open.
 */
public class DialogRequestListener implements ApiRequest.RequestListener {
    private final Activity activity;
    private final Dialog dialog;

    public DialogRequestListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAnswered() {
        if (!activity.isFinishing() && dialog.isShowing()) dialog.dismiss();
    }
}
