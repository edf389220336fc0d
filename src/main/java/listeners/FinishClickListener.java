package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import DataModels.WithdrawalRequest;
import dialogs.DialogUtils;
import helpers.UrlOpener;
import ir.torlerix.pasazh.NotificationSettingActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.WalletActivity;

/**
 * Case 8 (NewGroupPickerActivity's close button, InstaPostsActivity's finish button): closes the
 * screen.
 * Case 7 (FinancialInfoActivity's IBAN help): opens the page on finding the IBAN (config
 * "get-iban-page-url").
 * Case 10 (SettingActivity's notifications row): opens NotificationSettingActivity.
 * Case 11 (WalletActivity's pending withdrawal note): shows the pending request.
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
            case 5:
            case 8:
                ((Activity) owner).finish();
                break;
            case 7:
                UrlOpener.openPage((Activity) owner, "get-iban-page-url");
                break;
            case 10:
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                break;
            case 11:
                WalletActivity wallet = (WalletActivity) owner;
                WithdrawalRequest request = wallet.pendingWithdrawal;
                DialogUtils.showMessage(wallet, wallet.getString(R.string.wallet_pending_withdrawal),
                        wallet.getString(R.string.wallet_pending_withdrawal_text, String.format("%,d", request.amount),
                                request.name, request.bank_name, request.bank_account_number));
                break;
        }
    }
}
