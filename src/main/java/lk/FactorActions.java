package lk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import api.ApiRequest;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.FactorContentActivity;
import utils.ToastUtils;

/**
 * What the factor content screen's buttons do: copy a text, and send an action on the shown
 * factor content, whose answer shows it again.
 */
public class FactorActions {

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("pasazh", text));
        ToastUtils.show(context, "کپی شد");
    }

    /**
     * Sends the factor content's uid, and key = value when key is not null, to endpoint under a
     * loading dialog; event, when not null, is broadcast once the answer is shown.
     */
    public static void send(FactorContentActivity activity, String endpoint, String key, String value, String event) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("در حال ارسال...");
        loadingDialog.show();
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = endpoint;
        request.setUid(activity.factorContent.uid);
        if (key != null) {
            request.addParam(key, value);
        }
        FactorContentResponseListener listener = new FactorContentResponseListener(activity, loadingDialog);
        listener.event = event;
        request.send(listener);
    }
}
