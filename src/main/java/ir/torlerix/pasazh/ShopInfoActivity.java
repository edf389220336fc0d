/*
 * Shows an editable form for a shop, prefilled from the Shop passed as the "shop" intent extra.
 * onCreate applies theme and status bar styling, binds the input, error and progress views, and
 * copies the shop's values into the inputs. It then hands the province and city spinners to
 * ProvinceCitySpinnerBinder with the shop's current province and city uids preselected. Edits to
 * the unique address go to UniqueAddressWatcher, the save button is given a FabClickListener, and
 * the close button and onClickClose both leave the screen.
 */
package ir.torlerix.pasazh;

import DataModels.City;
import DataModels.Province;
import DataModels.Shop;

import Views.PasazhEditText;
import Views.PasazhTextView;

import a.FabClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import d.ProvinceSelectedListener;
import d.UniqueAddressCallback;

import java.util.Timer;

import utils.ThemeHelper;
import utils.TypingTimer;
import utils.UniqueAddressWatcher;

import location.ProvinceCitySpinnerBinder;

import base.BaseActivity;

import dialogs.LoadingDialog;

public class ShopInfoActivity extends BaseActivity {
    /**
     * Self-reference set in onCreate and handed to the theme helpers and the spinner binder.
     */
    public ShopInfoActivity activity;

    /**
     * Public view references, each assigned once by findViewById in onCreate; anything reading
     * them earlier sees null.
     */
    public PasazhEditText nameInput;
    public PasazhEditText descriptionInput;
    public PasazhEditText uniqueAddressInput;
    public Spinner provinceSpinner;
    public Spinner citySpinner;
    public PasazhEditText addressInput;
    public PasazhEditText tellInput;
    public PasazhEditText mobileInput;
    public PasazhTextView saveButton;
    public PasazhTextView nameErrorText;
    public PasazhTextView descriptionErrorText;
    public PasazhTextView uniqueAddressErrorText;
    public PasazhTextView provinceCityErrorText;
    public PasazhTextView addressErrorText;
    public PasazhTextView mobileErrorText;
    public PasazhTextView uniqueAddressText;
    public ProgressBar uniqueAddressProgress;
    public PasazhTextView generalErrorText;
    public LoadingDialog statusHolder;

    public PasazhEditText bioInput;
    public ImageButton closeButton;

    //متغیرهای استفاده موقت
    public Integer pendingValue = 0;
    /**
     * Read from the "shop" extra in onCreate, which dereferences it and its province and city with
     * no null check, so callers must supply all three.
     */
    public Shop shop;
    public City city;
    public Province province;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever theme it sets is in place
        // when the layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        activity = this;

        ThemeHelper.applyConfiguration(this, this.getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). Below that the status bar
        // is coloured with colorPrimaryDark instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // In night mode the bar takes the background colour. Otherwise the light flag switches
            // the status bar icons to dark on the default bar.
            if (ThemeHelper.isNightMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }


        nameInput = findViewById(R.id.etName);
        descriptionInput = findViewById(R.id.etDescription);
        uniqueAddressInput = findViewById(R.id.etUniqueAddress);
        uniqueAddressErrorText = findViewById(R.id.tvErrUniqueAddress);
        saveButton = findViewById(R.id.tvSave);
        nameErrorText = findViewById(R.id.tvErrName);
        descriptionErrorText = findViewById(R.id.tvErrDescription);
        addressErrorText = findViewById(R.id.tvErrAddress);
        mobileErrorText = findViewById(R.id.tvErrMobile);
        generalErrorText = findViewById(R.id.tvErrGeneral);
        provinceCityErrorText = findViewById(R.id.tvErrProvinceCity);
        provinceSpinner = findViewById(R.id.spProvince);
        citySpinner = findViewById(R.id.spCity);
        addressInput = findViewById(R.id.etAddress);
        tellInput = findViewById(R.id.etTell);
        mobileInput = findViewById(R.id.etMobile);
        uniqueAddressProgress = findViewById(R.id.pbUniqueAddress);
        uniqueAddressText = findViewById(R.id.tvUniqueAddress);
        closeButton = findViewById(R.id.ibClose);

        bioInput = findViewById(R.id.etBio);

        // Must come before the setText calls below, which read its fields.
        shop = (Shop) getIntent().getSerializableExtra("shop");


        //animate buttons
        Animation slideInLeftAni = AnimationUtils.loadAnimation(getBaseContext(),R.anim.slide_in_left);
        // Overrides whatever duration the slide_in_left resource defines, so the save button
        // slides in over 1000 ms.
        slideInLeftAni.setDuration(1000);
        saveButton.startAnimation(slideInLeftAni);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The stored unique address is shown twice: in the editable input and in
        // uniqueAddressText.
        nameInput.setText(shop.name);
        descriptionInput.setText(shop.description);
        bioInput.setText(shop.bio);
        uniqueAddressInput.setText(shop.unique_address);
        uniqueAddressText.setText(shop.unique_address);
        addressInput.setText(shop.address);
        tellInput.setText(shop.tell);
        mobileInput.setText(shop.mobile);

        // The binder is not kept in a field. It receives both spinners, the lists from
        // getEntekhabOstan and getEntekhabShahr, and the shop's province and city uids to
        // preselect.
        new ProvinceCitySpinnerBinder(activity,provinceSpinner,citySpinner, Province.getEntekhabOstan(), City.getEntekhabShahr(),shop.province.uid,shop.city.uid,new ProvinceSelectedListener(this, 6));

        // نظارت بر تغییرات آدرس یکتا
        UniqueAddressCallback callback = new UniqueAddressCallback(this, 6);
        Timer timer = TypingTimer.Holder.timer;
        // The watcher is given the live input, the display text, the error text, the progress bar,
        // the shop's stored unique address and the callback created above.
        uniqueAddressInput.addTextChangedListener(new UniqueAddressWatcher(uniqueAddressText, uniqueAddressInput, shop.unique_address, uniqueAddressErrorText, this, callback, uniqueAddressProgress));
        saveButton.setOnClickListener(new FabClickListener(this, 6));

    }

    // تابع اجرا کننده کلیک روی دکمه خروج
    public void onClickClose(View v) {
        // Goes through onBackPressed rather than finish(), unlike the close button, so any
        // override of back handling applies here too.
        onBackPressed();
    }


}
