package listeners;

import android.view.View;

import org.json.JSONObject;

import Views.PasazhEditText;
import api.ApiCallback;
import api.ApiRequest;
import helpers.UrlOpener;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.WalletActivity;
import utils.ToastUtils;

/**
 * Case 2 (WalletActivity's deposit dialog): an amount under the minimum ("min-amount-deposited")
 * is refused with a toast; else the deposit is asked for ("wallet/deposit") and its gateway page
 * ("redirect_url") opens.
 */
public class DepositClickListener implements View.OnClickListener {
    private final Object owner;
    private final PasazhEditText amountInput;
    private final int n;

    public DepositClickListener(Object owner, PasazhEditText amountInput, int n) {
        this.owner = owner;
        this.amountInput = amountInput;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                WalletActivity activity = (WalletActivity) owner;
                int amount = amountInput.length() > 0 ? amountInput.getTextAsInt() : 0;
                if (amount < activity.minDepositAmount) {
                    ToastUtils.show(activity, activity.getString(R.string.wallet_min_deposit, String.format("%,d", activity.minDepositAmount)));
                    return;
                }
                ApiRequest request = new ApiRequest(activity);
                request.endpoint = "wallet/deposit";
                request.addParam("amount", amount);
                request.execute(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        activity.depositDialog.dismiss();
                        if (jsonObject.has("redirect_url"))
                            UrlOpener.open(activity, jsonObject.optString("redirect_url"));
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        ToastUtils.show(activity, activity.getString(R.string.wallet_request_failed));
                    }
                });
                break;
        }
    }
}
