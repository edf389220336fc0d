package productform;

import android.view.View;

import java.util.ArrayList;

import DataModels.ProductImage;
import analytics.Analytics;
import api.ApiCallback;
import api.ApiRequest;
import api.ProductApi;
import callbacks.UploadCallback;
import helpers.FileUploadTask;
import ir.torlerix.pasazh.CreateEditProductActivity;
import qh.JsonParser;
import utils.ToastUtils;

import org.json.JSONObject;

/**
 * The product form's save: the first empty row (group, delivery, stock) is marked and scrolled
 * to; else the media picked on this device are uploaded ("file/upload") one at a time, then the
 * product goes to "product/save" (with its uid when edited), the app is told ("eps_ProductCreated")
 * and the form closes.
 */
public class ProductSaver {

    public static View firstEmptyRow(CreateEditProductActivity a) {
        if (a.group == null) {
            a.groupErrorText.setError(true);
            return a.pickGroupLayout;
        }
        if (a.inTownStatus == -1 || a.outTownStatus == -1) {
            if (a.inTownStatus == -1) a.inTownDeliveryText.setError(true);
            if (a.outTownStatus == -1) a.outTownDeliveryText.setError(true);
            return a.inTownStatus == -1 ? a.inTownPriceLayout : a.outTownPriceLayout;
        }
        if (a.quantity < 0) {
            a.stockErsalText.setError(true);
            return a.quantityLayout;
        }
        return null;
    }

    public static void save(CreateEditProductActivity a, View button) {
        View empty = firstEmptyRow(a);
        if (empty != null) {
            a.scrollToView(empty);
            return;
        }
        button.setEnabled(false);
        for (ProductImage image : a.productImages) {
            if (image.path != null && image.uploadedName == null) {
                upload(a, button, image);
                return;
            }
        }
        ApiRequest request = ProductApi.saveRequest(a);
        if (a.product != null) request.setUid(a.product.uid);
        if (a.shop != null) request.setShopUid(a.shop.uid);
        boolean built = a.nameBuilderCard.getVisibility() == View.VISIBLE;
        request.addParam("name", built ? a.suggestionNameText.getText().toString().trim() : a.nameInput.getTrimmedText());
        request.addParam("description", a.descriptionInput.getTrimmedText());
        request.addParam("group_id", a.group.uid);
        request.addParam("price", PriceWatcher.number(a.priceInput));
        request.addParam("persent_discount", PriceWatcher.number(a.discountInput));
        request.addParam("quantity", a.quantity);
        if (a.quantityUnit != null) request.addParam("quantity_unit_id", a.quantityUnit.id);
        request.addParam("transmission_in_town_status", a.inTownStatus);
        request.addParam("transmission_in_town_price", a.inTownFixPrice);
        request.addParam("ersal_status", a.outTownStatus);
        request.addParam("hazine_sabet_ersal", a.outTownFixPrice);
        request.addParam("vazn", a.weight);
        request.addParam("transmission_duration", a.transmissionDuration);
        request.addParam("chane_status", a.changeSwitch.isChecked() ? 1 : 0);
        request.addParam("namayesh_status", a.displaySwitch.isChecked() ? 1 : 0);
        request.addParam("gift", a.giftInput.getTrimmedText());
        request.addParam("commodity_id", a.commodityIdInput.getTrimmedText());
        request.addParam("guarantee", a.guaranteeInput.getTrimmedText());
        request.addParam("size_guide_id", a.sizeGuide.id);
        JsonParser json = new JsonParser();
        request.addParam("product_specifications", json.toJson(a.productSpecifications));
        request.addParam("product_prices", json.toJson(a.productPrices));
        ArrayList<String> media = new ArrayList<>();
        for (ProductImage image : a.productImages) {
            media.add(image.path != null ? image.uploadedName : image.url);
        }
        request.addParam("media", json.toJson(media));
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                ToastUtils.show(a, "محصول ثبت شد");
                Analytics.sendBroadcast(a, "eps_ProductCreated");
                a.finish();
            }

            @Override
            public void _RESULT_ERROR(int code, String error) {
                button.setEnabled(true);
                ToastUtils.show(a, "ثبت محصول انجام نشد");
            }
        });
    }

    /** Sends one picked medium; once the server has named it, the save goes on. */
    private static void upload(CreateEditProductActivity a, View button, ProductImage image) {
        new FileUploadTask(image.path, new UploadCallback() {
            @Override
            public void _RESULT_OK(String url, JSONObject output) {
                image.uploadedName = output.optString("file_name", null);
                if (image.uploadedName == null) _RESULT_ERROR(200, output.toString());
                else save(a, button);
            }

            @Override
            public void _RESULT_ERROR(int statusCode, String errorText) {
                button.setEnabled(true);
                ToastUtils.show(a, "ثبت محصول انجام نشد");
            }

            @Override
            public void _ON_PROGRESS(int progress, String bytesWritten) {
            }
        }).execute();
    }
}
