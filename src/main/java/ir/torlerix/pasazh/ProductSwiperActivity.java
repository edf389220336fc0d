/*
 * Shows products in a swipeable pager and picks the starting product from the saved state or the
 * launching intent. The intent's mode chooses the pager's contents: 0 shows that one product, 1
 * shows a list passed in the intent, and 2 fetches one page of a filtered "product/list" query. In
 * mode 2, the page-change listener fetches the neighbouring result pages as the user nears either
 * end, and loadedPages stops a page from being requested twice. A broadcast receiver refreshes the
 * adapter while the activity lives, and the selected product is saved so a recreated activity
 * reopens on it.
 */
package ir.torlerix.pasazh;

import DataModels.Product;
import DataModels.ProductFilter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import adapters.ProductPagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;

import api.ApiCallback;
import api.ApiRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import ui.callback.product.ProductsLoadCallback;

import utils.AppUtils;
import utils.SmoothViewPagerScroller;

public class ProductSwiperActivity extends AppCompatActivity
{
    public Context context;
    public ImageView showCaseImage;
    public LinearLayout showCaseLayout;
    public ViewPager viewPager;
    public ArrayList<Product> products;
    public ProductPagerAdapter pagerAdapter;
    public Product product;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public ProductFilter productFilter;
    /**
     * Result page numbers already requested or received; a page is added before its request is
     * sent, so a second swipe cannot request it again while the first is still pending.
     */
    public ArrayList<Integer> loadedPages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_swiper);
        context = this;
        AppUtils.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDarkTransparent);
        // Registered before the early finish below, so onDestroy's unregister has a matching
        // registration even when no product was found.
        AppUtils.registerReceiver(context, datasetChangedReceiver);
        showCaseLayout = (LinearLayout) findViewById(R.id.llShowCase);
        showCaseImage = (ImageView) findViewById(R.id.ivShowCase);
        viewPager = (ViewPager) findViewById(R.id.container);
        showCaseLayout.setVisibility(ImageView.GONE);
        // The preference is written before the delayed display, so the swipe hint appears only on
        // the first launch; tapping the overlay hides it.
        if(AppUtils.getPreference(context, "showcase_product_swipe_help") == null){
            AppUtils.setPreference(context, "showcase_product_swipe_help", "showcase_product_swipe_help");
            showCaseLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCaseLayout.setVisibility(ImageView.VISIBLE);
                    showCaseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCaseLayout.setVisibility(ImageView.GONE);
                        }
                    });
                    Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.left_right_move);
                    showCaseImage.startAnimation(slideIn);
                }
            }, 2000);
        }

        // On recreation the product comes from onSaveInstanceState, which holds the last selected
        // page rather than the one the activity was launched with.
        if (savedInstanceState != null) { // Restore value of members from saved state
            if (savedInstanceState.containsKey("product")) {
                product = (Product) savedInstanceState.getSerializable("product");
            }
        } else {
            if (getIntent() != null && getIntent().hasExtra("product")) {
                product = (Product) getIntent().getSerializableExtra("product");
            } else {
                AppUtils.showMessage(context, "محصول یافت نشد.");
                finish();
                return;
            }
        }

        // Mode and admin flag are always read from the intent, including after a restore.
        boolean isAdminMode = getIntent().getBooleanExtra("is_admin_mode", false);
        int mode = getIntent().getIntExtra("mode", -1);

        if (mode == 0) {
            products = new ArrayList<>();
            products.add(product);
            pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), products, product, isAdminMode);
            viewPager.setAdapter(pagerAdapter);
        } else if (mode == 1) {
            products = (ArrayList<Product>) getIntent().getSerializableExtra("products");
            pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), products, product, isAdminMode);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            // Finds the index of the launching product by uid. For example, with products [A, B,
            // C] and product B, p ends at 1. If nothing matches, p equals the list size, and
            // ViewPager clamps that to the last page.
            int p = 0;
            for(Product item : products){
                if(product.uid == item.uid){
                    break;
                } else {
                    p++;
                }
            }
            viewPager.setCurrentItem(p);
        } else if (mode == 2) {
            productFilter = (ProductFilter) getIntent().getSerializableExtra("product_filter");
            // The query starts at the result page the opening product came from, so that product
            // is found among the loaded results.
            productFilter.page = product.product_filter_page;

            ApiRequest apiRequest = new ApiRequest(context);
            apiRequest.endpoint = "product/list";
            apiRequest.setData(new Gson().toJson(productFilter));
            apiRequest.send(new ApiCallback() {
                @Override
                public void _RESULT_OK(String action, JSONObject jsonObject) {
                    try {
                        // Each loaded product is tagged with its page number, so onPageSelected
                        // can work out which page lies before or after it.
                        loadedPages.add(productFilter.page);
                        ArrayList<Product> loadedProducts = Product.parse(jsonObject.getJSONArray("products"));
                        for (Product loadedProduct : loadedProducts) {
                            loadedProduct.product_filter_page = productFilter.page;
                        }
                        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), loadedProducts, product, isAdminMode);
                        viewPager.setOffscreenPageLimit(3);
                        viewPager.setAdapter(pagerAdapter);
                        int p = 0;
                        for(Product loadedProduct : loadedProducts){
                            if(product.uid == loadedProduct.uid){
                                break;
                            } else {
                                p++;
                            }
                        }
                        viewPager.setCurrentItem(p);
                        // Calls the listener by hand for the starting position, so the
                        // neighbour-page checks also run for the first page shown. It reads the
                        // pageChangeListener field, which is assigned further down in onCreate.
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                            }
                        });
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void _RESULT_ERROR(int requestErrorCode, String error) {
                    // A failed first load leaves nothing to show, so the activity closes.
                    AppUtils.showMessage(context, error);
                    finish();
                }
            });
        }

        // Swap the pager's internal scroller for one using a linear interpolator
        try {
            // Replaces ViewPager's private mScroller through reflection. Any failure is ignored,
            // and the pager keeps its default scroller.
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SmoothViewPagerScroller scroller = new SmoothViewPagerScroller(viewPager.getContext(), new LinearInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException ex) {

        } catch (IllegalArgumentException ex) {

        } catch (IllegalAccessException ex) {

        }

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // The current product is updated here, which is what onSaveInstanceState later
                    // stores.
                    Product p = pagerAdapter.products.get(i);
                    product = p;
                    FirebaseAnalytics.getInstance(context).logEvent("product_opened", null);
                    if (p.chane_status > 0) {
                        FirebaseAnalytics.getInstance(context).logEvent("product_opened_bargain", null);
                    }

                    // Near the start, load the previous page of results
                    if (i < 3) {
                        if (pagerAdapter.products.get(i).product_filter_page > 1) {
                            int page = pagerAdapter.products.get(i).product_filter_page - 1;
                            if(!isPageLoaded(page)){
                                loadedPages.add(page);
                                productFilter.page = page;
                                // In modes 0 and 1, productFilter stays null, so reaching this
                                // request throws, and the catch below ends the handler after the
                                // page was recorded.
                                loadProducts(ProductSwiperActivity.this, false);
                            }
                        }
                    }

                    // Near the end, load the next page of results
                    if (i > pagerAdapter.products.size() - 4) {
                        int page = pagerAdapter.products.get(i).product_filter_page + 1;
                        if(!isPageLoaded(page)){
                            loadedPages.add(page);
                            productFilter.page = page;
                            // The beside flag is true for the following page and false for the
                            // preceding one, and it is passed on to ProductsLoadCallback.
                            loadProducts(ProductSwiperActivity.this, true);
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The counter is only advanced once it already exists, and it stops at 9. A stored "8"
        // becomes 9, while a stored "9" would become 10 and is not written back.
        String discountCodeShowCount = AppUtils.getPreference(context, "discount_code_show_count");
        if (discountCodeShowCount != null) {
            int count = Integer.parseInt(discountCodeShowCount);
            count += 1;
            if (count < 10) {
                AppUtils.setPreference(context, "discount_code_show_count", "" + count);
            }
        }

    }

    /**
     * Sends the activity's current productFilter, so callers set productFilter.page first; the
     * ProductsLoadCallback receives the activity and the direction flag.
     */
    public static void loadProducts(ProductSwiperActivity context, boolean beside) {
        ApiRequest apiRequest = new ApiRequest(context.context);
        apiRequest.endpoint = "product/list";
        apiRequest.setData(new Gson().toJson(context.productFilter));
        apiRequest.send(new ProductsLoadCallback(context, beside));
    }

    /**
     * Linear scan over loadedPages. Each Integer is unboxed for the == comparison, so values
     * rather than references are compared.
     */
    public boolean isPageLoaded(int page){
        for(Integer item : loadedPages){
            if(item == page){
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_swiper, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions are swallowed, so destruction continues even if unregistering fails.
            context.unregisterReceiver(datasetChangedReceiver);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * Refreshes the pager when the "eps_product_adapter_dataset_changed" action arrives. It does
     * nothing before an adapter exists, which in mode 2 is until the first page has loaded.
     */
    public BroadcastReceiver datasetChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_product_adapter_dataset_changed")) {
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores whichever product is current, so a restored activity starts from the page the
        // user last viewed.
        savedInstanceState.putSerializable("product", product);
        super.onSaveInstanceState(savedInstanceState);
    }
}
