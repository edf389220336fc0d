/*
 * Shows a product group's entries in a vertical list, fetched in one request that also includes
 * products and an advertise. onCreate reads group_uid, shows the preloader and sends the request
 * with OnGroupLoadListener. populateGroupAdapter then hides the preloader and builds
 * GroupProductsAdapter from the activity's advertise, products, selectedProducts and group fields,
 * so those must be filled before it is called. A preference can also make the activity load a
 * hidden WebView in the background, and onDestroy destroys it.
 */
package ir.torlerix.pasazh;

import DataModels.Advertise;
import DataModels.Group;
import DataModels.Product;

import base.BaseActivity;

import buttons.AgeContinueClickListener;

import productapi.ProductListRequest;

import common.GenderContinueClickListener;
import common.GroupProductsAdapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.OnGroupLoadListener;

import utils.ThemeHelper;

import selection.OnGroupSelectedListener;

import helpers.PreferenceStore;

public class SubGroupsPickerActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public SubGroupsPickerActivity activity;
    public RecyclerView productsRecyclerView;
    public CardView preLoader;
    public ArrayList<Product> selectedProducts;
    public ArrayList<Product> products;
    public ImageButton searchButton;
    public Group group;
    public int groupUid;
    public Advertise advertise;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        activity = this;
        ThemeHelper.applyConfiguration(SubGroupsPickerActivity.this, getResources().getConfiguration());
        setContentView(R.layout.activity_product_boxes_picker);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        productsRecyclerView = findViewById(R.id.recyclerView);
        preLoader = findViewById(R.id.preLoader);
        searchButton = findViewById(R.id.ibFinish);
        findViewById(R.id.ibSearch).setOnClickListener(new GenderContinueClickListener(activity,
                11));


        if (getIntent().hasExtra("group_uid")) {
            // Because hasExtra is checked first, -2 is returned only when the extra is present but
            // not an int; without the extra groupUid stays 0.
            groupUid = getIntent().getIntExtra("group_uid", -2);
        }

        preLoader.setVisibility(View.VISIBLE);
        ProductListRequest request = new ProductListRequest(activity, 1);
        request.setGroupUid(groupUid);
        request.includeGroups();
        request.includeProducts();
        request.includeAdvertise();
        request.send(new OnGroupLoadListener(this));

        searchButton.setOnClickListener(new AgeContinueClickListener(this, 6));

        // Preloads the categories page in a hidden WebView when enabled.
        try {
            // Reading the preferences or creating the WebView may throw; any exception is ignored
            // so the picker still opens.
            if (PreferenceStore.getInstance(activity).getBoolean("is-open-search-web-page-in-background")) {
                webView = new WebView(activity);
                webView.setVisibility(View.GONE);
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                // The address is the "server-address" preference followed by "/all-categories".
                webView.loadUrl(PreferenceStore.getInstance(activity).getString("server-address") + "/all-categories");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed with the activity and the field is cleared so the released
            // instance is not reused.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static, so the listener can pass in the activity it holds. It reads the activity's fields at
     * call time, so the loaded data must already be stored on them.
     */
    public static void populateGroupAdapter(SubGroupsPickerActivity activity, ArrayList<Group> groups) {
        activity.preLoader.setVisibility(View.GONE);
        activity.productsRecyclerView.setLayoutManager(new LinearLayoutManager(activity.activity));
        GroupProductsAdapter groupAdapter = new GroupProductsAdapter(activity.activity, groups, activity.advertise, activity.products, activity.selectedProducts, activity.group);
        groupAdapter.onGroupSelectedListener = new OnGroupSelectedListener(activity);
        activity.productsRecyclerView.setAdapter(groupAdapter);
    }

    public void onClickClose(View v) {
        finish();
    }
}
