package productform;

import api.ApiCallback;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.CreateEditProductActivity;
import utils.ToastUtils;

import org.json.JSONObject;

import DataModels.Product;

/** The edited product arrived: the form is filled; none came: the screen closes. */
public class ProductLoadCallback implements ApiCallback {
    private final CreateEditProductActivity activity;
    private final LoadingDialog loading;

    public ProductLoadCallback(CreateEditProductActivity activity, LoadingDialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void _RESULT_OK(String result, JSONObject jsonObject) {
        loading.dismiss();
        try {
            activity.product = Product.parse(jsonObject.getJSONObject("product"));
            CreateEditProductActivity.populateForm(activity);
        } catch (Exception e) {
            _RESULT_ERROR(-1, e.toString());
        }
    }

    @Override
    public void _RESULT_ERROR(int code, String error) {
        loading.dismiss();
        ToastUtils.show(activity, "محصول یافت نشد");
        activity.finish();
    }
}
