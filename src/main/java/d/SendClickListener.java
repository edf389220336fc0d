package d;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.ChatContent;
import a.AttachCancelClickListener;
import api.ApiCallback;
import api.ApiRequest;
import helpers.BitmapEncoder;
import ir.torlerix.pasazh.ChatContentActivity;
import utils.ToastUtils;

/**
 * Case 5 (ChatContentActivity's send button): sends the message.
 */
public class SendClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SendClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                send((ChatContentActivity) owner);
                break;
        }
    }

    /**
     * Sends the typed text with the recorded voice (a locked recording ends here), the attached
     * image or the attached product ("chat/send"; "voice" and "image" in Base64). The message the
     * answer's "chat_content" holds is added to the list and broadcast to the inbox (only_inbox,
     * since this screen has it), and the input is cleared; an error shows its message.
     */
    public static void send(final ChatContentActivity activity) {
        if (activity.recording) {
            activity.stopRecording(5);
        }
        String text = activity.messageEdit.getText().toString().trim();
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "chat/send";
        request.addParam("chat_uid", activity.chat.uid);
        request.setShopUid(activity.chat.shop_uid);
        request.addParam("user_uid", activity.chat.user_uid);
        request.addParam("request_type", activity.requestType);
        if (activity.voiceBase64 != null) {
            request.addParam("voice", activity.voiceBase64);
        } else if (activity.attachedBitmap != null) {
            request.addParam("image", BitmapEncoder.encode(activity.attachedBitmap));
        } else if (activity.attachedProduct != null) {
            request.setProductUid(activity.attachedProduct.uid);
        } else if (text.isEmpty()) {
            return;
        }
        if (!text.isEmpty()) {
            request.addParam("message", text);
        }
        activity.sendTextButton.setEnabled(false);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    ChatContent content = ChatContent.parse(jsonObject.getJSONObject("chat_content"));
                    activity.chatController.addMessage(content);
                    activity.chat.last_chat_content = content;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chat", activity.chat);
                    bundle.putBoolean("only_inbox", true);
                    activity.sendBroadcast(new Intent("eps_message_added_to_chat").setPackage(activity.getPackageName()).putExtra("bundle", bundle));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.voiceBase64 = null;
                activity.recording = false;
                activity.messageEdit.setText("");
                AttachCancelClickListener.clear(activity);
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                activity.enableSend();
                ToastUtils.showError(activity, message);
            }
        });
    }
}
