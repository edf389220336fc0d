/*
 * Edits a ProductFilter received in the "productFilter" extra, or a new one when that extra is
 * absent. onCreate hides each row the filter disallows and attaches the row listeners and price
 * watchers. It then fills the inputs, switches, group and specifications from the filter before
 * attaching the switch listeners. The price fields write straight into the filter's min_price and
 * max_price, with -1 meaning no bound, and reformat their own text with thousands separators.
 * Choosing a group returns through onActivityResult, which calls loadSpecifications to fetch that
 * group's specifications and build their rows with addSpecificationViews.
 */
package ir.torlerix.pasazh;

import DataModels.City;
import DataModels.Group;
import DataModels.ProductFilter;
import DataModels.Province;
import DataModels.Specification;
import DataModels.SpecificationClearClickListener;

import Views.PasazhEditText;
import Views.PasazhTextView;

import listeners.InTownRowListener;
import listeners.ModeHelpListener;
import listeners.OnPriceRowClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import api.ApiCallback;
import api.ApiRequest;

import base.BaseActivity;

import callbacks.FreeSendSwitchListener;
import callbacks.OfferSwitchListener;
import callbacks.OnCountSwitchChangedListener;
import callbacks.OnPriceSwitchChangedListener;
import callbacks.SpecificationClickListener;

import com.kyleduo.switchbutton.SwitchButton;

import handlers.FilterFinishClickListener;

import listeners.CategoryContinueClickListener;
import listeners.ClearFilterClickListener;
import listeners.DeliveryRowClickListener;
import listeners.LocationSelectedCallback;
import ui.TypeProductClickListener;

import location.ProvinceCitySpinnerBinder;

import org.json.JSONException;
import org.json.JSONObject;

import productapi.GroupSpecificationsRequest;

import utils.ThemeHelper;

