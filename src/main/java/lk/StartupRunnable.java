package lk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Once the chat has been open a moment: marks it read ("chat/read"); on the answer the inbox hears
 * that the chat's last message was read.
 */
public class StartupRunnable implements Runnable {
    private final ChatContentActivity activity;

    public StartupRunnable(ChatContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "chat/read";
        request.addParam("chat_uid", activity.chat.uid);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                if (activity.chat.last_chat_content == null) {
                    return;
                }
                activity.chat.last_chat_content.is_read = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("chat_content", activity.chat.last_chat_content);
                activity.sendBroadcast(new Intent("eps_chat_content_read").setPackage(activity.getPackageName()).putExtra("bundle", bundle));
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }
}
