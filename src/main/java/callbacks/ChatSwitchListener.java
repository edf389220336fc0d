package callbacks;

import android.widget.CompoundButton;

import api.ApiRequest;
import ir.torlerix.pasazh.ShopSettingActivity;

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
        CheckedChangeListener.send(activity, request, "chat_status", isChecked,
                () -> activity.shop.chat_status = isChecked ? 1 : 0);
    }
}
