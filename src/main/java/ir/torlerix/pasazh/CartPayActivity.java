/*
 * Shows the checkout page for a cart: the receiver's address passed in by the caller, a price
 * summary, an optional gift-credit discount, a discount-code field and a list of payment gateways.
 * onCreate binds the views, starts the cart load and sends a balance request whose success
 * callback fills the gift fields and the gateway rows through updateGiftUsage and setupGateways.
 * The content cards appear only once showContentIfReady sees both dataLoaded and ready true.
 * Checking a gateway's radio button stores it in selectedGateway, which pay() needs before it
 * sends the order with the address, coupon and gift choice. pay() then reacts to a redirect URL or
 * a wallet payment result.
 */
package ir.torlerix.pasazh;

import DataModels.ActionClickListener;
import DataModels.Address;
import DataModels.Gateway;

import Views.PasazhEditText;
import Views.PasazhTextView;

import dialogs.AlertDialog;

import analytics.OrderTracker;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import callbacks.CartChangeListener;

import checkout.PayRequest;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import dialogs.DialogDismissListener;

import java.util.ArrayList;

import handlers.ExitConfirmListener;

import api.ApiCallback;

import org.json.JSONObject;

import services.Cart;
import helpers.PreferenceStore;
import helpers.UrlOpener;

import utils.ThemeHelper;
import helper.TokenHelper;

import payment.PayDialog;

public class CartPayActivity extends BaseActivity {

    public static final int defaultValue = 0;

    /**
     * Both self and context are set to this in onCreate; the lambdas, listeners and API callbacks
     * use them to reach the activity.
     */
    public CartPayActivity self;
    public CartPayActivity context;

    public Address address;
    public String discountCode;

    public Cart cart;

    public RelativeLayout payLayout;

    public ImageButton finishButton;

    public PasazhTextView nameText;
    public PasazhTextView mobileText;
    public PasazhTextView addressText;

    public CardView summaryCard;
    public PasazhTextView totalWithoutDiscountText;
    public PasazhTextView postPriceText;
    public PasazhTextView totalDiscountText;
    public PasazhTextView totalWithDiscountText;

    public CardView useGiftCard;
    public LinearLayout useGiftLayout;
    public CheckBox useGiftCheckBox;
    public PasazhTextView useGiftText;
    public PasazhTextView helpGiftText;

    public LottieAnimationView preLoader;

    public CardView receiverCard;
    public LinearLayout setDiscountCodeLayout;
    public LinearLayout discountCodeLayout;
    public FrameLayout discountCodeLoading;
    public PasazhEditText discountCodeInput;
    public PasazhTextView saveDiscountCodeText;
    public PasazhTextView deleteDiscountCodeText;
    public PasazhTextView discountCodeText;

    public LinearLayout payContent;
    public CardView payBottomCard;

    public LinearLayout gatewaysLayout;

    public ProgressBar payProgress;

    public ArrayList<Gateway> gateways;

    public Gateway selectedGateway;

    public boolean dataLoaded = false;
    public boolean ready = false;
    public boolean pendingFlag = false;

    /**
     * The four balance fields stay at -1 until the balance response arrives; updateGiftUsage
     * treats any value not above zero as no gift, so nothing is computed from them before then.
     */
    public int giftUsagePercent = -1;
    public int giftBalance = -1;
    public int settlementBalance = -1;
    public int shopAndSettlementBalance = -1;
    /**
     * Gift credit for this cart, set by updateGiftUsage to the smaller of the gift balance and the
     * percentage cap; it keeps its previous value (0 at start) when no gift applies.
     */
    public int giftAmount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window and the layout inflated
        // just after pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_pay);

        self = this;
        context = this;

        ThemeHelper.applyConfiguration(self, getResources().getConfiguration());

