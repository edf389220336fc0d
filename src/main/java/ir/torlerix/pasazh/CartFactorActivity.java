/*
 * Sets up the cart's invoice step. It binds the views of activity_cart_factor, hides the pay card,
 * sends an Adjust event and pulses the header. It builds a CartFactorManager around the recycler
 * view, pay card and loader, gives it the address id currently selected on the CartManager
 * returned by getInstance, and then calls load(). The address screen must therefore have left a
 * selected address on that manager before this activity opens. Online-sell and finish taps go to
 * listener objects that receive this activity.
 */
package ir.torlerix.pasazh;

import Views.PasazhTextView;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.airbnb.lottie.LottieAnimationView;

import utils.AppUtils;
import utils.ContextUtils;

import managers.CartManager;
import managers.CartFactorManager;

import app.ui.listeners.OnlineSellClickListener;
import app.ui.listeners.FactorActionListener;
import app.ui.listeners.FactorFinishClickListener;

public class CartFactorActivity extends AppCompatActivity {
    public Context context;

    public CartFactorManager factorPresenter;
    public RecyclerView factorRecyclerView;
    public RelativeLayout onlineSellLayout;
    public PasazhTextView payButtonText;
    public PasazhTextView headerText;
    public ImageButton finishButton;
    public CardView payBottomCard;
    public LottieAnimationView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the layout is inflated, so the locale is in place for setContentView.
        AppUtils.setLocale(this, "en");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_factor);
        context = this;

        // Light status bar icons where supported, otherwise tint the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            AppUtils.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDark);
        }

        // Tracking failures are caught so the screen still builds.
        try {
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_FACTOR_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
        } catch (Exception ex) {
        }

        factorRecyclerView = findViewById(R.id.recyclerView);
        payButtonText = findViewById(R.id.tvTextPayButton);
        headerText = findViewById(R.id.header_factor);
        onlineSellLayout = findViewById(R.id.fl_online_sell);
        finishButton = findViewById(R.id.ibFinish);
        payBottomCard = findViewById(R.id.cvPayBottom);
        loadingView = findViewById(R.id.preLoader);

        // The pay card starts hidden and is handed to the manager below.
        payBottomCard.setVisibility(View.GONE);

        // Pulses the header from 1.0 to 1.1 scale about its centre, 400 ms each way, repeating
        // forever in reverse.
        Animation an = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, (float) 0.5);
        an.setDuration(400);
        an.setInterpolator(new LinearInterpolator());
        an.setRepeatCount(-1);
        an.setRepeatMode(ScaleAnimation.REVERSE);

        headerText.startAnimation(an);

        onlineSellLayout.setOnClickListener(new OnlineSellClickListener(this));
        finishButton.setOnClickListener(new FactorFinishClickListener(this));

        factorPresenter = new CartFactorManager(context, ContextUtils.get(context));
        factorPresenter.setRecyclerView(factorRecyclerView);
        factorPresenter.payBottomCard = payBottomCard;
        factorPresenter.loadingView = loadingView;
        // Requires a selected address, because a null from getSelectedAddress() makes the .id
        // access throw a NullPointerException inside onCreate.
        factorPresenter.addressId = CartManager.getInstance(context).getSelectedAddress().id;
        factorPresenter.actionListener = new FactorActionListener(this);
        // Called last, so the recycler view, pay card, loader, address id and action listener are
        // all set when load() runs.
        factorPresenter.load();
    }
}
