package callbacks;

import android.widget.CompoundButton;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.ShopSettingActivity;
import utils.ToastUtils;

/**
 * ShopSettingActivity's chat switch: lets buyers chat with the shop or not
 * ("shop/update-chat-status", chat_status 1 for on); the shop keeps the sent value, and a refusal
 * is shown.
 */
public class ChatSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ShopSettingActivity activity;

    public ChatSwitchListener(ShopSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "shop/update-chat-status";
        request.setUid(activity.shop.uid);
        request.addParam("chat_status", isChecked ? 1 : 0);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.shop.chat_status = isChecked ? 1 : 0;
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastUtils.showError(activity, message);
            }
        });
    }
}
