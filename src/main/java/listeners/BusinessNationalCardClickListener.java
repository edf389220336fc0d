package listeners;

import android.view.View;

import org.json.JSONObject;

import analytics.Analytics;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.DiscountCodeDetailsActivity;
import utils.ToastUtils;

/**
 * Case 6 (DiscountCodeDetailsActivity's delete button): deletes the code; once deleted, tells the
 * open screens (eps_discount_code_deleted) and closes. Case 8 (FinancialInfoActivity's business
 * national card): picks a photo to crop, as the personal card does.
 */
public class BusinessNationalCardClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BusinessNationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                DiscountCodeDetailsActivity activity = (DiscountCodeDetailsActivity) owner;
                ApiRequest request = new ApiRequest(activity);
                request.endpoint = "discount-code/delete";
                request.setId(activity.discountCode.id);
                request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        Analytics.sendBroadcast(activity, "eps_discount_code_deleted");
                        activity.finish();
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        ToastUtils.show(activity, "کد تخفیف حذف نشد");
                    }
                });
                break;
            case 8:
                new NationalCardClickListener(owner, 8).onClick(view);
                break;
        }
    }
}
