package productform;

import api.ApiCallback;
import ir.torlerix.pasazh.CreateEditProductActivity;

import org.json.JSONObject;

import DataModels.CommissionPriceRange;

/** The shop's commission ranges; the wage row follows the price from then on. */
public class CommissionCallback implements ApiCallback {
    private final CreateEditProductActivity activity;

    public CommissionCallback(CreateEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String result, JSONObject jsonObject) {
        try {
            activity.commissionRanges = CommissionPriceRange.parse(jsonObject.getJSONArray("commission_ranges"));
        } catch (Exception e) {
            return;
        }
        PriceWatcher.update(activity);
    }

    @Override
    public void _RESULT_ERROR(int code, String error) {
    }
}
