/*
 * Sets up the cart's address step. It binds the views of activity_cart_address, hides the loader,
 * empty view and pay card, sends an Adjust event and starts a pulsing animation on the header. It
 * then hands the list, empty, loading and pay views to the CartManager from getInstance and calls
 * its load(). The factor screen later asks that same manager for the selected address. Taps on the
 * close button, add-address view, add-address button and pick-address layout go to listener
 * objects that each receive this activity.
 */
package ir.torlerix.pasazh;

import Views.PasazhButton;
import Views.PasazhTextView;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.airbnb.lottie.LottieAnimationView;

import utils.AppUtils;

import managers.CartManager;

import app.ui.listeners.PickAddressClickListener;
import app.ui.listeners.AddAddressClickListener;
import app.ui.listeners.CloseClickListener;
import app.ui.listeners.AddAddressViewClickListener;

public class CartAddressActivity extends AppCompatActivity {
    /**
     * Points at this activity once onCreate has run; it is null before that.
     */
    public Context context;
    public ListView addressListView;
    public RelativeLayout pickAddressLayout;
    public PasazhButton addAddressButton;
    public LottieAnimationView loadingView;
    public PasazhTextView headerText;
    public View addAddressView;
    public View emptyView;
    public ImageButton finishButton;
    public CardView payBottomCard;

    /**
     * Closes the screen by finishing this activity.
     */
    public void onClickClose(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the locale is applied before the
        // layout is inflated.
        AppUtils.setLocale(this, "en");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_address);
        context = this;

        // Light status bar icons where supported, otherwise tint the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            AppUtils.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDark);
        }

        addAddressButton = findViewById(R.id.bfAddAddress);
        pickAddressLayout = findViewById(R.id.rlPickAddress);
        addAddressView = findViewById(R.id.addadress);
        addressListView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.emptyview1);
        headerText = findViewById(R.id.header_address);
        loadingView = findViewById(R.id.preLoader);
        payBottomCard = findViewById(R.id.cvPayBottom);
        finishButton = findViewById(R.id.ibFinish);
        finishButton.setOnClickListener(new CloseClickListener(this));
        // These three views start hidden and are the same objects later passed to CartManager.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        payBottomCard.setVisibility(View.GONE);

        try {
            // Any exception from event tracking is caught, so the rest of the screen setup still
            // runs.
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_ADDRESS_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
        } catch (Exception ex) {
        }

        // Scales from 1.0 to 1.1 about the view's centre (0.5, 0.5 of its own size). Over 400 ms
        // the header grows by 10 percent, then shrinks back.
        Animation an = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
        an.setDuration(400);
        an.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 equals Animation.INFINITE, and with REVERSE each cycle runs
        // 1.0→1.1→1.0 in 800 ms for as long as the view is shown.
        an.setRepeatCount(-1);
        an.setRepeatMode(ScaleAnimation.REVERSE);

        headerText.startAnimation(an);

        CartManager cartManager = CartManager.getInstance(context);
        // The manager's view fields are all set before load() is called, so load() finds them
        // already assigned.
        cartManager.listView = addressListView;
        cartManager.emptyView = emptyView;
        cartManager.loadingView = loadingView;
        cartManager.payBottomCard = payBottomCard;
        cartManager.load();

        addAddressView.setOnClickListener(new AddAddressViewClickListener(this));
        addAddressButton.setOnClickListener(new AddAddressClickListener(this));
        pickAddressLayout.setOnClickListener(new PickAddressClickListener(this));
    }
}