public class FilterProductActivity extends BaseActivity
{
    public static final int DEFAULT_FLAG = 0;
    public FilterProductActivity hostActivity;
    public RelativeLayout offerLayout, freeSendLayout, filterLayout, pasazhPickedLayout, pickGroupLayout, hasQuantityLayout;
    public ImageButton finishButton;
    public Spinner provinceSpinner, citySpinner;
    public PasazhTextView clearText, pickGroupText;
    public PasazhEditText minPriceInput, maxPriceInput;
    public SwitchButton offerSwitch, freeSendSwitch, pasazhPickedSwitch, quantitySwitch;
    public ProductFilter productFilter;
    public androidx.appcompat.app.AlertDialog pickerDialog;
    public LinearLayout specificationHolder, priceLayout, shopLocationLayout;
    /**
     * Last parsed field values; -1 until a number is parsed, matching the filter's own -1 for an
     * unset bound.
     */
    public int minPrice = -1;
    public int maxPrice = -1;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 carries the picked group in the "group" extra; only an OK result
        // replaces the group and reloads its specifications.
        if( requestCode == 100)
        {
            if( resultCode == Activity.RESULT_OK )
            {
                // The extra is cast to Group without a check, so the returned data must hold a
                // Group under that key.
                Group group = (Group) data.getSerializableExtra("group");
                productFilter.setGroup(group);
                pickGroupText.setText(productFilter.getGroup().name);
                loadSpecifications(group);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_product);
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

        productFilter = (ProductFilter) getIntent().getSerializableExtra("productFilter");
        // Falling back to a fresh filter lets the rest of onCreate use productFilter without null
        // checks.
        if( productFilter == null )
            productFilter = new ProductFilter();

        provinceSpinner     = findViewById(R.id.sp_ostan);
        citySpinner         = findViewById(R.id.sp_shahr);
        minPriceInput       = findViewById(R.id.etMinPrice);
        maxPriceInput       = findViewById(R.id.etMaxPrice);
        offerSwitch         = findViewById(R.id.sbOffer);
        freeSendSwitch      = findViewById(R.id.sbFreeSend);
        clearText           = findViewById(R.id.tvClear);
        pasazhPickedLayout  = findViewById(R.id.rlPasazhPicked);
        pasazhPickedSwitch  = findViewById(R.id.sbPasazhPicked);
        pickGroupLayout     = findViewById(R.id.rlPickGroup);
        pickGroupText       = findViewById(R.id.tvPickGroup);
        finishButton        = findViewById(R.id.ibFinish);
        offerLayout         = findViewById(R.id.rlOffer);
        freeSendLayout      = findViewById(R.id.rlFreeSend);
        filterLayout        = findViewById(R.id.rlFilter);
        specificationHolder = findViewById(R.id.llSpecificationHolder);
        quantitySwitch      = findViewById(R.id.sbQuantity);
        hasQuantityLayout   = findViewById(R.id.rlHasQuantity);
        priceLayout         = findViewById(R.id.llPrice);
        shopLocationLayout  = findViewById(R.id.llShopLocation);

        // Each optional row is shown or hidden purely from the matching isNotAllowed flag on the
        // filter.
        if( productFilter.isNotAllowedFilterGroup() )
            pickGroupLayout.setVisibility(View.GONE);
        else
            pickGroupLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterGroupSpecifications() )
            specificationHolder.setVisibility(View.GONE);
        else
            specificationHolder.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterPrice() )
            priceLayout.setVisibility(View.GONE);
        else
            priceLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterHasQuantity() )
            hasQuantityLayout.setVisibility(View.GONE);
        else
            hasQuantityLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterHasDiscount() )
            offerLayout.setVisibility(View.GONE);
        else
            offerLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterHasFreeShipping() )
            freeSendLayout.setVisibility(View.GONE);
        else
            freeSendLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterPasazhPicked() )
            pasazhPickedLayout.setVisibility(View.GONE);
        else
            pasazhPickedLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterZone() )
            shopLocationLayout.setVisibility(View.GONE);
        else
            shopLocationLayout.setVisibility(View.VISIBLE);

        if( productFilter.isNotAllowedFilterRemove() )
            clearText.setVisibility(View.GONE);
        else
            clearText.setVisibility(View.VISIBLE);

        offerLayout.setOnClickListener(new CategoryContinueClickListener(this, 7));
        freeSendLayout.setOnClickListener(new OnPriceRowClickListener(this, 7));
        pasazhPickedLayout.setOnClickListener(new InTownRowListener(this,5));
        hasQuantityLayout.setOnClickListener(new DeliveryRowClickListener(this,6));
        filterLayout.setOnClickListener(new ModeHelpListener(this,10));

        finishButton.setOnClickListener(new FilterFinishClickListener(this, 7));
        pickGroupLayout.setOnClickListener(new TypeProductClickListener(this, 7));
        clearText.setOnClickListener(new ClearFilterClickListener(this,5));

        minPriceInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {}

            @Override
            public final void afterTextChanged(Editable s)
            {
                // A non-empty field is parsed without its separators; typing 12345 stores 12345
                // and redisplays "12,345" in a locale that groups with commas.
                if( minPriceInput.length() > 0)
                {
                    String text = minPriceInput.getTextWithoutSeparator();
                    try
                    {
                        minPrice = Integer.parseInt(text);
                    }
                    catch (NumberFormatException e)
                    {
                        // When parsing fails, e.g. for a number past Integer.MAX_VALUE, the last
                        // stored bound is restored. This setText fires the still-attached watcher
                        // again, which reformats the value, while an empty restore clears the
                        // bound to -1.
                        minPriceInput.setText(productFilter.min_price != -1 ? productFilter.min_price + "" : "");
                        return;
                    }
                    // The assignment inside format stores the parsed value in the filter as a side
                    // effect.
                    String price = String.format("%,d", productFilter.min_price = minPrice);
                    // Detaching the watcher around setText stops the reformatted text from
                    // re-entering this method; the cursor then moves to the end.
                    minPriceInput.removeTextChangedListener(this);
                    minPriceInput.setText(price);
                    minPriceInput.setSelection(minPriceInput.length());
                    minPriceInput.addTextChangedListener(this);
                }
                else
                    productFilter.min_price = -1;
            }
        });

        maxPriceInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {}

            @Override
            public final void afterTextChanged(Editable s)
            {
                // Same parsing, restoring and formatting as the minimum field, applied to
                // max_price.
                if( maxPriceInput.length() > 0)
                {
                    String text = maxPriceInput.getTextWithoutSeparator();
                    try
                    {
                        maxPrice = Integer.parseInt(text);
                    }
                    catch (NumberFormatException e)
                    {
                        maxPriceInput.setText(productFilter.max_price != -1 ? productFilter.max_price + "" : "");
                        return;
                    }
                    String price = String.format("%,d", productFilter.max_price = maxPrice);
                    maxPriceInput.removeTextChangedListener(this);
                    maxPriceInput.setText(price);
                    maxPriceInput.setSelection(maxPriceInput.length());
                    maxPriceInput.addTextChangedListener(this);
                }
                else
                    productFilter.max_price = -1;
            }
        });

        // Prefilling happens after the watchers are attached, so a stored 5000 appears as "5,000".
        if( productFilter.min_price != -1 )
            minPriceInput.setText(productFilter.min_price+"");

        if( productFilter.max_price != -1 )
            maxPriceInput.setText(productFilter.max_price+"");

        // Switches are checked before their change listeners are attached further down, so
        // restoring state does not fire those listeners.
        if( productFilter.getHasDiscount() )
            offerSwitch.setChecked(true);

        if( productFilter.getHasFreeShipping() )
            freeSendSwitch.setChecked(true);

        if( productFilter.getPasazhPicked() )
            pasazhPickedSwitch.setChecked(true);

        if( productFilter.getOnlyHasQuantity() )
            quantitySwitch.setChecked(true);

        if( productFilter.getGroup() != null )
        {
            if(productFilter.getGroup().uid == -1 )
                pickGroupText.setText(productFilter.getGroup().name);
            else
                pickGroupText.setText(productFilter.getGroup().name);
            // Specifications already on the filter are reused as they are; otherwise they are
            // fetched for the stored group.
            if( productFilter.specifications != null)
                addSpecificationViews();
            else
                loadSpecifications(productFilter.getGroup());
        }
        // The binder gets the full province and city lists and preselects the uids stored on the
        // filter.
        new ProvinceCitySpinnerBinder(hostActivity, provinceSpinner, citySpinner, Province.getAllProvinces(), City.getAllCities(), productFilter.getProvince().uid, productFilter.getCity().uid,new LocationSelectedCallback(this,6));
        freeSendSwitch.setOnCheckedChangeListener(new FreeSendSwitchListener(this));
        offerSwitch.setOnCheckedChangeListener(new OfferSwitchListener(this));
        pasazhPickedSwitch.setOnCheckedChangeListener(new OnPriceSwitchChangedListener(this, 0));
        quantitySwitch.setOnCheckedChangeListener(new OnCountSwitchChangedListener(this, 0));
    }

    /**
     * Builds one row per specification and appends it to specificationHolder without clearing it;
     * loadSpecifications empties the holder before its reply adds rows.
     */
    public final void addSpecificationViews()
    {
        for ( Specification specification: productFilter.specifications)
        {
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied.
            View view = getLayoutInflater().inflate(R.layout.item_specifiction_fillter, null);
            TextView titleText = view.findViewById(R.id.tvTitleSpecification);
            final PasazhTextView subtitleText = view.findViewById(R.id.tvSelected);
            final ImageView clearButton = view.findViewById(R.id.ivClear);
            final ImageView nextButton = view.findViewById(R.id.ivNext);
            subtitleText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            // A non-empty subtitle shows the subtitle and clear button and hides the next arrow;
            // otherwise the subtitle and clear button stay hidden.
            if( specification.getSubtitleForProductFilter().length() > 0 )
            {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(specification.getSubtitleForProductFilter());
                clearButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
            }
            titleText.setText(specification.name);
            // The row click and the clear button are both handed the same specification and the
            // subtitle, clear and next views.
            view.setOnClickListener(new SpecificationClickListener(this, specification, subtitleText, clearButton, nextButton));
            clearButton.setOnClickListener(new SpecificationClearClickListener(specification, subtitleText, clearButton, nextButton, 1));
            // Rows appear in the same order as the specifications list.
            specificationHolder.addView(view);
        }
    }

    public final void loadSpecifications(Group group)
    {
        // Old rows and the old specification list are dropped before the request, so nothing from
        // the previous group remains while the reply is pending.
        specificationHolder.removeAllViews();
        productFilter.specifications = null;
        ApiRequest apiRequest = new GroupSpecificationsRequest(hostActivity, 1);
        apiRequest.setGroupUid(group.uid);
        // The request sends the group uid and an is_from_picker value of "1".
        apiRequest.addParam("is_from_picker", "1");
        apiRequest.send(new ApiCallback()
        {
            @Override
            public final void _RESULT_ERROR(int code, String message){}
            @Override
            public final void _RESULT_OK(String message, final JSONObject result)
            {
                try
                {
                    // Errors and malformed replies are ignored, which leaves the filter without
                    // specifications.
                    productFilter.specifications = Specification.parse(result.getJSONArray("specifications"));
                    // Rows are built only after the parsed list is stored, since
                    // addSpecificationViews reads productFilter.specifications.
                    addSpecificationViews();
                }
                catch (JSONException e) {}
            }
        });

    }
}
