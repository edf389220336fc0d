package lk;

import android.view.View;

import org.json.JSONObject;

import java.util.Collections;

import api.ApiCallback;
import ir.torlerix.pasazh.ChatContentActivity;
import s.ChatController;
import u0.ChatRequest;
import utils.ToastUtils;

/**
 * ChatContentActivity's menu while the chat is not blocked: offers to block it ("chat/block" with
 * the side's request type); once blocked, the unblock bar takes the input's place.
 */
public class UnblockMenuClickListener implements View.OnClickListener {
    private final ChatContentActivity activity;
    private final int requestType;

    public UnblockMenuClickListener(ChatContentActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onClick(View view) {
        ChatController.showOptions(activity, Collections.singletonList("مسدود کردن"), position -> block());
    }

    private void block() {
        ChatRequest request = new ChatRequest(activity, 0);
        request.endpoint = "chat/block";
        request.setShopUid(activity.chat.shop_uid);
        request.setUserUid(activity.chat.user_uid);
        request.setRequestType(requestType);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                ChatContentActivity.showUnblockButton(activity);
                activity.menuView.setOnClickListener(new BlockedMenuClickListener(activity, requestType));
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastUtils.showError(activity, message);
            }
        });
    }
}
