package comments;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.CommentOption;
import api.ApiCallback;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.AddProductCommnetActivity;
import utils.ToastUtils;

/**
 * AddProductCommnetActivity's rating options: one rating row each; the loading dialog closes on
 * either answer, and an error shows its message.
 */
public class OptionSelectListener implements ApiCallback {
    private final Activity activity;
    private final LoadingDialog loadingDialog;

    public OptionSelectListener(Activity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    /** Shows the options as rating rows. */
    protected void showOptions(ArrayList<CommentOption> options) {
        AddProductCommnetActivity screen = (AddProductCommnetActivity) activity;
        screen.options = options;
        AddProductCommnetActivity.addRatingBars(screen);
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        loadingDialog.dismiss();
        try {
            showOptions(CommentOption.parse(jsonObject.getJSONArray("options")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        loadingDialog.dismiss();
        ToastUtils.showError(activity, message);
    }
}
