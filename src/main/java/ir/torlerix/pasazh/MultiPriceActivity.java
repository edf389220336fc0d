/*
 * Edits tiered quantity pricing: a base price plus a list of ProductPrice rows, where each later
 * row gives a price for a higher count and must be priced below the row before it. onCreate
 * restores rows from CropResultHolder.prices, refreshPriceRows rebuilds the holder layout and
 * makes only the last row editable, and validatePrices runs before saving. The last row's text
 * watcher is stored as a tag under the key R.id.etBasePrice on its price field, so
 * detachPriceWatcher can remove it before each rebuild and in onDestroy. Click listeners are built
 * from this activity plus a numeric code (8, 6, 7).
 */
package ir.torlerix.pasazh;

import DataModels.ProductPrice;

import Views.PasazhEditText;
import Views.PasazhTextView;

import common.ListUtils;

import listeners.DeliveryRowClickListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.BaseActivity;

import listeners.InTownRowListener;
import listeners.OnPriceRowClickListener;

import dialogs.DialogUtils;

import java.util.ArrayList;

import listeners.PriceDeleteClickListener;

import helpers.CropResultHolder;
import utils.ThemeHelper;

public class MultiPriceActivity extends BaseActivity {
    
    public MultiPriceActivity activity;
    public MultiPriceActivity context;
    public PasazhEditText basePriceEditText;
    public LinearLayout addPriceLayout;
    public LinearLayout holderLayout;
    public PasazhTextView saveButton;
    public LinearLayout showCaseLayout;
    public ImageView showCaseImage;
    public ImageButton closeButton;
    /**
     * Rows in display order; only the last one is editable and carries a watcher.
     */
    public ArrayList<ProductPrice> prices = new ArrayList<>();
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_price);
        activity = this;
        context = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        // On API 23 and later, dark mode colours the status bar with the background colour and
        // light mode asks for dark status bar icons; older versions just use the primary dark
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        basePriceEditText = findViewById(R.id.etBasePrice);
        addPriceLayout = findViewById(R.id.llAddPrice);
        holderLayout = findViewById(R.id.llHolder);
        saveButton = findViewById(R.id.tvSave);
        showCaseLayout = findViewById(R.id.llShowCase);
        showCaseImage = findViewById(R.id.ivShowCase);
        closeButton = findViewById(R.id.ibClose);
        showCaseLayout.setVisibility(View.GONE);
        Animation animation1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
        // Overrides the animation's own duration, so the save button slides in over one second.
        animation1.setDuration(1000);
        saveButton.startAnimation(animation1);
        basePriceEditText.setupThousandSeparator();
        // The base price is filled in first because the saved-rows check below compares against
        // it.
        if (this.getIntent().hasExtra("base_price")) {
            basePriceEditText.setText(this.getIntent().getStringExtra("base_price"));
        }
        addPriceLayout.setOnClickListener(new InTownRowListener(this, 8));
        saveButton.setOnClickListener(new OnPriceRowClickListener(this, 6));
        ArrayList<ProductPrice> savedPrices = CropResultHolder.prices;
        if (savedPrices != null) {
            boolean refillPrices = true;
            // Saved rows are dropped when the base price is not above the first saved price. For
            // example, a base of 10000 with a first saved price of 12000 leaves prices empty.
            if (savedPrices.size() > 0 && basePriceEditText.getTextAsInt() <= savedPrices.get(0).price) {
                refillPrices = false;
            }
            if (refillPrices) {
                // ArrayList.clone is shallow, so the ProductPrice objects stay shared with
                // CropResultHolder.prices.
                prices = (ArrayList<ProductPrice>) savedPrices.clone();
                for (ProductPrice price : prices) {
                    // Rows without a view yet are initialised against this activity before they
                    // can be added to the layout.
                    if (price.view == null) {
                        price.init(activity);
                    }
                }
            }
            if (prices.size() > 0) {
                refreshPriceRows();
            }
        }
        closeButton.setOnClickListener(new DeliveryRowClickListener(this, 7));
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The rows can be shared through the shallow clone, so their watchers are removed to keep
        // this activity's watcher off rows that another screen reuses.
        holderLayout.removeAllViews();
        for (ProductPrice price : prices) {
            detachPriceWatcher(price);
        }
    }
    
    /**
     * Removes the watcher stored under the R.id.etBasePrice tag key and clears the tag. It does
     * nothing when no watcher is stored, so calling it twice is harmless.
     */
    private void detachPriceWatcher(ProductPrice price) {
        TextWatcher oldWatcher = (TextWatcher) price.etPrice.getTag(R.id.etBasePrice);
        if (oldWatcher != null) {
            price.etPrice.removeTextChangedListener(oldWatcher);
            price.etPrice.setTag(R.id.etBasePrice, null);
        }
    }
    
    /**
     * The base price is locked while any row exists because the first row's upper limit is read
     * from it.
     */
    public final void refreshPriceRows() {
        if (prices.size() == 0) {
            basePriceEditText.setEnabled(true);
        } else {
            basePriceEditText.setEnabled(false);
        }
        holderLayout.removeAllViews();
        for (int i = 0; i < prices.size(); i++) {
            int finalI = i;
            ProductPrice price = prices.get(i);
            // Each delete listener holds the row's current index, so rebuilding after a removal
            // renumbers all of them.
            price.ibDelete.setOnClickListener(new PriceDeleteClickListener(this, finalI));
            detachPriceWatcher(price);
            if (i == prices.size() - 1) {
                int limit, min;
                price.setEnabledViews(true);
                // The first row is bounded by the base price with a minimum count of 1. A later
                // row is bounded by the previous row's price and count. For example, if the
                // previous row is 9000 at count 5, the new price must be below 9000 and the picker
                // starts at 6.
                if (i == 0) {
                    limit = Integer.parseInt(basePriceEditText.getTextWithoutSeparator());
                    min = 1;
                } else {
                    limit = prices.get(i - 1).price;
                    min = prices.get(i - 1).meterNumberPicker.getValue();
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                        int base;
                        // An empty field is ignored, so clearing it neither alerts nor changes
                        // price.price.
                        if (price.etPrice.getTrimmedText().length() == 0) {
                            return;
                        }
                        base = price.etPrice.getTextAsInt();
                        // A price at or above the limit is reset to the limit minus 1000 when the
                        // limit is above 2000, otherwise to the limit minus 100 (5000 becomes
                        // 4000, 1500 becomes 1400). That setText fires this watcher again with a
                        // value below the limit, which is then stored in price.price.
                        if (base >= limit) {
                            DialogUtils.showAlert(context, "توجه", "قیمت برای تعداد نباید از قیمت های قبلی بیشتر یا مساوی آنها باشد.");
                            if (limit > 2000) {
                                price.etPrice.setText((limit - 1000) + "");
                            } else {
                                price.etPrice.setText((limit - 100) + "");
                            }
                        } else {
                            price.price = base;
                        }
                    }
                };
                price.etPrice.addTextChangedListener(watcher);
                // Storing the watcher as a tag is what lets detachPriceWatcher find it later.
                price.etPrice.setTag(R.id.etBasePrice, watcher);
                // The count must be strictly greater than the minimum and at most 999.
                price.meterNumberPicker.setMinValue(min + 1);
                price.meterNumberPicker.setMaxValue(999);
            } else {
                // Earlier rows get a 0–999 range and are frozen with their views disabled.
                price.meterNumberPicker.setMinValue(0);
                price.meterNumberPicker.setMaxValue(999);
                price.setEnabledViews(false);
            }
            // Focus moves through every row in turn, so the last row ends up focused with the
            // cursor at the end of its text.
            price.etPrice.requestFocus();
            price.etPrice.setSelection(price.etPrice.getText().length());
            holderLayout.addView(price.getView());
        }
    }
    
    /**
     * Checks run in order and stop at the first failure with an alert. The base is rounded before
     * any row check, even if a later check fails, and count is written only when every check
     * passes.
     */
    public final boolean validatePrices() {
        if (basePriceEditText.getTrimmedText().length() == 0) {
            DialogUtils.showAlert(context, "توجه", "ابتدا قیمت پایه را وارد نمایید.");
            return false;
        }
        if (basePriceEditText.getTextAsInt() < 500) {
            DialogUtils.showAlert(context, "توجه", "حداقل قیمت ممکن برای قیمت پایه 500 تومان است.");
            return false;
        }
        // Rounds down to a multiple of 100; for example, 12345 becomes 12300.
        basePriceEditText.setText((basePriceEditText.getTextAsInt() / 100) * 100 + "");
        if (prices.size() > 0) {
            // Only the row returned by getFromEnd with offset 1 is checked here.
            ProductPrice price = ListUtils.getFromEnd(prices, 1);
            if (price.etPrice.getTrimmedText().length() == 0) {
                DialogUtils.showAlert(context, "توجه", "ابتدا قیمت را وارد نمایید.");
                return false;
            }
            // 999 is the picker's maximum, so no higher count could follow this row.
            if (price.meterNumberPicker.getValue() == 999) {
                DialogUtils.showAlert(context, "توجه", "حداکثر موجودی ممکن (999) قبلا ثبت شده است.");
                return false;
            }
            if (price.etPrice.getTextAsInt() % 100 > 0) {
                DialogUtils.showAlert(context, "توجه", "قیمت نباید خورده زیر 100 تومان داشته باشد.");
                return false;
            }
            // The product is computed in long so count times price cannot overflow int. It must
            // fall within 500 to 999,999,999; for example, count 2 at price 200 gives 400 and is
            // rejected.
            if ((long) price.meterNumberPicker.getValue() * (long) price.etPrice.getTextAsInt() < 500) {
                DialogUtils.showAlert(context, "توجه", "حاصل ضرب قیمت در تعداد نباید کمتر از 500 تومان باشد.");
                return false;
            }
            if ((long) price.meterNumberPicker.getValue() * (long) price.etPrice.getTextAsInt() > 999999999) {
                DialogUtils.showAlert(context, "توجه", "حاصل ضرب قیمت در تعداد نباید بیشتر از 999,999,999 تومان باشد.");
                return false;
            }
            // 100 is the smallest positive multiple of 100, so a following row, which must be
            // cheaper, would have no such price left.
            if (price.etPrice.getTextAsInt() == 100) {
                DialogUtils.showAlert(context, "توجه", "با توجه به قیمت های ثبت شده امکان افزودن قیمت جدید دیگری وجود ندارد.");
                return false;
            }
            price.count = price.meterNumberPicker.getValue();
        }
        return true;
    }
}
