/*
 * Edits a ShopFilter received in the "shopFilter" extra, or a new one when that extra is absent,
 * after the same theme and status bar setup as the product filter screen. It attaches click
 * listeners to the filter row, the finish button and the clear text. It then binds the province
 * and city spinners to the location stored on the filter.
 */
package ir.torlerix.pasazh;

import DataModels.City;
import DataModels.Province;
import DataModels.ShopFilter;

import Views.PasazhTextView;

import callbacks.GroupsCallback;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import base.BaseActivity;

import listeners.ClearShopFilterClickListener;
import listeners.FinishClickListener2;
import ui.ViewRulesClickListener;

import location.ProvinceCitySpinnerBinder;

import utils.ThemeHelper;

public class FilterShopActivity extends BaseActivity
{
    public FilterShopActivity hostActivity;
    public static final int DEFAULT_FLAG = 0;
    public Spinner provinceSpinner, citySpinner;
    public ShopFilter shopFilter;
    public PasazhTextView clearText;
    public ImageButton finishButton;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_shop);
        hostActivity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ThemeHelper.isNightMode(hostActivity))
                ThemeHelper.setStatusBarColor(hostActivity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
            ThemeHelper.setStatusBarColor(hostActivity, getWindow(), R.color.colorPrimaryDark);
        provinceSpinner = findViewById(R.id.sp_ostan);
        citySpinner     = findViewById(R.id.sp_shahr);
        clearText       = findViewById(R.id.tvClear);
        finishButton    = findViewById(R.id.ibFinish);

        RelativeLayout hardwareLayout = findViewById(R.id.rlFilter);
        hardwareLayout.setOnClickListener(new ViewRulesClickListener(this,5));

        finishButton.setOnClickListener(new FinishClickListener2(this,10));

        // Falling back to a fresh ShopFilter keeps the province and city lookups below from
        // running on null.
        shopFilter = (ShopFilter) getIntent().getSerializableExtra("shopFilter");
        if( shopFilter == null )
            shopFilter = new ShopFilter();

        clearText.setOnClickListener(new ClearShopFilterClickListener(this,6));
        // The binder gets every province and city, preselects the filter's stored province and
        // city uids and is given a GroupsCallback as its callback.
        new ProvinceCitySpinnerBinder(hostActivity, provinceSpinner, citySpinner, Province.getAllProvinces(), City.getAllCities(), shopFilter.province.uid, shopFilter.city.uid,new GroupsCallback(this,5));
    }
}
