package ir.torlerix.pasazh;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import Views.EditTextFont;

import analytics.Analytics;

import api.ApiCallback;
import api.ApiRequest;
import api.ProductApi;

import model.CategoryFilter;

import org.json.JSONObject;

import util.ToastHelper;

/**
 * The product forms' save (new and edited products): once every check passes (images, name,
 * description, group, price, stock and delivery, final price), the product goes to
 * "product/save". Saved, the screen closes and tells the app ("eps_ProductCreated"); a shop at its
 * limit (402) is offered the upgrade.
 */
class SaveClickListener implements View.OnClickListener {
    private final CreateProductActivity create;
    private final EditProductActivity edit;

    SaveClickListener(CreateProductActivity activity) {
        this.create = activity;
        this.edit = null;
    }

    SaveClickListener(EditProductActivity activity) {
        this.create = null;
        this.edit = activity;
    }

    @Override
    public void onClick(View view) {
        if (create != null) {
            saveNew(view, create);
        } else {
            saveEdited(view, edit);
        }
    }

    private static void saveNew(View view, CreateProductActivity a) {
        if (!(a.validateImages() && a.validateName() && a.validateDescription() && a.validateGroup()
                && a.validatePrice() && a.validateInventory() && a.validateDiscountPrice())) {
            return;
        }
        ApiRequest request = ProductApi.saveRequest(a);
        request.setShopUid(a.shop == null ? 0 : a.shop.uid);
        fill(request, a.nameInput, a.descriptionInput, a.technicalInfoInput, a.linkInput, a.selectedImages, a.selectedGroup,
                a.priceInput, a.discountSwitch, a.finalPriceText, a.changeSwitch, a.displaySwitch, a.onlineSellSwitch);
        if (a.onlineSellSwitch.isChecked()) {
            delivery(request, a.quantityInput, a.selectedErsalStatus, a.registeredCost, a.postWeight);
        }
        send(view, a, request, a::showUpgradeDialog);
    }

    private static void saveEdited(View view, EditProductActivity a) {
        if (!(a.validateImages() && a.validateName() && a.validateDescription() && a.validateGroup()
                && a.validatePrice() && a.validateInventory() && a.validateFinalPrice())) {
            return;
        }
        ApiRequest request = ProductApi.saveRequest(a);
        request.setUid(a.product.uid);
        request.setShopUid(a.shop == null ? 0 : a.shop.uid);
        StringBuilder images = new StringBuilder();
        for (String url : new String[]{a.image1Url, a.image2Url, a.image3Url, a.image4Url, a.image5Url}) {
            if (!url.isEmpty()) {
                images.append(images.length() > 0 ? "," : "").append(url);
            }
        }
        fill(request, a.nameField, a.descriptionField, a.technicalInfoField, a.linkField, images.toString(), a.selectedGroup,
                a.priceField, a.discountSwitch, a.finalPriceLabel, a.changeSwitch, a.displaySwitch, a.onlineSellSwitch);
        if (a.onlineSellSwitch.isChecked()) {
            delivery(request, a.quantityField, a.ersalStatus, a.sabetCost, a.postWeight);
        }
        send(view, a, request, a::showShopTypeDialog);
    }

    private static void fill(ApiRequest request, EditTextFont name, EditTextFont description, EditTextFont technicalInfo,
                             EditTextFont link, String images, CategoryFilter group, EditTextFont price, CompoundButton discount,
                             TextView finalPrice, CompoundButton negotiable, CompoundButton visible, CompoundButton onlineSell) {
        request.addParam("name", name.getTrimedText());
        request.addParam("description", description.getTrimedText());
        request.addParam("technical_info", technicalInfo.getTrimedText());
        request.addParam("link", link.getTrimedText());
        request.addParam("images", images);
        request.addParam("group_id", group.id);
        request.addParam("price", PriceWatcher.number(price));
        if (discount.isChecked()) {
            request.addParam("discount_price", finalPrice.getText().toString().replace(",", ""));
        }
        request.addParam("negotiable", negotiable.isChecked() ? 1 : 0);
        request.addParam("visible", visible.isChecked() ? 1 : 0);
        request.addParam("online_sell", onlineSell.isChecked() ? 1 : 0);
    }

    private static void delivery(ApiRequest request, EditTextFont quantity, int shippingType, int fixedCost, int postWeight) {
        request.addParam("quantity", PriceWatcher.number(quantity));
        request.addParam("shipping_type", shippingType);
        request.addParam("fixed_shipping_cost", fixedCost);
        request.addParam("post_weight", postWeight);
    }

    private static void send(View view, Activity a, ApiRequest request, Runnable upgrade) {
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
                    upgrade.run();
                } else {
                    ToastHelper.showError(a, "ثبت محصول انجام نشد");
                }
            }
        });
    }
}
