package callbacks;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Gateway;
import api.ApiCallback;
import api.ApiRequest;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FinancialInfoActivity;
import ir.torlerix.pasazh.R;
import utils.ToastUtils;

/**
 * FinancialInfoActivity's trust-value payment: the gateways PayDialog(3) answers fill the pay page
 * (populateGateways), and pay asks the shop's payment ("shop/pay-trust-value") through the checked
 * gateway, whose page ("redirect_url") opens.
 */
public class CreateShopPayCallback implements ApiCallback {
    private final FinancialInfoActivity activity;

    public CreateShopPayCallback(FinancialInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        try {
            activity.gateways = Gateway.parse(jsonObject.getJSONArray("gateways"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        FinancialInfoActivity.populateGateways(activity, activity.gatewaysLayout);
        activity.payView.setOnClickListener(v -> pay());
    }

    private void pay() {
        if (activity.defaultGateway == null) {
            ToastUtils.show(activity, activity.getString(R.string.financial_choose_gateway));
            return;
        }
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "shop/pay-trust-value";
        request.setShopUid(activity.shop.uid);
        request.addParam("gateway_id", activity.defaultGateway.id);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                if (jsonObject.has("redirect_url"))
                    UrlOpener.open(activity, jsonObject.optString("redirect_url"));
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastUtils.show(activity, activity.getString(R.string.wallet_request_failed));
            }
        });
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
    }
}
