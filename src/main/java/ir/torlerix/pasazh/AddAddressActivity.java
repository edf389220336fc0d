/*
 * Shows the address list screen. onCreate applies the theme, sets the layout and calls setContent,
 * which styles the status bar, finds the views, and hands the list, empty view, loader and mode to
 * the shared AddressManager before refreshing it. Here the mode extra only changes the title; its
 * other effects depend on the manager.
 */
package ir.torlerix.pasazh;

import DataModels.Address;

import Views.PasazhTextView;

import common.BackButtonClickListener;

import listeners.IntroContinueClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import utils.ThemeHelper;
import utils.PreferenceWriter;

import managers.AddressManager;

import base.BaseActivity;

public class AddAddressActivity extends BaseActivity {
    public AddAddressActivity activity;
    public RecyclerView recyclerView;
    public View emptyView;
    public PasazhTextView addAddressButton;
    public LottieAnimationView preLoader;
    public ImageButton backButton;
    public PasazhTextView titleView;
    /**
     * Stays 0 unless the intent carries a mode extra; the value 2 replaces the page title.
     */
    public int mode;
    public AddressManager addressManager;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        activity = this;
        setContent();
    }

    private void setContent() {
        ThemeHelper.updateConfiguration(this, getResources().getConfiguration());
        // On API 23 and above, the dark theme gets the background color and the light theme gets
        // dark status bar icons. Older versions use the primary dark color, because the
        // light-status-bar flag needs API 23.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity))
                ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.colorBackground);
            else
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.colorPrimaryDark);

        //finding views
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyview1);
        addAddressButton = (PasazhTextView) findViewById(R.id.tvAddAddress);
        preLoader = (LottieAnimationView) findViewById(R.id.preLoader);
        backButton = (ImageButton) findViewById(R.id.ibFinish);
        titleView = (PasazhTextView) findViewById(R.id.tvTitlePage);

        // Without the extra, mode keeps its default of 0; the 1 is only the fallback getIntExtra
        // uses when the key exists but holds no int.
        if (getIntent().hasExtra("mode"))
            mode = getIntent().getIntExtra("mode", 1);

        backButton.setOnClickListener(new BackButtonClickListener(this, 5));
        if (mode == 2) {
            titleView.setText("انتخاب آدرس");
        }

        // The instance comes from getInstance and has this screen's views and mode assigned before
        // refresh, so the refresh works with the current screen's views.
        addressManager = AddressManager.getInstance(activity);
        addressManager.recyclerView = recyclerView;
        addressManager.emptyView = emptyView;
        addressManager.preLoader = preLoader;
        addressManager.mode = mode;
        // Clears the stored selected address and every in-memory isSelected flag, so the list
        // opens with nothing selected; the loop is skipped while addresses is still null.
        PreferenceWriter.putString(addressManager.context, "selectedAddress", "");
        if (addressManager.addresses != null)
            for (Address address : addressManager.addresses)
                address.isSelected = false;
        addressManager.refresh();

        addAddressButton.setOnClickListener(new IntroContinueClickListener(this, 10));
    }
}
