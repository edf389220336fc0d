/*
 * Shows one or more products as swipeable pages in a ViewPager and picks the page list by the
 * integer "mode" extra: one product (0 and 3), a list passed in the intent (1), or a deep copy of
 * a shared static list (2). In every mode the product to open comes from saved state or the
 * intent, and without it the screen closes. While paging, a listener keeps the current product in
 * sync, records visits, tells neighbouring pages they are hidden and, when a filter is present,
 * fetches the next result page near the end of the list. A broadcast refreshes the adapter, and a
 * fullscreen overlay fragment, when set, gets touches first and is closed by Back.
 */
package ir.torlerix.pasazh;

import DataModels.PagerPostRunnable;
import DataModels.Product;
import DataModels.ProductFilter;

import adapters.ProductPagerAdapter;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import api.ApiCallback;

import fragments.MediaFragment;
import fragments.ProductFragment;

import helpers.AppState;
import helpers.CropResultHolder;
import helpers.SharedPrefs;
import utils.SmoothViewPagerScroller;
import utils.ThemeHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import qh.JsonParser;

import api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import overlays.FullscreenFragment;

import pager.BasePagerAdapter;

import repositories.VisitedProductsRepository;

import tasks.PagerTask;

import tracking.ProductTracker;

import common.OnSizeGuideSelectedListener;
import ui.ShowcaseRunnable;

import utils.ToastUtils;

import views.ViewInsets;

