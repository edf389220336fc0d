/*
 * Shows the shopping cart. onCreate styles the status bar, binds the views, hides the pay card,
 * progress bar and preloader, attaches click listeners and calls loadCart with no address. Every
 * loadCart call builds a fresh CartManager, hands it the recycler, indicator views and listeners,
 * then calls load. The address comes from an "eps_address_change" broadcast caught by the inner
 * receiver, or else from the user's default address fetched through UserController. The receiver
 * is passed to Analytics.registerReceiver in onResume and unregistered in onDestroy.
 */
package ir.torlerix.pasazh;

import DataModels.Address;
import DataModels.CartFinishListener;
import DataModels.User;

import Views.PasazhTextView;

import helpers.CartUpdateListener;
import listeners.DeliveryRowClickListener;
import helpers.ToggleRowClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import listeners.InTownRowListener;
import listeners.OnPriceRowClickListener;

import analytics.Analytics;

import utils.ContextPreparer;
import utils.ThemeHelper;

import callbacks.UserCallback;

import controllers.UserController;

import managers.ActivitySetup;
import managers.CartManager;

import base.BaseActivity;

public class CartActivity extends BaseActivity {
    public static final int DEFAULT_ADDRESS_ID = 0;
    public RecyclerView cartRecycler;
    public PasazhTextView totalPriceText;
    public LottieAnimationView preLoader;
    public CardView payBottomCard;
    /**
     * Replaced on every loadCart call; the user callback compares against it to drop stale
     * replies.
     */
    public CartManager cartAdapter;
    public CartActivity contextActivity, selfActivity;
    public ImageView trustSignIcon;
    /**
     * Null until an address broadcast arrives, then the last address received, which is null if
     * the broadcast carried none.
     */
    public Address selectedAddress = null;
    public ImageButton finishButton, helpButton;
    public PasazhTextView pageTitle;
    public ImageView connectSupportIcon;
    public LinearLayout buyContinueHolder;
    public ProgressBar payProgress;
    public Integer addressId, paymentId;
    /**
     * Created with the activity, so the same instance is used for every register call and for the
     * unregister.
     */
    public AddressChangeReceiver addressChangeReceiver = new AddressChangeReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        contextActivity = this;
        selfActivity = this;
        ActivitySetup.apply(this);
        ThemeHelper.applyConfiguration(contextActivity, getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices get a
        // solid primary-dark bar instead. On M and up, dark mode colors the bar with the
        // background, while light mode asks for dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(contextActivity)) {
                ThemeHelper.setStatusBarColor(contextActivity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(contextActivity, getWindow(), R.color.colorPrimaryDark);
        }

        cartRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        totalPriceText = (PasazhTextView) findViewById(R.id.tvTotalPrice);
        preLoader = (LottieAnimationView) findViewById(R.id.preLoader);
        payBottomCard = (CardView) findViewById(R.id.cvPayBottom);
        trustSignIcon = (ImageView) findViewById(R.id.ivTrustSign);
        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        helpButton = (ImageButton) findViewById(R.id.ibHelp);
        pageTitle = (PasazhTextView) findViewById(R.id.tvPageTitle);
        connectSupportIcon = (ImageView) findViewById(R.id.ivConnectSupport);
        buyContinueHolder = (LinearLayout) findViewById(R.id.llBuyContinue);
        payProgress = (ProgressBar) findViewById(R.id.pbPay);
        // The pay card, progress bar and preloader start hidden; loadCart later hands the card and
        // preloader to CartManager.
        payProgress.setVisibility(View.GONE);
        payBottomCard.setVisibility(View.GONE);
        pageTitle.setText("سبد خرید");
        preLoader.setVisibility(View.GONE);

        buyContinueHolder.setOnClickListener(new ToggleRowClickListener(this, 4));
        finishButton.setOnClickListener(new OnPriceRowClickListener(this, 5));
        connectSupportIcon.setOnClickListener(new InTownRowListener(this, 3));
        helpButton.setOnClickListener(new DeliveryRowClickListener(this, 4));

        // Passing null makes loadCart fall back to the user's default address.
        loadCart(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch lets teardown finish in that case.
        try {
            contextActivity.unregisterReceiver(addressChangeReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.registerReceiver(contextActivity, addressChangeReceiver);
    }

    /**
     * Can run many times: each call discards the previous CartManager and sets every field on a
     * new one.
     */
    public final void loadCart(Address address) {
        ContextPreparer.prepare(contextActivity);
        cartAdapter = new CartManager(contextActivity);
        cartAdapter.recyclerView = cartRecycler;
        cartAdapter.recyclerView.setLayoutManager(new LinearLayoutManager(cartAdapter.context));
        cartAdapter.showViews = true;
        cartAdapter.payBottomCard = payBottomCard;
        cartAdapter.supportIcon = connectSupportIcon;
        cartAdapter.preLoader = preLoader;
        cartAdapter.trustSignIcon = trustSignIcon;

        // A given address sets both address and addressId at once, before load is called.
        if (null != address) {
            cartAdapter.address = address;
            cartAdapter.addressId = address.id;
        } else {
            // Without a given address, the user's default address is used once loaded
            final CartManager manager = cartAdapter;
            UserController.getUser(contextActivity, new UserCallback() {

                @Override
                public void onInvalidToken() {

                }

                @Override
                public void onUserReceived(User user) {
                    // Guards against a late reply. If loadCart(null) starts and a broadcast then
                    // triggers loadCart(address) before the user arrives, cartAdapter points at
                    // the newer manager, so this reply is ignored and cannot overwrite the chosen
                    // address.
                    if (manager != cartAdapter) {
                        return;
                    }
                    // A user with no default address leaves address and addressId unset on the
                    // manager.
                    if (user.getDefaultAddress() != null) {
                        manager.addressId = user.getDefaultAddress().id;
                        manager.address = user.getDefaultAddress();
                    }
                }
            });
        }
        cartAdapter.listenersEnabled = true;
        cartAdapter.updateListener = new CartUpdateListener(this, 6);
        cartAdapter.finishListener = new CartFinishListener(this, 4);
        cartAdapter.load();
    }

    class AddressChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored.
            if (intent.getAction().equals("eps_address_change")) {
                Address address = null;
                try {
                    // A missing "bundle" extra or a non-Address value throws, and the catch
                    // swallows it, leaving the cart as it was. A bundle without "address" yields
                    // null, so the cart reloads with the default address.
                    address = (Address) intent.getBundleExtra("bundle").getSerializable("address");
                    selectedAddress = address;
                    loadCart(address);
                } catch (Exception ex) {
                }

            }
        }
    }
}
