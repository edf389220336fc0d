package lk;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import ir.torlerix.pasazh.ChatContentActivity;

/**
 * The chat's block status at start: a blocked chat shows the unblock bar in place of the input;
 * otherwise, or when the status can't be had, the input shows.
 */
public class ChatLoadCallback implements ApiCallback {
    private final ChatContentActivity activity;

    public ChatLoadCallback(ChatContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        if (jsonObject.optBoolean("is_blocked")) {
            ChatContentActivity.showUnblockButton(activity);
        } else {
            showInput();
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        showInput();
    }

    private void showInput() {
        activity.blockHolder.setVisibility(View.GONE);
        activity.writeHolder.setVisibility(View.VISIBLE);
    }
}
