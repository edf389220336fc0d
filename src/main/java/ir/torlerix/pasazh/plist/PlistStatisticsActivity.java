/*
 * Lists a plist's products with their statistics, fetched from the server page by page. Each
 * request sends the plist id, shop uid, page number, sort order and time limit. The page-1
 * response builds a new StatisticsAdapter from products, statistics and plist. Later pages append
 * products to that adapter. The fields page, hasMore, statistics and the adapter carry state
 * between calls: page advances only after a response parses, and hasMore turns false once a page
 * holds fewer than 20 products.
 */
package ir.torlerix.pasazh.plist;

import DataModels.HelperModels.PlistStatistic;
import DataModels.Plist;
import DataModels.Product;
import DataModels.Shop;

import Views.PasazhTextView;

import a.ItemClickListener;
import a.StatisticsAdapter;
import a.TextFormatter2;
import a.TitleFormatter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.ItemLongClickListener;
import d.ScrollListener;

import ir.torlerix.pasazh.R;

import java.util.ArrayList;

import listeners.CategoryContinueClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import dialogs.LoadingDialog;

import api.ApiCallback;
import api.ApiRequest;

import w0.PlistStatisticsRequest;

import base.BaseActivity;

public class PlistStatisticsActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    //---------------------------
    public PlistStatisticsActivity activity;
    public RecyclerView recyclerView;
    public PasazhTextView titleText;
    public StatisticsAdapter statisticsAdapter;
    public LoadingDialog progressDialog;
    public View progressBar, preLoader, finishButton;
    public ArrayList<PlistStatistic> statistics;
    public RelativeLayout emptyLayout;
    //---------------------------
    public Plist plist;
    public Shop shop;
    //---------------------------
    public int page = 1;
    /**
     * hasMore goes false after a short page. firstLoad decides how page 1 shows loading: a
     * blocking LoadingDialog when true, the inline preloader when false.
     */
    public boolean hasMore = true, firstLoad = false;
    /**
     * Sent as the sort and time_limit request parameters, as decimal strings.
     */
    public int sortOrder = 0, timeLimit = 0;
    //---------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme covers the inflated layout.
        ThemeHelper.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plist_statistics);
        activity = this;
        ThemeHelper.applyLocale(this, getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ThemeHelper.isDarkTheme(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        //---------------------------
        recyclerView = findViewById(R.id.recyclerView);
        titleText = findViewById(R.id.tvTitle);
        emptyLayout = findViewById(R.id.rlEmpty);
        preLoader = findViewById(R.id.preLoader);
        progressBar = findViewById(R.id.progressBar);
        finishButton = findViewById(R.id.ibFinish);
        //---------------------------
        emptyLayout.setVisibility(View.GONE);
        // All loading and empty indicators start hidden; loadStatistics shows the one that matches
        // the page.
        preLoader.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        //---------------------------
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //---------------------------
        plist = (Plist) getIntent().getSerializableExtra("plist");
        shop = (Shop) getIntent().getSerializableExtra("shop");
        //---------------------------
        TitleFormatter.format(TextFormatter2.format("آمار "), plist.title, titleText);
        //---------------------------
        finishButton.setOnClickListener(new CategoryContinueClickListener(this, 12));
        //---------------------------
        loadStatistics();
    }

    public final void loadStatistics() {
        // Page 1 shows the dialog or the preloader, and any later page shows the bottom progress
        // bar.
        if (page == 1) {
            if (firstLoad) {
                progressDialog = new LoadingDialog(activity);
                progressDialog.setMessage("دریافت اطلاعات");
                progressDialog.show();
            } else {
                preLoader.setVisibility(View.VISIBLE);
            }
        }
        if (page > 1)
            progressBar.setVisibility(View.VISIBLE);
        //-------------------------

        ApiRequest request = new PlistStatisticsRequest(activity, 1);
        request.setPlistId(plist.id);
        request.setShopId(shop.uid);
        request.setPage(page);
        request.addRequestParam("sort", "" + sortOrder);
        request.addRequestParam("time_limit", "" + timeLimit);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_ERROR(int errorTypeId, String errorMessage) {
                // page is not advanced on error, so the next call asks for the same page again.
                preLoader.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void _RESULT_OK(String responseMessage, JSONObject data) {
                preLoader.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // progressDialog exists only if a page-1 load ran with firstLoad true.
                if (progressDialog != null)
                    progressDialog.dismiss();
                //----------------------------
                try {
                    // statistics is replaced only when the key is present. Otherwise the previous
                    // list, null before any load, goes to the adapter.
                    if (data.has("plist_statistics"))
                        statistics = PlistStatistic.parse(data.getJSONArray("plist_statistics"));
                    //---------------------------
                    ArrayList<Product> products = Product.parse(data.getJSONArray("products"));
                    //------------------------
                    if (page == 1) {
                        if (products.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        //-------------------------

                        if (products.size() < 20)
                            hasMore = false;
                        //-------------------------
                        statisticsAdapter = new StatisticsAdapter(activity, products, statistics, plist);
                        statisticsAdapter.itemClickListener = new ItemClickListener(this, 5);
                        statisticsAdapter.itemLongClickListener = new ItemLongClickListener(this, 8);
                        statisticsAdapter.scrollListener = new ScrollListener(this, 6);
                        //-------------------------
                        recyclerView.setAdapter(statisticsAdapter);
                    } else {
                        // Appends to the adapter's own list and notifies only the new range. With
                        // 40 rows and 15 new products, 15 items are inserted starting at index 40.
                        int size = statisticsAdapter.products.size();
                        statisticsAdapter.products.addAll(products);
                        statisticsAdapter.notifyItemRangeInserted(size, statisticsAdapter.products.size() - size);
                        if (products.size() < 20)
                            hasMore = false;
                    }
                    //------------------------
                    page++;
                } catch (JSONException e) {
                    // On a parse failure page is not incremented, so the same page is requested
                    // next time.
                    e.printStackTrace();
                }
            }
        });
    }
    //---------------------------
}
