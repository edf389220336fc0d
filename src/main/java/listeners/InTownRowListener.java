package listeners;

import ir.torlerix.pasazh.ShopAdminActivity;
import ir.torlerix.pasazh.CreateEditProductActivity;
import DataModels.ProductPrice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import dialogs.ConfirmDialog;
import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.TransmissionSettingActivity;
import network.channel.AddShopChannelRequest;
import utils.ToastUtils;

import ir.torlerix.pasazh.MultiPriceActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import ir.torlerix.pasazh.ShopPickerActivity;

/**
 * Case 3 (CartActivity's support icon): opens the support chat ("telegram-support"). Case 5
 * (FilterProductActivity's "picked by Pasazh" row): turns its switch over. Case 8
 * (MultiPriceActivity's add row): once the rows so far are valid, adds an empty price row.
 * Case 4 (the product form's in-town delivery row): its delivery dialog.
 * Case 10 (TransmissionSettingActivity's count rule row): turns its switch over.
 * Case 9 (ShopSettingActivity's Telegram row): while the config's "is-telegram-bot-active" is on,
 * asks for a channel id (at least 3 characters, starting with @), joins it to the shop
 * (AddShopChannelRequest) and reloads the channels; status 44 (the bot is not the channel's
 * admin, with its help page) and 43 (the channel is another shop's) are explained in a dialog.
 * Case 8 on ShopAdminActivity (its product count row): its products tab.
 * Case 7 (SearchProductActivity's "more shops" link): lists the shops of the typed text in
 * ShopPickerActivity.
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
            case 4:
                CreateEditProductActivity form = (CreateEditProductActivity) owner;
                form.showErsalDialog(0);
                form.ersalDialog.show();
                break;
            case 3:
                Context context = (Context) owner;
                UrlOpener.open(context, PreferenceStore.getInstance(context).getString("telegram-support"));
                break;
            case 8:
                if (owner instanceof ShopAdminActivity) {
                    ((ShopAdminActivity) owner).viewPager.setCurrentItem(2);
                    break;
                }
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
            case 7:
                SearchProductActivity search = (SearchProductActivity) owner;
                search.startActivity(new Intent(search, ShopPickerActivity.class)
                        .putExtra("search_key", search.searchEditText.getTrimmedText()));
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
            AddShopChannelRequest request = new AddShopChannelRequest(activity);
            request.addParam("shopUid", activity.shop.uid);
            request.addParam("channelId", channelId);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                    activity.loadChannels();
                    ToastUtils.showMessage(activity, activity.getString(R.string.shop_setting_channel_added));
                }

                @Override
                public void _RESULT_ERROR(int errorCode, String message) {
                    if (errorCode != 43 && errorCode != 44) {
                        ToastUtils.showError(activity, message);
                        return;
                    }
                    ConfirmDialog failed = new ConfirmDialog(activity);
                    failed.title = activity.getString(R.string.shop_setting_channel_failed);
                    failed.message = activity.getString(errorCode == 44 ? R.string.shop_setting_bot_not_admin : R.string.shop_setting_channel_taken);
                    failed.addButton(activity.getString(R.string.shop_setting_ok), failed::dismiss);
                    if (errorCode == 44) {
                        failed.addButton(activity.getString(R.string.shop_setting_bot_help), () -> UrlOpener.open(activity,
                                PreferenceStore.getInstance(activity).getString("telegram-bot-help-link-url-app")));
                    }
                    failed.show();
                }
            });
        });
        dialog.show();
    }
}
