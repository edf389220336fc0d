package listeners;

import DataModels.ProductPrice;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import dialogs.ConfirmDialog;
import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.TransmissionSettingActivity;
import utils.ToastUtils;

import ir.torlerix.pasazh.MultiPriceActivity;

/**
 * Case 3 (CartActivity's support icon): opens the support chat ("telegram-support"). Case 5
 * (FilterProductActivity's "picked by Pasazh" row): turns its switch over. Case 8
 * (MultiPriceActivity's add row): once the rows so far are valid, adds an empty price row.
 * Case 10 (TransmissionSettingActivity's count rule row): turns its switch over.
 * Case 9 (ShopSettingActivity's Telegram row): while the config's "is-telegram-bot-active" is on,
 * asks for a channel id (at least 3 characters, starting with @), joins it to the shop
 * ("shop/add-channel") and reloads the channels.
 */
public class InTownRowListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public InTownRowListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                Context context = (Context) owner;
                UrlOpener.open(context, PreferenceStore.getInstance(context).getString("telegram-support"));
                break;
            case 8:
                MultiPriceActivity activity = (MultiPriceActivity) owner;
                if (activity.validatePrices()) {
                    ProductPrice price = new ProductPrice();
                    price.init(activity);
                    activity.prices.add(price);
                    activity.refreshPriceRows();
                }
                break;
            case 5:
                ((FilterProductActivity) owner).pasazhPickedSwitch.toggle();
                break;
            case 10:
                ((TransmissionSettingActivity) owner).countSwitch.toggle();
                break;
            case 9:
                addChannel((ShopSettingActivity) owner);
                break;
        }
    }
    private static void addChannel(ShopSettingActivity activity) {
        if (!PreferenceStore.getInstance(activity).getBoolean("is-telegram-bot-active")) {
            ToastUtils.showMessage(activity, activity.getString(R.string.shop_setting_telegram_off));
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.title = activity.getString(R.string.shop_setting_telegram);
        dialog.message = activity.getString(R.string.shop_setting_channel_id);
        dialog.addButton(activity.getString(R.string.shop_setting_cancel), dialog::dismiss);
        dialog.addButton(activity.getString(R.string.shop_setting_add), (String channelId) -> {
            channelId = channelId.trim();
            if (channelId.length() < 3 || !channelId.startsWith("@")) {
                ToastUtils.showError(activity, activity.getString(R.string.shop_setting_wrong_channel));
                return;
            }
            dialog.dismiss();
            ApiRequest request = new ApiRequest(activity);
            request.endpoint = "shop/add-channel";
            request.setUid(activity.shop.uid);
            request.addParam("channel_id", channelId);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                    activity.loadChannels();
                    ToastUtils.showMessage(activity, activity.getString(R.string.shop_setting_channel_added));
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                    ToastUtils.showError(activity, message);
                }
            });
        });
        dialog.show();
    }
}
