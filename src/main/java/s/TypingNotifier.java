package s;

import org.json.JSONObject;

import DataModels.Chat;
import api.ApiCallback;
import api.ApiRequest;

/**
 * Tells the API that the user is typing in the chat ("chat/typing"), for the other side to see.
 */
public class TypingNotifier implements Runnable {
    private final ChatManager manager;
    private final Chat chat;

    public TypingNotifier(ChatManager manager, Chat chat) {
        this.manager = manager;
        this.chat = chat;
    }

    @Override
    public void run() {
        ApiRequest request = new ApiRequest(manager.context);
        request.endpoint = "chat/typing";
        request.addParam("chat_uid", chat.uid);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }
}
