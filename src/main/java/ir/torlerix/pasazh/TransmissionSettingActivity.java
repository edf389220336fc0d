/*
 * Edits a shop's delivery settings under two independent rules, each behind its own switch: one
 * holds buy_price and post_price, the other buy_count and post_price. onCreate binds the views,
 * hides both detail layouts, attaches listeners to the switches, the rows, the close button and
 * the save button, then prefills the form from the Shop passed as the "shop" extra. A rule whose
 * setting object is null leaves its switch unchecked and its fields empty.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;

import Views.MeterNumberPicker.MeterNumberPicker;
import Views.PasazhEditText;
import Views.PasazhTextView;

import base.BaseActivity;

import actions.OnCloseClickListener;

import listeners.DeliveryRowClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kyleduo.switchbutton.SwitchButton;

import listeners.OnPriceRowClickListener;
import listeners.InTownRowListener;

import callbacks.OnPriceSwitchChangedListener;
import callbacks.OnCountSwitchChangedListener;

import utils.ThemeHelper;

public class TransmissionSettingActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TransmissionSettingActivity activity;
    public TransmissionSettingActivity selfActivity;
    public Shop shop;
    public SwitchButton priceSwitch, countSwitch;
    public ImageButton closeButton;
    public PasazhEditText priceFactorInput, countInput;
    public PasazhEditText priceInput;
    public LinearLayout priceLayout, countLayout;
    public RelativeLayout priceRow, countRow;
    public PasazhTextView saveButton;
    public MeterNumberPicker durationPicker;
    /**
     * The validity flags start true and priceModeEnabled starts false before any input is checked.
     */
    public boolean priceInputValid = true;
    public boolean priceModeEnabled = false;
    public boolean countInputValid = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transmission_setting);

        activity = this;
        selfActivity = this;
        ThemeHelper.applyConfiguration(TransmissionSettingActivity.this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        priceSwitch = findViewById(R.id.sbPrice);
        countSwitch = findViewById(R.id.sbCount);

        priceLayout = findViewById(R.id.llPrice);
        countLayout = findViewById(R.id.llCount);

        priceFactorInput = findViewById(R.id.etPriceFactor);
        priceInput = findViewById(R.id.etPriceTransmissionPrice);
        durationPicker = findViewById(R.id.mnpTransmissionDuration);
        countInput = findViewById(R.id.etPriceTransmissionCount);

        saveButton = findViewById(R.id.tvSave);
        priceRow = findViewById(R.id.rlPrice);
        countRow = findViewById(R.id.rlCount);

        closeButton = findViewById(R.id.ibClose);

        // Both detail layouts start hidden whatever the loaded settings are.
        priceLayout.setVisibility(View.GONE);
        countLayout.setVisibility(View.GONE);

        // Number input setup covers the three text fields only; the duration is entered through
        // the picker.
        priceFactorInput.setupNumberInput();
        priceInput.setupNumberInput();
        countInput.setupNumberInput();

        closeButton.setOnClickListener(new OnCloseClickListener(activity,
                7));

        // The switch listeners are registered before the prefill below, so checking a switch there
        // goes through the same listener as a user toggle.
        priceSwitch.setOnCheckedChangeListener(new OnPriceSwitchChangedListener(this, 1));

        countSwitch.setOnCheckedChangeListener(new OnCountSwitchChangedListener(this, 1));

        priceRow.setOnClickListener(new OnPriceRowClickListener(this,
                12));

        countRow.setOnClickListener(new InTownRowListener(this, 10));

        // The caller must pass a Shop in the "shop" extra; without it shop is null and the checks
        // below throw.
        shop = (Shop) getIntent().getSerializableExtra("shop");

        if (shop.transmission_setting_by_price != null) {
            priceSwitch.setChecked(true);
            // The numbers are turned into text by concatenating them with an empty string.
            priceFactorInput.setText(shop.transmission_setting_by_price.buy_price + "");
            priceInput.setText(shop.transmission_setting_by_price.post_price + "");
        }

        if (shop.transmission_setting_by_count != null) {
            countSwitch.setChecked(true);
            // The picker takes buy_count directly as its value, while the count input receives the
            // post price.
            durationPicker.setValue(shop.transmission_setting_by_count.buy_count);
            countInput.setText(shop.transmission_setting_by_count.post_price + "");
        }

        saveButton.setOnClickListener(new DeliveryRowClickListener(this,
                10));
    }
}
