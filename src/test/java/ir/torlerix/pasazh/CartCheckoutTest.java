package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import DataModels.Address;
import ir.torlerix.pasazh.standin.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Checkout: the address for the order (CartAddressActivity), its factor (CartFactorActivity) and payment (CartPayActivity). */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    static final String BALANCE = "{\"user_full_balance\":90000,\"user_gift_balance\":18000,\"user_settlement_balance\":40000,"
        + "\"user_shop_and_settlement_balance\":60000,\"gift_usage_percent\":10,\"gateways\":["
        + "{\"id\":1,\"key\":\"bank\",\"name\":\"Bank\"},{\"id\":2,\"key\":\"wallet\",\"name\":\"Wallet\",\"is_default\":1}]}";

    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void answers() {
        api.server.answer("/api/v4/cart/get", CartActivityTest.CART);
        api.server.answer("/api/v4/address/list", CartActivityTest.ADDRESSES);
        api.server.answer("/api/v4/wallet/balance", BALANCE);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private CartPayActivity openPay() throws Exception {
        Address address = new Address();
        address.id = 9;
        address.receiver_name = "Reza";
        address.receiver_mobile = "09120000000";
        address.city = "Shiraz";
        CartPayActivity activity = Robolectric.buildActivity(CartPayActivity.class,
            new Intent(app, CartPayActivity.class).putExtra("address", address)).setup().get();
        ApiHost.await(() -> activity.ready && activity.dataLoaded);
        return activity;
    }

    private StandInServer.Request pay(CartPayActivity activity, String answer) throws Exception {
        api.server.answer("/api/v4/cart/pay", answer.isEmpty() ? 500 : 200, answer);
        activity.payLayout.performClick();
        assertEquals(View.VISIBLE, activity.payProgress.getVisibility());
        ApiHost.await(() -> activity.payProgress.getVisibility() == View.GONE);
        return api.server.requests().stream().filter(r -> r.path.endsWith("cart/pay")).reduce((a, b) -> b).get();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle)).getText().toString();
    }

    @Test
    public void picksAnAddressSeesTheFactorAndGoesOnToPay() throws Exception {
        CartAddressActivity addresses = Robolectric.setupActivity(CartAddressActivity.class);
        assertEquals(-1, addresses.headerText.getAnimation().getRepeatCount());
        ApiHost.await(() -> addresses.addressListView.getAdapter() != null);
        assertEquals(2, addresses.addressListView.getAdapter().getCount());
        assertEquals(1, addresses.addressListView.getCheckedItemPosition());
        assertEquals(View.VISIBLE, addresses.payBottomCard.getVisibility());
        addresses.addressListView.setItemChecked(0, true);

        addresses.pickAddressLayout.performClick();
        assertEquals(CartFactorActivity.class.getName(), next().getComponent().getClassName());
        CartFactorActivity factor = Robolectric.setupActivity(CartFactorActivity.class);
        ApiHost.await(() -> factor.factorRecyclerView.getAdapter() != null);
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("cart/get") && r.body.contains("address_id=7")));
        assertEquals(1, factor.factorRecyclerView.getAdapter().getItemCount());
        assertEquals("پرداخت 270,000 تومان", factor.payButtonText.getText().toString());
        assertEquals(View.VISIBLE, factor.payBottomCard.getVisibility());

        factor.onlineSellLayout.performClick();
        Intent pay = next();
        assertEquals(CartPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(7, ((Address) pay.getSerializableExtra("address")).id);
        factor.finishButton.performClick();
        assertTrue(factor.isFinishing());
    }

    @Test
    public void noSavedAddressShowsTheEmptyViewAndAddOpensTheAddresses() throws Exception {
        api.server.answer("/api/v4/address/list", "{\"addresses\":[]}");
        CartAddressActivity activity = Robolectric.setupActivity(CartAddressActivity.class);
        ApiHost.await(() -> activity.addressListView.getAdapter() != null);

        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.payBottomCard.getVisibility());
        activity.addAddressButton.performClick();
        assertEquals(AddAddressActivity.class.getName(), next().getComponent().getClassName());
        activity.addAddressView.performClick();
        assertEquals(AddAddressActivity.class.getName(), next().getComponent().getClassName());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePayPageShowsTheReceiverTheSummaryAndTheGateways() throws Exception {
        CartPayActivity activity = openPay();

        assertEquals("Reza", activity.nameText.getText().toString());
        assertEquals("Shiraz", activity.addressText.getText().toString());
        assertEquals(View.VISIBLE, activity.summaryCard.getVisibility());
        assertEquals(View.VISIBLE, activity.payBottomCard.getVisibility());
        assertEquals("270,000 تومان ", activity.totalWithDiscountText.getText().toString());
        assertEquals(2, activity.gatewaysLayout.getChildCount());
        RadioButton wallet = activity.gatewaysLayout.getChildAt(1).findViewById(R.id.rb);
        assertTrue(wallet.isChecked());
        assertEquals(2, activity.selectedGateway.id);
        assertEquals("  ( 60,000 تومان ) ", activity.gateways.get(1).tvBalance.getText().toString());
    }

    @Test
    public void contentWaitsForTheBalancesAndAFreePostShowsAsFree() throws Exception {
        api.server.answer("/api/v4/wallet/balance", 500, "");
        api.server.answer("/api/v4/cart/get", CartActivityTest.CART.replace("\"post_price\":20000", "\"post_price\":0"));
        CartPayActivity activity = openPayWithoutBalances();

        assertEquals(" رایگان ", activity.postPriceText.getText().toString());
        assertEquals(View.GONE, activity.summaryCard.getVisibility());
        ApiHost.await(() -> activity.preLoader.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.preLoader.getVisibility());
    }

    private CartPayActivity openPayWithoutBalances() throws Exception {
        Address address = new Address();
        address.id = 9;
        CartPayActivity activity = Robolectric.buildActivity(CartPayActivity.class,
            new Intent(app, CartPayActivity.class).putExtra("address", address)).setup().get();
        ApiHost.await(() -> activity.ready && api.server.requests().stream().anyMatch(r -> r.path.endsWith("wallet/balance")));
        return activity;
    }

    @Test
    public void theGiftIsTheSmallerOfTheBalanceAndItsShare() throws Exception {
        CartPayActivity activity = openPay();
        // 10% of 250,000 is 25,000; the balance of 18,000 is smaller.
        assertEquals(18000, activity.giftAmount);
        assertEquals("( 18,000 تومان )", activity.useGiftText.getText().toString());
        activity.giftBalance = 40000;
        activity.updateGiftUsage();
        assertEquals(25000, activity.giftAmount);

        assertFalse(activity.useGiftCheckBox.isChecked());
        activity.useGiftLayout.performClick();
        assertTrue(activity.useGiftCheckBox.isChecked());
    }

    @Test
    public void theDiscountCodeIsSavedDeletedAndSentWithThePayment() throws Exception {
        CartPayActivity activity = openPay();
        activity.discountCodeInput.setText("OFF10");
        activity.saveDiscountCodeText.performClick();
        assertEquals("OFF10", activity.discountCodeText.getText().toString());
        assertEquals(View.VISIBLE, activity.discountCodeLayout.getVisibility());
        activity.useGiftLayout.performClick();

        StandInServer.Request sent = pay(activity, "{\"redirect_url\":\"https://bank.example/pay/1\"}");

        for (String param : new String[]{"gateway_id=2", "address_id=9", "coupon=OFF10", "is_use_gift=1", "auto_pay=1"}) {
            assertTrue(param, sent.body.contains(param));
        }
        assertEquals(Uri.parse("https://bank.example/pay/1"), next().getData());
        activity.deleteDiscountCodeText.performClick();
        assertEquals(View.VISIBLE, activity.setDiscountCodeLayout.getVisibility());
        assertFalse(pay(activity, "{}").body.contains("coupon"));
    }

    @Test
    public void aWalletPaymentSaysHowItWent() throws Exception {
        CartPayActivity activity = openPay();

        pay(activity, "{\"paid_by_wallet\":false}");
        assertEquals("پرداخت ناموفق", dialogTitle());
        Dialog failed = ShadowDialog.getLatestDialog();
        ((ViewGroup) failed.findViewById(R.id.llDialogButtons)).getChildAt(0).performClick();
        assertFalse(failed.isShowing());
        assertFalse(activity.isFinishing());

        pay(activity, "{\"paid_by_wallet\":true}");
        assertEquals("پرداخت موفق", dialogTitle());
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llDialogButtons)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutADefaultGatewayPaySendsNothing() throws Exception {
        api.server.answer("/api/v4/wallet/balance", BALANCE.replace(",\"is_default\":1", ""));
        CartPayActivity activity = openPay();
        assertEquals(2, activity.gatewaysLayout.getChildCount());

        activity.payLayout.performClick();

        assertEquals(0, CartActivityTest.count(api.server, "cart/pay"));
        assertEquals(View.VISIBLE, activity.payContent.getVisibility());
    }

    @Test
    public void aFailedPaymentGivesTheFormBack() throws Exception {
        CartPayActivity activity = openPay();

        pay(activity, "");

        assertEquals(View.VISIBLE, activity.payContent.getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
