package targets;

import android.view.View;

import org.json.JSONObject;

import Views.PasazhEditText;
import api.ApiCallback;
import api.ApiRequest;
import helper.PrefsHelper;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.WalletActivity;
import utils.ToastUtils;

/**
 * WalletActivity's withdrawal dialog: an amount under the minimum ("min-amount-withdrawn") or over
 * the settlement balance is refused with a toast; else the account details are kept for the next
 * time (withdrawal_* preferences), the withdrawal is asked for ("wallet/withdrawal") and the
 * balances load again.
 */
public class WithdrawClickListener implements View.OnClickListener {
    private final WalletActivity activity;
    private final PasazhEditText amountInput, nameInput, nationalCodeInput, bankNameInput, bankAccountInput;

    public WithdrawClickListener(WalletActivity activity, PasazhEditText amountInput, PasazhEditText nameInput,
                                 PasazhEditText nationalCodeInput, PasazhEditText bankNameInput, PasazhEditText bankAccountInput) {
        this.activity = activity;
        this.amountInput = amountInput;
        this.nameInput = nameInput;
        this.nationalCodeInput = nationalCodeInput;
        this.bankNameInput = bankNameInput;
        this.bankAccountInput = bankAccountInput;
    }

    @Override
    public void onClick(View view) {
        int amount = amountInput.length() > 0 ? amountInput.getTextAsInt() : 0;
        if (amount < activity.minWithdrawalAmount) {
            ToastUtils.show(activity, activity.getString(R.string.wallet_min_withdrawal, String.format("%,d", activity.minWithdrawalAmount)));
            return;
        }
        if (amount > activity.settlementBalance) {
            ToastUtils.show(activity, activity.getString(R.string.wallet_over_balance));
            return;
        }
        PrefsHelper.save(activity, "withdrawal_name", nameInput.getTrimmedText());
        PrefsHelper.save(activity, "withdrawal_bank_name", bankNameInput.getTrimmedText());
        PrefsHelper.save(activity, "withdrawal_bank_number", bankAccountInput.getTrimmedText());
        PrefsHelper.save(activity, "withdrawal_national_code", nationalCodeInput.getTrimmedText());
        ApiRequest request = new ApiRequest(activity);
        request.endpoint = "wallet/withdrawal";
        request.addParam("amount", amount);
        request.addParam("name", nameInput.getTrimmedText());
        request.addParam("bank_name", bankNameInput.getTrimmedText());
        request.addParam("bank_account_number", bankAccountInput.getTrimmedText());
        request.addParam("national_code", nationalCodeInput.getTrimmedText());
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                activity.withdrawalDialog.dismiss();
                ToastUtils.show(activity, activity.getString(R.string.wallet_withdrawal_sent));
                activity.loadBalance();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                ToastUtils.show(activity, activity.getString(R.string.wallet_request_failed));
            }
        });
    }
}
