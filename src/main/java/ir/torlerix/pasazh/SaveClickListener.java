package ir.torlerix.pasazh;

import android.view.View;

import analytics.Analytics;

import api.ApiCallback;
import api.ApiRequest;
import api.ProductApi;

import org.json.JSONObject;

import util.ToastHelper;

/**
 * The product form's save: once every check passes (images, name, description, group, price,
 * stock and delivery, final price), the product goes to "product/save". Saved, the screen closes
 * and tells the app ("eps_ProductCreated"); a shop at its limit (402) is offered the upgrade.
 */
class SaveClickListener implements View.OnClickListener {
    private final CreateProductActivity activity;

    SaveClickListener(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreateProductActivity a = activity;
        if (!(a.validateImages() && a.validateName() && a.validateDescription() && a.validateGroup()
                && a.validatePrice() && a.validateInventory() && a.validateDiscountPrice())) {
            return;
        }
        ApiRequest request = ProductApi.saveRequest(a);
        request.setShopUid(a.shop == null ? 0 : a.shop.uid);
        request.addParam("name", a.nameInput.getTrimedText());
        request.addParam("description", a.descriptionInput.getTrimedText());
        request.addParam("technical_info", a.technicalInfoInput.getTrimedText());
        request.addParam("link", a.linkInput.getTrimedText());
        request.addParam("images", a.selectedImages);
        request.addParam("group_id", a.selectedGroup.id);
        request.addParam("price", PriceWatcher.number(a.priceInput));
        if (a.discountSwitch.isChecked()) {
            request.addParam("discount_price", a.finalPriceText.getText().toString().replace(",", ""));
        }
        request.addParam("negotiable", a.changeSwitch.isChecked() ? 1 : 0);
        request.addParam("visible", a.displaySwitch.isChecked() ? 1 : 0);
        request.addParam("online_sell", a.onlineSellSwitch.isChecked() ? 1 : 0);
        if (a.onlineSellSwitch.isChecked()) {
            request.addParam("quantity", PriceWatcher.number(a.quantityInput));
            request.addParam("shipping_type", a.selectedErsalStatus);
            request.addParam("fixed_shipping_cost", a.registeredCost);
            request.addParam("post_weight", a.postWeight);
        }
        view.setEnabled(false);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                ToastHelper.showSuccess(a, "محصول ثبت شد");
                Analytics.sendBroadcast(a, "eps_ProductCreated");
                a.finish();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                view.setEnabled(true);
                if (errorCode == 402) {
                    a.showUpgradeDialog();
                } else {
                    ToastHelper.showError(a, "ثبت محصول انجام نشد");
                }
            }
        });
    }
}
