package requests;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.CommentOption;
import api.ApiCallback;
import api.ApiRequest;
import dialogs.LoadingDialog;
import qh.JsonParser;
import utils.ToastUtils;

/**
 * Sends a comment: its text and the rated options ("rates", a JSON array of the options with
 * their rate). On the answer the screen closes with RESULT_OK; an error shows its message.
 */
public class AddCommentRequest extends ApiRequest {

    public AddCommentRequest(Activity activity, String comment, ArrayList<CommentOption> options) {
        super(activity);
        endpoint = "comment/add";
        if (comment != null) {
            addParam("comment", comment);
        }
        if (options != null) {
            addParam("rates", new JsonParser().toJson(options));
        }
    }

    public void sendFrom(final Activity activity) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("ارسال نظر...");
        loadingDialog.show();
        send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject json) {
                loadingDialog.dismiss();
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            }

            @Override
            public void _RESULT_ERROR(int errorType, String errorMessage) {
                loadingDialog.dismiss();
                ToastUtils.showError(activity, errorMessage);
            }
        });
    }
}
