package ir.torlerix.pasazh;

import static ir.torlerix.pasazh.DiscountCodesAdminTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balances, transactions, deposit and the withdrawal's checks. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule public final ApiHost api = new ApiHost();
    static final String BALANCE = "/api/v4/wallet/balance";

    static String balance(int settlement, boolean pending) {
        return "{\"user_full_balance\":9000,\"user_gift_balance\":250,\"user_shop_and_settlement_balance\":7500,\"user_settlement_balance\":"
            + settlement + (pending ? ",\"withdrawal_request\":{\"amount\":4000,\"name\":\"Sara\",\"bank_name\":\"Melli\",\"bank_account_number\":\"IR12\"}" : "") + "}";
    }

    @Before
    public void minimums() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.config.put("min-amount-deposited", 5000).put("min-amount-withdrawn", 3000);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalancesAndTransactionsAndARechargeOpensTheDepositPrefilled() throws Exception {
        api.server.answer(BALANCE, balance(6000, true));
        api.server.answer("/api/v4/wallet/transactions", "{\"transactions\":[{\"title\":\"sale\",\"amount\":1200,\"created_at\":\"1403/01/02\"}]}");
        api.server.answer("/api/v4/wallet/deposit", "{\"redirect_url\":\"https://pay.shop.example/g/1\"}");
        Intent intent = new Intent().putExtra("recharge", true).putExtra("amount", 2000);
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.depositDialog != null && activity.recyclerView.getAdapter() != null);

        assertEquals("7,500 تومان", activity.balanceText.getText().toString());
        assertEquals("250 تومان", activity.giftBalanceText.getText().toString());
        assertEquals(View.VISIBLE, activity.withdrawalInfoText.getVisibility());
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals("sale", text(activity.recyclerView.getChildAt(0), R.id.tvTitle));
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        // the recharge's amount is prefilled, and under the minimum it is refused
        View dialog = activity.depositDialog.findViewById(R.id.tvDeposit).getRootView();
        assertEquals("2,000", text(dialog, R.id.etPrice));
        dialog.findViewById(R.id.tvDeposit).performClick();
        assertEquals(activity.getString(R.string.wallet_min_deposit, "5,000"), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.etPrice)).setText("12000");
        assertEquals("12,000", text(dialog, R.id.etPrice));
        ((TextView) dialog.findViewById(R.id.etPrice)).setText("123456789012");
        assertEquals("12,000", text(dialog, R.id.etPrice));
        dialog.findViewById(R.id.tvDeposit).performClick();
        ApiHost.await(() -> !activity.depositDialog.isShowing());
        assertTrue(sent(api, "wallet/deposit").get(0).body.contains("amount=12000"));
        assertEquals("https://pay.shop.example/g/1", shadowOf(activity).getNextStartedActivity().getDataString());

        // the pending request's note shows it
        activity.withdrawalInfoText.performClick();
        assertEquals(activity.getString(R.string.wallet_pending_withdrawal),
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle)).getText().toString());
        activity.findViewById(R.id.ibFinish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawalIsCheckedInOrderThenSentWithTheSavedAccount() throws Exception {
        api.server.answer(BALANCE, 500, "{}");
        WalletActivity activity = Robolectric.setupActivity(WalletActivity.class);
        ApiHost.await(() -> activity.progressBar.getVisibility() == View.GONE);
        activity.withdrawalButton.performClick();
        assertEquals("لطفا تا دریافت اطلاعات حساب کمی صبر نمایید", ShadowToast.getTextOfLatestToast());

        api.server.answer(BALANCE, balance(0, false));
        activity.loadBalance();
        ApiHost.await(() -> activity.balanceLoaded);
        activity.withdrawalButton.performClick();
        assertEquals("موجودی شما صفر تومان است", ShadowToast.getTextOfLatestToast());

        api.server.answer(BALANCE, balance(6000, true));
        activity.loadBalance();
        ApiHost.await(() -> activity.pendingWithdrawal != null);
        activity.withdrawalButton.performClick();
        assertEquals("یک درخواست برداشت وجه فعال وجود دارد.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.withdrawalDialog);

        activity.pendingWithdrawal = null;
        PrefsHelper.save(activity, "withdrawal_name", "Sara");
        activity.withdrawalButton.performClick();
        View dialog = activity.withdrawalDialog.findViewById(R.id.tvWithdrawal).getRootView();
        assertEquals("Sara", text(dialog, R.id.etName));
        ((TextView) dialog.findViewById(R.id.etPrice)).setText("2000");
        dialog.findViewById(R.id.tvWithdrawal).performClick();
        assertEquals(activity.getString(R.string.wallet_min_withdrawal, "3,000"), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.etPrice)).setText("7000");
        ((TextView) dialog.findViewById(R.id.etPrice)).setText("123456789012");
        assertEquals("7,000", text(dialog, R.id.etPrice));
        dialog.findViewById(R.id.tvWithdrawal).performClick();
        assertEquals(activity.getString(R.string.wallet_over_balance), ShadowToast.getTextOfLatestToast());

        api.server.answer("/api/v4/wallet/withdrawal", "{}");
        ((TextView) dialog.findViewById(R.id.etBankName)).setText("Melli");
        ((TextView) dialog.findViewById(R.id.etPrice)).setText("4000");
        dialog.findViewById(R.id.tvWithdrawal).performClick();
        ApiHost.await(() -> !activity.withdrawalDialog.isShowing());
        String body = sent(api, "wallet/withdrawal").get(0).body;
        assertTrue(body, body.contains("amount=4000") && body.contains("name=Sara") && body.contains("bank_name=Melli"));
        assertEquals("Melli", PrefsHelper.getString(activity, "withdrawal_bank_name"));
        assertEquals(activity.getString(R.string.wallet_withdrawal_sent), ShadowToast.getTextOfLatestToast());
    }
}
