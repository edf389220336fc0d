package listeners;

import ir.torlerix.pasazh.FactorStateActivity;
import android.content.Intent;
import ir.torlerix.pasazh.ShopAdminActivity;
import ir.torlerix.pasazh.CreateEditProductActivity;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.TransmissionSetting;
import analytics.Analytics;
import api.ApiCallback;
import api.ApiRequest;
import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.TransmissionSettingActivity;
import utils.ToastUtils;

/**
 * Case 4 (CartActivity's help): opens the cart page's help ("app-cart-page-help-url"). Case 6
 * (FilterProductActivity's in stock row): turns its switch over. Case 7 (MultiPriceActivity's
 * close button): closes the screen.
 * Case 5 (the product form's out-of-town delivery row): its delivery dialog.
 * Case 10 (TransmissionSettingActivity's save): each switched-on rule needs its fields filled
 * (priceInputValid, countInputValid); the rules are sent ("shop/transmission-setting", a rule that
 * is off as null) and, once saved, kept on the shop, announced (eps_ShopUpdated) and the screen
 * closes.
 * Case 9 (ShopSettingActivity's close button): closes the screen.
 * Case 8 (ShopAdminActivity's sell count row): the shop's orders, FactorStateActivity mode 2.
 */
public class DeliveryRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DeliveryRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ShopAdminActivity shopAdmin = (ShopAdminActivity) owner;
                shopAdmin.startActivity(new Intent(shopAdmin, FactorStateActivity.class).putExtra("mode", 2).putExtra("shop", shopAdmin.shop));
                break;
            case 5:
                CreateEditProductActivity form = (CreateEditProductActivity) owner;
                form.showErsalDialog(1);
                form.ersalDialog.show();
                break;
            case 4:
                Context context = (Context) owner;
                UrlOpener.open(context, PreferenceStore.getInstance(context).getString("app-cart-page-help-url"));
                break;
            case 7:
                ((Activity) owner).finish();
                break;
            case 6:
                ((FilterProductActivity) owner).quantitySwitch.toggle();
                break;
            case 10:
                save((TransmissionSettingActivity) owner);
                break;
            case 9:
                ((Activity) owner).finish();
                break;
        }
    }

    private static void save(TransmissionSettingActivity activity) {
        activity.priceInputValid = !activity.priceSwitch.isChecked()
                || !(activity.priceFactorInput.getTrimmedText().isEmpty() || activity.priceInput.getTrimmedText().isEmpty());
        activity.countInputValid = !activity.countSwitch.isChecked() || !activity.countInput.getTrimmedText().isEmpty();
        if (!activity.priceInputValid || !activity.countInputValid) {
            ToastUtils.showError(activity, activity.getString(R.string.transmission_fill_fields));
            return;
        }
        TransmissionSetting byPrice = null, byCount = null;
        JSONObject body = new JSONObject();
        try {
            body.put("shop_uid", activity.shop.uid);
            if (activity.priceSwitch.isChecked()) {
                byPrice = new TransmissionSetting();
                byPrice.buy_price = activity.priceFactorInput.getTextAsInt();
                byPrice.post_price = activity.priceInput.getTextAsInt();
                body.put("transmission_setting_by_price", new JSONObject().put("buy_price", byPrice.buy_price).put("post_price", byPrice.post_price));
            }
            if (activity.countSwitch.isChecked()) {
                byCount = new TransmissionSetting();
                byCount.buy_count = activity.durationPicker.getValue();
                byCount.post_price = activity.countInput.getTextAsInt();
                body.put("transmission_setting_by_count", new JSONObject().put("buy_count", byCount.buy_count).put("post_price", byCount.post_price));
            }
        } catch (JSONException ignored) {
        }
        final TransmissionSetting price = byPrice, count = byCount;
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "shop/transmission-setting";
        request.setBody(body.toString());
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.shop.transmission_setting_by_price = price;
                activity.shop.transmission_setting_by_count = count;
                Analytics.sendBroadcast(activity, "eps_ShopUpdated");
                ToastUtils.showMessage(activity, activity.getString(R.string.transmission_saved));
                activity.finish();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastUtils.showError(activity, message);
            }
        });
    }
}