public class ProductSwipeActivity
    extends BaseActivity
{
    public static final int DEFAULT_MODE = 0;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public ProductPagerAdapter adapter;
    public ViewPager viewPager;
    public Product product;
    public ProductSwipeActivity activity;
    public ArrayList<Product> products;
    public LinearLayout showcaseLayout;
    public ProductFilter productFilter;
    public CoordinatorLayout coordinatorLayout;
    public int mode;
    public FullscreenFragment fullscreenFragment;
    /**
     * Refreshes the pager when another component broadcasts a dataset change; onCreate registers
     * it and onDestroy unregisters it.
     */
    public BroadcastReceiver datasetChangedReceiver;
    /**
     * Guards loadMoreProducts so only one list request is in flight; set before sending and
     * cleared in both callbacks.
     */
    public boolean isLoading;
    
    public ProductSwipeActivity()
    {
        new ArrayList();
        datasetChangedReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                if (intent.getAction().equals("eps_product_adapter_dataset_changed"))
                {
                    BasePagerAdapter currentAdapter = adapter;
                    if (currentAdapter != null) {
                        currentAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        isLoading = false;
    }
    
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev)
    {
        // Every touch goes to the overlay first and then through normal dispatch, so the overlay
        // can watch gestures without consuming them.
        FullscreenFragment fragment = fullscreenFragment;
        if (fragment != null) {
            fragment.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public final void onBackPressed()
    {
        // While an overlay is open, Back closes it and restores the window instead of leaving the
        // activity.
        if (fullscreenFragment != null) {
            try
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fullscreenFragment);
                transaction.commit();
                // Clears a window flag the overlay relies on and resets the transparent status bar
                // color it had before.
                getWindow().clearFlags(1024);
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDarkTransparent);
            }
            catch (Exception e) {}
            // Cleared even if removal threw, so the next Back press always reaches the default
            // behaviour.
            fullscreenFragment = null;
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_product_swipe);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDarkTransparent);
        Analytics.registerReceiver(activity, datasetChangedReceiver);
        showcaseLayout = ((LinearLayout)findViewById(R.id.llShowCase));
        viewPager = ((ViewPager)findViewById(R.id.container));
        coordinatorLayout = ((CoordinatorLayout)findViewById(R.id.coordinatorLayout));
        showcaseLayout.setVisibility(View.GONE);
        ViewInsets.setInsetsListener(coordinatorLayout, new OnSizeGuideSelectedListener(this, 5));
        // Saved state takes priority over the intent, so a recreated screen reopens the last
        // selected product and not the one first launched.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("product")) {
                product = ((Product)savedInstanceState.getSerializable("product"));
            }
        }
        else if ((getIntent() != null) && (getIntent().hasExtra("product"))) {
            product = ((Product)getIntent().getSerializableExtra("product"));
        } else {
            ToastUtils.show(activity, "محصول یافت نشد.");
            finish();
            return;
        }
        // Defaults to -1 when absent, which matches no case, so no adapter is built.
        mode = getIntent().getIntExtra("mode", -1);
        final boolean isAdminMode = getIntent().getBooleanExtra("is_admin_mode", false);
        int position;
        switch (mode)
        {
        default:
            break;
        // Starts from the single product and grows it through the filter's paged API results.
        case 3: 
            productFilter = ((ProductFilter)getIntent().getSerializableExtra("product_filter"));
            products = new ArrayList();
            products.add(product);
            adapter = new ProductPagerAdapter(getSupportFragmentManager(), products, isAdminMode);
            viewPager.setAdapter(adapter);
            // Posted so it runs after the pager has been laid out with its adapter.
            viewPager.post(new PagerTask(this, 1));
            if (!isAdminMode) {
                VisitedProductsRepository.getInstance(activity).add(product.uid);
            }
            loadMoreProducts();
            break;
        case 2: 
            productFilter = ((ProductFilter)getIntent().getSerializableExtra("product_filter"));
            // Works on a deep copy so removing entries or appending pages does not change the
            // shared static list.
            products = Product.deepCopy(CropResultHolder.products);
            ArrayList<Product> invalidProducts = new ArrayList();
            try
            {
                Iterator<Product> iterator = products.iterator();
                while (iterator.hasNext())
                {
                    Product item = iterator.next();
                    // Entries with uid 0 are collected first and removed afterwards, because
                    // removing inside the iterator loop would throw a concurrent modification
                    // error.
                    if (item.uid == 0) {
                        invalidProducts.add(item);
                    }
                }
                products.removeAll(invalidProducts);
            }
            catch (Exception e) {}
            adapter = new ProductPagerAdapter(getSupportFragmentManager(), products, isAdminMode);
            // Keeps two pages on each side alive, matching the neighbours that onPageSelected
            // notifies.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            position = 0;
            try
            {
                // Finds the opened product by uid; for uids [5, 9, 12] and product uid 9 the loop
                // stops with position 1.
                Iterator<Product> iterator = products.iterator();
                while (iterator.hasNext())
                {
                    Product item = iterator.next();
                    if (product.uid == item.uid) {
                        break;
                    }
                    position++;
                }
            }
            catch (Exception e) {}
            viewPager.setCurrentItem(position);
            if (!isAdminMode) {
                VisitedProductsRepository.getInstance(activity).add(product.uid);
            }
            viewPager.post(new PagerPostRunnable(this, 4));
            break;
        case 1: 
            products = ((ArrayList)getIntent().getSerializableExtra("products"));
            ArrayList<Product> emptyProducts = new ArrayList();
            try
            {
                Iterator<Product> iterator = products.iterator();
                while (iterator.hasNext())
                {
                    Product item = iterator.next();
                    if (item.uid == 0) {
                        emptyProducts.add(item);
                    }
                }
                products.removeAll(emptyProducts);
            }
            catch (Exception e) {}
            adapter = new ProductPagerAdapter(getSupportFragmentManager(), products, isAdminMode);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            if (!isAdminMode) {
                VisitedProductsRepository.getInstance(activity).add(product.uid);
            }
            // Same uid lookup as mode 2; if the uid is missing the count reaches the list size.
            int currentPosition = 0;
            Iterator<Product> positionIterator = products.iterator();
            while (positionIterator.hasNext())
            {
                Product item = positionIterator.next();
                if (product.uid == item.uid) {
                    break;
                }
                currentPosition++;
            }
            viewPager.setCurrentItem(currentPosition);
            break;
        case 0: 
            products = new ArrayList();
            products.add(product);
            adapter = new ProductPagerAdapter(getSupportFragmentManager(), products, isAdminMode);
            viewPager.setAdapter(adapter);
            if (!isAdminMode) {
                VisitedProductsRepository.getInstance(activity).add(product.uid);
            }
            break;
        }
        // The swipe hint is only for list modes where there is more than one page to swipe.
        if ((mode != 0) && (mode != 3))
        {
            // The stored value is only a marker: once written, the hint never shows again.
            String helpShown = SharedPrefs.get(activity, "showcase_product_swipe_help");
            if (helpShown == null)
            {
                SharedPrefs.put(activity, "showcase_product_swipe_help", "showcase_product_swipe_help");
                showcaseLayout.postDelayed(new ShowcaseRunnable(this, 3), 2000L);
            }
        }
        // Swap the pager's internal scroller for one with a linear interpolator
        try
        {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            SmoothViewPagerScroller scroller = new SmoothViewPagerScroller(viewPager.getContext(), new LinearInterpolator());
            scrollerField.set(viewPager, scroller);
        }
        catch (NoSuchFieldException e) {}catch (IllegalArgumentException e) {}catch (IllegalAccessException e) {}
        pageChangeListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @Override
            public final void onPageScrollStateChanged(int state) {}
            
            @Override
            public final void onPageSelected(int position)
            {
                try
                {
                    // Reads from the adapter's list rather than the products field, because
                    // loadMoreProducts appends to the adapter's list.
                    Product selectedProduct = adapter.products.get(position);
                    // Keeping product current lets onSaveInstanceState store the page the user is
                    // actually on.
                    product = selectedProduct;
                    ProductTracker.trackView(activity, selectedProduct);
                    if (!isAdminMode) {
                        VisitedProductsRepository.getInstance(activity).add(selectedProduct.uid);
                    }
                    // Neighbours at distance one and two each have their own try, so a missing
                    // neighbour at either end of the list fails alone and the others still get
                    // onPageHidden.
                    try
                    {
                        ProductFragment fragment = adapter.fragments.get(position + 2);
                        fragment.onPageHidden();
                    }
                    catch (Exception e) {}
                    try
                    {
                        ProductFragment fragment = adapter.fragments.get(position - 2);
                        fragment.onPageHidden();
                    }
                    catch (Exception e) {}
                    try
                    {
                        ProductFragment fragment = adapter.fragments.get(position + 1);
                        fragment.onPageHidden();
                    }
                    catch (Exception e) {}
                    try
                    {
                        ProductFragment fragment = adapter.fragments.get(position - 1);
                        fragment.onPageHidden();
                    }
                    catch (Exception e) {}
                    // Tells the media page shown inside the selected product's own pager that it
                    // is visible again.
                    try
                    {
                        ProductFragment currentFragment = adapter.fragments.get(position);
                        MediaFragment mediaFragment = (MediaFragment)currentFragment.mediaAdapter.getItem(currentFragment.mediaPager.getCurrentItem());
                        mediaFragment.onPageShown();
                    }
                    catch (Exception e) {}
                    // Triggers a fetch on the last three pages: with 10 products, positions 7, 8
                    // and 9 exceed 6.
                    if (position > -4 + adapter.products.size()) {
                        loadMoreProducts();
                    }
                }
                catch (Exception e) {}
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Counts visits to this screen only after something else has created the key; "8" becomes
        // "9", while "9" gives 10 and is not written, so the value stops at 9.
        String showCount = SharedPrefs.get(activity, "discount_code_show_count");
        if (showCount != null)
        {
            int newCount = 1 + Integer.parseInt(showCount);
            if (newCount < 10) {
                SharedPrefs.put(activity, "discount_code_show_count", "" + newCount);
            }
        }
    }
    
    @Override
    public final void onDestroy()
    {
        try
        {
            try
            {
                activity.unregisterReceiver(datasetChangedReceiver);
            }
            catch (Exception e) {}
            if (AppState.getInstance(activity).isFlagSet()) {
                AppState.getInstance(activity).setFlag(true);
            }
        }
        catch (Exception e) {}
        super.onDestroy();
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Only the current product is saved; mode and list are read from the intent again on
        // recreation.
        outState.putSerializable("product", product);
        super.onSaveInstanceState(outState);
    }
    
    public final void loadMoreProducts()
    {
        // Modes 0 and 1 never set a filter, so paging only happens in modes 2 and 3.
        if (isLoading || productFilter == null) {
            return;
        }
        isLoading = true;
        ApiRequest request = new ApiRequest(activity, 2);
        request.endpoint = "product/list";
        // The whole filter, including its current page number, is sent as the JSON body.
        request.setBody(new JsonParser().toJson(productFilter));
        request.send(new ApiCallback()
        {
            @Override
            public final void _RESULT_ERROR(int code, String message)
            {
                // Only the flag is reset, so the same page is requested again on the next trigger.
                isLoading = false;
            }
            
            @Override
            public final void _RESULT_OK(String message, JSONObject response)
            {
                try
                {
                    // Reset before parsing, so a malformed response does not block later requests.
                    isLoading = false;
                    ArrayList<Product> loadedProducts = Product.parse(response.getJSONArray("products"));
                    adapter.products.addAll(loadedProducts);
                    adapter.notifyDataSetChanged();
                    // Advanced only after the products are appended, so a failed parse keeps the
                    // same page for the next try.
                    productFilter.page = (1 + productFilter.page);
                    return;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_product_swiper, menu);
        return true;
    }
}
