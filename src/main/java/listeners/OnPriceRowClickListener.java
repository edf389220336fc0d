package listeners;

import ir.torlerix.pasazh.ShopActivity;
import ir.torlerix.pasazh.ShopAdminActivity;
import ir.torlerix.pasazh.ProductSpecificationActivity;
import ir.torlerix.pasazh.CreateEditProductActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import helpers.CropResultHolder;

import ir.torlerix.pasazh.MultiPriceActivity;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import dialogs.ConfirmDialog;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SearchProductActivity;
import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.TransmissionSettingActivity;
import network.shop.AddSellerRequest;
import utils.ToastUtils;

/**
 * Case 5 (CartActivity's close button): closes the screen. Case 7 (FilterProductActivity's free
 * shipping row): turns its switch over. Case 9 (SearchProductActivity's delete icon): asks the API
 * to forget the user's searches ("search/history/delete") and, once it has, shows none. Case 6
 * (MultiPriceActivity's save): once the rows are valid, keeps them in CropResultHolder.prices and
 * returns the base price ("base_price").
 * Case 6 on the product form (its specification row): the group's specifications, the product's checked (102).
 * Case 12 (TransmissionSettingActivity's price rule row): turns its switch over.
 * Case 11 (ShopSettingActivity's add seller): asks for the seller's mobile; a mobile of 11 digits
 * starting with 09 is sent (AddSellerRequest) and the sellers reload, another is refused.
 * Case 10 (ShopAdminActivity's general view): the shop's page as buyers see it, ShopActivity.
 */
public class OnPriceRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnPriceRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ShopAdminActivity shopAdmin = (ShopAdminActivity) owner;
                shopAdmin.startActivity(new Intent(shopAdmin, ShopActivity.class).putExtra("shop_uid", shopAdmin.shopUid));
                break;
            case 5:
                ((Activity) owner).finish();
                break;
            case 6:
                if (owner instanceof CreateEditProductActivity) {
                    CreateEditProductActivity form = (CreateEditProductActivity) owner;
                    form.startActivityForResult(new Intent(form, ProductSpecificationActivity.class).putExtra("group", form.group)
                            .putExtra("specifications", form.specifications)
                            .putExtra("selectedProductSpecifications", form.productSpecifications), 102);
                    break;
                }
                MultiPriceActivity prices = (MultiPriceActivity) owner;
                if (prices.validatePrices()) {
                    CropResultHolder.prices = prices.prices;
                    Intent data = new Intent();
                    data.putExtra("base_price", prices.basePriceEditText.getTextAsInt());
                    prices.setResult(Activity.RESULT_OK, data);
                    prices.finish();
                }
                break;
            case 7:
                ((FilterProductActivity) owner).freeSendSwitch.toggle();
                break;
            case 9:
                SearchProductActivity activity = (SearchProductActivity) owner;
                ApiRequest request = new ApiRequest(activity);
                request.endpoint = "search/history/delete";
                request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        activity.histories.clear();
                        activity.refreshHistoryChips(activity.histories, activity.popularHistories);
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                    }
                });
                break;
            case 12:
                ((TransmissionSettingActivity) owner).priceSwitch.toggle();
                break;
            case 11:
                addSeller((ShopSettingActivity) owner);
                break;
        }
    }
    private static void addSeller(ShopSettingActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.title = activity.getString(R.string.shop_setting_add_seller);
        dialog.message = activity.getString(R.string.shop_setting_seller_mobile);
        dialog.addButton(activity.getString(R.string.shop_setting_cancel), dialog::dismiss);
        dialog.addButton(activity.getString(R.string.shop_setting_add), (String mobile) -> {
            mobile = mobile.trim();
            if (mobile.length() != 11 || !mobile.startsWith("09")) {
                ToastUtils.showError(activity, activity.getString(R.string.shop_setting_wrong_mobile));
                return;
            }
            dialog.dismiss();
            AddSellerRequest request = new AddSellerRequest(activity);
            request.addParam("shopUid", activity.shop.uid);
            request.addParam("sellerMobile", mobile);
            request.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                    activity.loadSellers();
                    ToastUtils.showMessage(activity, activity.getString(R.string.shop_setting_seller_added));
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
