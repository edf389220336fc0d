package ir.torlerix.pasazh;

import DataModels.Product;
import api.ApiCallback;
import org.json.JSONException;
import org.json.JSONObject;
import qh.JsonParser;
import util.ToastHelper;

/**
 * The edited product, loaded ("product"): the form is filled; without it the screen closes.
 */
class ProductLoadListener implements ApiCallback {
    private final EditProductActivity activity;

    ProductLoadListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String result, JSONObject jsonObject) {
        activity.progressDialog.dismiss();
        try {
            activity.product = new JsonParser().parse(jsonObject.getJSONObject("product").toString(), Product.class);
        } catch (JSONException e) {
            _RESULT_ERROR(-1, e.getMessage());
            return;
        }
        activity.shop = activity.product.shop;
        activity.populateFields();
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        activity.progressDialog.dismiss();
        ToastHelper.showError(activity, "اطلاعات محصول دریافت نشد");
        activity.finish();
    }
}
