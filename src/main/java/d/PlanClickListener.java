package d;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.PlistPlan;
import api.ApiCallback;
import api.ApiRequest;
import dialogs.DialogUtils;
import helpers.UrlOpener;
import ir.torlerix.pasazh.plist.BuyPlistPlanActivity;
import ui.PlistPlansAdapter;
import v0.BuyPlistPlanRequest;

/**
 * A plan row's action. Case 6 (BuyPlistPlanActivity): buys the plan for the shop; the answer's
 * gateway page opens outside the app.
 */
public class PlanClickListener implements PlistPlansAdapter.OnPlanClickListener {
    private final Object owner;
    private final int n;

    public PlanClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onPlanClick(PlistPlan plan) {
        switch (n) {
            case 6:
                BuyPlistPlanActivity activity = (BuyPlistPlanActivity) owner;
                BuyPlistPlanRequest request = new BuyPlistPlanRequest(activity, 1);
                request.setPlistId(activity.plist.id);
                request.setShopId(activity.shop.uid);
                request.addParam("plan_id", plan.id);
                pay(activity, request);
                break;
        }
    }

    /** Sends a payment request and opens the gateway page it answers ("redirect_url"). */
    public static void pay(Context context, ApiRequest request) {
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                try {
                    UrlOpener.open(context, data.getString("redirect_url"));
                } catch (JSONException e) {
                    DialogUtils.showError(context, "خطا", message);
                }
            }

            @Override
            public void _RESULT_ERROR(int status, String message) {
                DialogUtils.showError(context, "خطا", message);
            }
        });
    }
}
