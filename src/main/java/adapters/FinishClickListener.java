package adapters;

import android.view.View;

import org.json.JSONObject;

import analytics.Analytics;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;
import utils.ToastUtils;

/**
 * Case 6 (DiscountCodeCreateEditActivity's save button): sends the form as a new code of the shop,
 * or as the edited code ("id"); once saved, tells the open screens (eps_discount_code_edited) and
 * closes. An empty limit is sent empty; no group or expiry is left out.
 */
public class FinishClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                save((DiscountCodeCreateEditActivity) owner);
                break;
        }
    }

    private static void save(DiscountCodeCreateEditActivity activity) {
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "discount-code/save";
        request.setShopUid(activity.shop.uid);
        if (activity.discountCode != null) {
            request.setId(activity.discountCode.id);
        }
        request.addParam("title", activity.titleEdit.getTrimmedText());
        request.addParam("key", activity.keyEdit.getTrimmedText());
        request.addParam("percent", activity.percentEdit.getTextWithoutSeparator());
        request.addParam("max", activity.maxEdit.getTextWithoutSeparator());
        request.addParam("min_factor_price", activity.minFactorPriceEdit.getTextWithoutSeparator());
        request.addParam("quantity", activity.quantityEdit.getTextWithoutSeparator());
        request.addParam("per_user_quantity", activity.perUserQuantityEdit.getTextWithoutSeparator());
        if (activity.selectedGroup != null) {
            request.setGroupUid(activity.selectedGroup.uid);
        }
        if (activity.expireAt != null) {
            request.addParam("expire_at", activity.expireAt);
        }
        request.addParam("visibility", activity.visibility);
        request.addParam("status", activity.status);
        activity.saveText.setEnabled(false);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                Analytics.sendBroadcast(activity, "eps_discount_code_edited");
                activity.finish();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                activity.saveText.setEnabled(true);
                ToastUtils.show(activity, "کد تخفیف ذخیره نشد");
            }
        });
    }
}