        // From API 23 the light status-bar flag gives dark icons on a light bar, while night mode
        // paints the bar with the background colour instead; older versions fall back to the dark
        // primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ThemeHelper.isNightMode(context))
                ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
        }
        //Adjust
        try {
            // Any exception from the tracking SDK is swallowed, so an analytics failure cannot
            // stop the page from opening.
            AdjustEvent adjustEvent = new AdjustEvent("PAY_PAGE_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
        }catch(Exception e){
        }
        // get values from previous activity
        if(getIntent().hasExtra("address")) {
            // The caller has to supply address as a serializable extra, because onCreate and pay()
            // both read its fields directly.
            address = (Address) getIntent().getSerializableExtra("address");
        }
        // find views
        payLayout = (RelativeLayout) findViewById(R.id.rlPay);

        nameText = (PasazhTextView) findViewById(R.id.tv_name);
        mobileText = (PasazhTextView) findViewById(R.id.tv_mobile);
        addressText = (PasazhTextView) findViewById(R.id.tv_address);

        totalWithoutDiscountText = (PasazhTextView) findViewById(R.id.tv_total_price_without_discount);
        postPriceText = (PasazhTextView) findViewById(R.id.post_price);
        totalDiscountText = (PasazhTextView) findViewById(R.id.tv_total_discount);
        totalWithDiscountText = (PasazhTextView) findViewById(R.id.tv_total_price_with_discount);

        useGiftLayout = findViewById(R.id.llUseGift);
        useGiftCheckBox = (CheckBox) findViewById(R.id.cbUseGift);
        useGiftCard = (CardView) findViewById(R.id.cvUseGift);
        useGiftText = (PasazhTextView) findViewById(R.id.tvUseGift);
        helpGiftText = (PasazhTextView) findViewById(R.id.tvHelpGift);

        gatewaysLayout = (LinearLayout)findViewById(R.id.llGateways);

        preLoader = (LottieAnimationView) findViewById(R.id.preLoader);

        receiverCard = (CardView) findViewById(R.id.cvReceiver);
        summaryCard = (CardView) findViewById(R.id.cvSummary);

        payProgress = (ProgressBar) findViewById(R.id.pbPay);
        payContent = (LinearLayout) findViewById(R.id.llPayContent);
        payBottomCard = (CardView) findViewById(R.id.cvPayBottom);

        finishButton = (ImageButton) findViewById(R.id.ibFinish);

        setDiscountCodeLayout = (LinearLayout)findViewById(R.id.llSetDiscountCode);
        discountCodeLayout = (LinearLayout)findViewById(R.id.llDiscountCode);
        discountCodeLoading = (FrameLayout) findViewById(R.id.flDiscountCodeLoading);
        discountCodeInput = (PasazhEditText)findViewById(R.id.etDiscountCode);
        saveDiscountCodeText = (PasazhTextView)findViewById(R.id.tvSaveDiscountCode);

        deleteDiscountCodeText = (PasazhTextView)findViewById(R.id.tvDeleteDiscountCode);
        discountCodeText = (PasazhTextView)findViewById(R.id.tvDiscountCode);

        // bind events and set values
        finishButton.setOnClickListener(v -> finish());

        // Every content section starts hidden; the preloader shown below stays up until
        // showContentIfReady reveals the cards.
        preLoader.setVisibility(View.GONE);

        receiverCard.setVisibility(View.GONE);
        summaryCard.setVisibility(View.GONE);
        payProgress.setVisibility(View.GONE);
        payBottomCard.setVisibility(View.GONE);

        discountCodeLoading.setVisibility(View.GONE);
        discountCodeLayout.setVisibility(View.GONE);
        setDiscountCodeLayout.setVisibility(View.VISIBLE);

        // load data
        preLoader.setVisibility(View.VISIBLE);
        // cart list
        TokenHelper.getClientToken(context);
        cart = new Cart(context);
        // cart.addressId is set before load() is called; pay() sends the same id again as
        // address_id.
        cart.addressId = address.id;// send address id
        cart.listener = new CartChangeListener(self, 5);
        cart.load();
        cart.page = 0;

        // When the family name is null only the first name is shown, which keeps a literal "null"
        // out of the text.
        if (address.receiver_family == null) {
            nameText.setText(address.receiver_name);
        } else {
            nameText.setText(address.receiver_name + " " + address.receiver_family);
        }

        mobileText.setText(address.receiver_mobile);
        addressText.setText(address.getFullAddress());

        // The gift help text is read from the stored preference keyed gift-usage-limit-message.
        helpGiftText.setText(PreferenceStore.getInstance(context).getString("gift-usage-limit-message"));
        //////////////////////////
        // use gift
        //////////////////////////
        useGiftLayout.setOnClickListener(view -> useGiftCheckBox.setChecked(!useGiftCheckBox.isChecked()));
        // Tapping the row toggles the checkbox, and every change of its state, whether from a tap
        // or from setChecked, refreshes the price summary and recomputes the gift amount.
        useGiftCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            // update view
            updateSummary();
            updateGiftUsage();

        });

        // gateways
        gatewaysLayout.removeAllViews();
        // One request returns both the user's balances and the list of gateways; its success
        // callback fills every field that the gift card and the gateway rows depend on.
        PayDialog balanceRequest = new PayDialog(context, 3);
        balanceRequest.prepare();
        balanceRequest.send(new ApiCallback() {
                    @Override
                    public void _RESULT_ERROR(int error_code, String error_message) {
                        // On failure the preloader is hidden and the server message is shown, but
                        // dataLoaded stays false, so the cards are not revealed on this path.
                        preLoader.setVisibility(View.GONE);
                        Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void _RESULT_OK(String message, JSONObject model) {
                        try {

                            // read but not used; a missing value skips the rest
                            model.getInt("user_full_balance");
                            giftBalance = model.getInt("user_gift_balance");
                            settlementBalance = model.getInt("user_settlement_balance");
                            shopAndSettlementBalance =  model.getInt("user_shop_and_settlement_balance");
                            giftUsagePercent = model.getInt("gift_usage_percent");
                            // dataLoaded is set before the gateways are parsed, so the content can
                            // appear even if parsing the gateway array throws afterwards; that
                            // exception is swallowed and gatewaysLayout stays empty.
                            dataLoaded = true;
                            showContentIfReady();

                            updateGiftUsage();

                            // gateways must be assigned before setupGateways runs, since
                            // setupGateways iterates activity.gateways.
                            gateways = Gateway.parse(model.getJSONArray("gateways"));
                            setupGateways(CartPayActivity.this);

                        } catch (Exception e) {
                        }
                    }
                });

        //////////////////////////
        // discount code
        //////////////////////////
        // save
        saveDiscountCodeText.setOnClickListener(new ActionClickListener(this, 4));

        // delete
        deleteDiscountCodeText.setOnClickListener(v -> {
            // Clearing discountCode means pay() sends no coupon, and the layout swaps back to the
            // input row.
            discountCode = null;
            discountCodeText.setText("");
            setDiscountCodeLayout.setVisibility(View.VISIBLE);
            discountCodeLayout.setVisibility(View.GONE);
        });
        payLayout.setOnClickListener(v -> pay());
    }

    /**
     * Builds the gateway rows in two passes. The first pass gets each view from getPayPageView,
     * hooks its radio button so that checking it stores that gateway in selectedGateway, and adds
     * the view to gatewaysLayout. The second pass marks the defaults and fills in the wallet
     * balance. If several gateways are checked in turn, selectedGateway ends as the last one
     * checked.
     */
    public static void setupGateways(CartPayActivity activity) {

        for (Gateway gateway: activity.gateways){
            View gatewayView = gateway.getPayPageView(activity.context);
            RadioButton gatewayRb = gatewayView.findViewById(R.id.rb);
            // set click event to every gateway view
            gatewayRb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked)
                    activity.selectedGateway = gateway;
            });

            // add view to linearlayout
            activity.gatewaysLayout.addView(gatewayView);
        }

        // check the default gateway and show the wallet balance
        for (Gateway gateway: activity.gateways){

            // Every gateway flagged is_default == 1 is checked here, after all the rows and
            // listeners exist. The wallet row shows shopAndSettlementBalance with locale grouping;
            // for example, 1234567 becomes "1,234,567" under an English locale.
            if(gateway.is_default == 1)
                gateway.check();
            // has balance
            if(gateway.key.equals("wallet"))
                gateway.tvBalance.setText("  ( "+String.format("%,d", activity.shopAndSettlementBalance)+" تومان ) ");

        }

    }

    /**
     * Shows the gift card only when both the usage percent and the gift balance are positive, and
     * caps the gift at that percent of cart.itemsPrice. Example: itemsPrice 200,000 at 10 percent
     * gives a cap of 20,000; a balance of 15,000 is below it, so 15,000 is shown and stored in
     * giftAmount. Integer division drops fractions, so 10 percent of 19,999 gives 1,999. The card
     * is never hidden again here, and nothing changes when either value is zero or still -1.
     */
    public final void updateGiftUsage() {

        if(giftUsagePercent> 0 && giftBalance > 0) {

            useGiftCard.setVisibility(View.VISIBLE);

            int limitedGift = (cart.itemsPrice * giftUsagePercent)/100;
            if(giftBalance >= limitedGift) {

                useGiftText.setText("( "+String.format("%,d", limitedGift)+" تومان )");
                giftAmount = limitedGift;

            } else {

                useGiftText.setText("( "+String.format("%,d", giftBalance)+" تومان )");
                giftAmount = giftBalance;

            }

        }

    }

    /**
     * Writes the cart's totals into the summary texts with thousands grouping and the currency
     * label. A postPrice of zero or less is shown as the word for free instead of an amount. The
     * values come straight from cart, so they reflect whatever the cart holds at the time of the
     * call.
     */
    public final void updateSummary() {

        totalWithoutDiscountText.setText(String.format("%,d", cart.totalPriceWithoutDiscount) + " تومان ");
        if(cart.postPrice > 0)
            postPriceText.setText(String.format("%,d", cart.postPrice ) + " تومان ");
        else
            postPriceText.setText(" رایگان ");

        totalDiscountText.setText(String.format("%,d", cart.totalDiscount) + " تومان ");
        totalWithDiscountText.setText(String.format("%,d", cart.getTotalPriceWithDiscount()) + " تومان ");

    }

    /**
     * Nothing is sent while selectedGateway is unset. The
     * content is hidden while the request is in flight, and both callbacks restore it.
     */
    public final void pay() {
        if (selectedGateway == null) return;
        payContent.setVisibility(View.GONE);
        payProgress.setVisibility(View.VISIBLE);

        PayRequest p = new PayRequest(context, 0);
        p.setGatewayId(selectedGateway.id);
        // address_id goes as a string. is_use_gift sends 1 or 0 from the checkbox state at the
        // moment of paying, and auto_pay is always 1.
        p.addParam("address_id", "" + address.id);

        if (discountCode != null) p.setCouponCode(discountCode);
        p.addParam("is_use_gift", "" + (useGiftCheckBox.isChecked() ? 1 : 0));
        p.addParam("auto_pay", "1");

        p.setToken(TokenHelper.getClientToken(context));
        p.send(new ApiCallback() {
                    @Override
                    public void _RESULT_ERROR(int error_code, String error_message) {

                        // On error the content comes back, but no message is shown, unlike the
                        // error path of the balance request.
                        payContent.setVisibility(View.VISIBLE);
                        payProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void _RESULT_OK(String message, JSONObject model) {
                        try {
                            // The content is restored before any field is read, so a parse
                            // exception below still leaves the page usable.
                            payContent.setVisibility(View.VISIBLE);
                            payProgress.setVisibility(View.GONE);

                            // A redirect_url is passed to UrlOpener and tracked as an order, using
                            // the total item price and the item count.
                            if (model.has("redirect_url")) {
                                String url = model.getString("redirect_url");
                                UrlOpener.open(context, url);

                                // order event
                                OrderTracker.trackOrder(context, cart.itemsPrice, cart.items.size());
                            }
                            // The wallet analytics events are logged whenever paid_by_wallet is
                            // present, whether it is true or false; only the dialog depends on its
                            // value. If the response carries both keys, this branch and the
                            // redirect branch both run.
                            if(model.has("paid_by_wallet")) {

                                /////////////////////////////////////////////////////////
                                // firebase event
                                /////////////////////////////////////////////////////////
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                                mFirebaseAnalytics.logEvent("pay_from_wallet_for_buy_performed", null);

                                Adjust.trackEvent(new AdjustEvent("WALLET_PAY_EVENT_TOKEN"));

                                if(model.getBoolean("paid_by_wallet")) {

                                    // The success dialog cannot be cancelled, so the user can
                                    // leave it only through its confirm button, whose listener is
                                    // given this activity.
                                    AlertDialog paymentSuccessAlert = new AlertDialog(context);
                                    paymentSuccessAlert.title = "پرداخت موفق";
                                    paymentSuccessAlert.setCancelable(false);
                                    paymentSuccessAlert.content = "خرید شما با موفقیت انجام شد. جهت پیگیری خرید به پروفایل خود مراجعه نمایید.";
                                    ExitConfirmListener confirmListener = new ExitConfirmListener(CartPayActivity.this, paymentSuccessAlert, 2);
                                    paymentSuccessAlert.confirmText = "پیگیری خرید";
                                    paymentSuccessAlert.confirmListener = confirmListener;
                                    paymentSuccessAlert.show();

                                } else {

                                    // Unlike the success dialog, this one stays cancellable, and
                                    // its confirm listener receives only the dialog, not the
                                    // activity.
                                    AlertDialog paymentSuccessAlert = new AlertDialog(context);
                                    paymentSuccessAlert.title = "پرداخت ناموفق";
                                    paymentSuccessAlert.content = "پرداخت شمام موفقیت آمیز نبود. لطفا مجددا تلاش نمایید و در صورت ادامه مشکل با پشتیبانی بازارچه تماس بگیرید.";
                                    DialogDismissListener dismissListener = new DialogDismissListener(paymentSuccessAlert, 1);
                                    paymentSuccessAlert.confirmText = "ادامه";
                                    paymentSuccessAlert.confirmListener = dismissListener;
                                    paymentSuccessAlert.show();

                                }

                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Reveals the cards only when both dataLoaded, which the balance response sets, and ready are
     * true. Whichever flag becomes true last must be followed by a call here, or the preloader
     * stays up.
     */
    public final void showContentIfReady() {
        if(dataLoaded && ready) {

            preLoader.setVisibility(View.GONE);
            summaryCard.setVisibility(View.VISIBLE);
            receiverCard.setVisibility(View.VISIBLE);
            payBottomCard.setVisibility(View.VISIBLE);

        }
    }

}
