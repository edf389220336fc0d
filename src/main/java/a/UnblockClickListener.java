package a;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import ir.torlerix.pasazh.ChatContentActivity;
import lk.UnblockMenuClickListener;
import u0.ChatRequest;
import utils.ToastUtils;

/**
 * Case 7 (ChatContentActivity's unblock bar): unblocks the chat.
 */
public class UnblockClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public UnblockClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                unblock((ChatContentActivity) owner);
                break;
        }
    }

    /**
     * Asks the API to unblock ("chat/unblock"), with the bar's animation running; on the answer the
     * input comes back and the menu offers to block again, an error shows its message.
     */
    public static void unblock(final ChatContentActivity activity) {
        activity.blockText.setVisibility(View.GONE);
        activity.unblockAnimation.setVisibility(View.VISIBLE);
        ChatRequest request = new ChatRequest(activity, 0);
        request.endpoint = "chat/unblock";
        request.setShopUid(activity.chat.shop_uid);
        request.setUserUid(activity.chat.user_uid);
        request.setRequestType(activity.requestType);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.blockHolder.setVisibility(View.GONE);
                activity.writeHolder.setVisibility(View.VISIBLE);
                activity.menuView.setOnClickListener(new UnblockMenuClickListener(activity, activity.requestType));
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                activity.unblockAnimation.setVisibility(View.GONE);
                activity.blockText.setVisibility(View.VISIBLE);
                ToastUtils.showError(activity, message);
            }
        });
    }
}
