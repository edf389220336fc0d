package callbacks;

import android.widget.CompoundButton;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.ShopSettingActivity;
import network.shop.UpdateShopStatusRequest;
import utils.ToastUtils;

/**
 * Case 1 (ShopSettingActivity's status switch): opens or closes the shop (UpdateShopStatusRequest,
 * status 1 for open); the shop keeps the sent status, and a refusal is shown.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int n;

    public CheckedChangeListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 1:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                send(activity, new UpdateShopStatusRequest(activity), "status", isChecked, () -> activity.shop.status = isChecked ? 1 : 0);
                break;
        }
    }

    /**
     * Sends one of ShopSettingActivity's switches (key 1 for on) for its shop; saved runs once it
     * is stored, a refusal is shown.
     */
    static void send(ShopSettingActivity activity, ApiRequest request, String key, boolean isChecked, Runnable saved) {
        request.addParam("shopUid", activity.shop.uid);
        request.addParam(key, isChecked ? 1 : 0);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                saved.run();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastUtils.showError(activity, message);
            }
        });
    }
}
