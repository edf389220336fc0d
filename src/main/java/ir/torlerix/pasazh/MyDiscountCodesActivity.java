/*
 * Lists the user's discount codes as pages in a two-column grid. onCreate sets up the grid,
 * adapter and span lookup, then calls loadDiscountCodes. On success, that method turns the
 * response's four arrays into header and code rows, appends them to the adapter's items and
 * advances page. The page counter and lastPageReached are shared across calls, and once
 * lastPageReached is set, further calls return at once.
 */
package ir.torlerix.pasazh;

import DataModels.BroadcastDiscountCode;
import DataModels.DiscountCode;
import DataModels.HelperModels.UserDiscountCode;

import ui.DiscountCodesAdapter;
import ui.TypeProductClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;

import listeners.DiscountCodeSpanSizeLookup;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import api.ApiCallback;
import api.ApiRequest;

import requests.DiscountCodesRequest;

public class MyDiscountCodesActivity extends BaseActivity {

    /**
     * The next page to request. It starts at 1 and rises only after a response parses
     * successfully.
     */
    public int page = 1;
    /**
     * Set when a response has fewer than 20 followed-shop codes.
     */
    public boolean lastPageReached = false;

    public RecyclerView recyclerView;
    public ImageButton finishButton;

    public View progressBar;
    public View emptyView;
    public View preLoaderView;

    /**
     * The four code lists are replaced by each response, and userDiscountCodes holds only the rows
     * built from the latest one.
     */
    public ArrayList<BroadcastDiscountCode> broadcastCodes = new ArrayList<>();
    public ArrayList<DiscountCode> discountCodes = new ArrayList<>();
    public ArrayList<DiscountCode> pasazhCodes = new ArrayList<>();
    public ArrayList<DiscountCode> newestCodes = new ArrayList<>();
    public ArrayList<UserDiscountCode> userDiscountCodes = new ArrayList<>();

    public DiscountCodesAdapter adapter;

    public MyDiscountCodesActivity context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discount_codes);
        context = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(context)) {
                ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
        }
        finishButton = findViewById(R.id.ibFinish);
        recyclerView = findViewById(R.id.recyclerView);
        preLoaderView = findViewById(R.id.preLoader);
        emptyView = findViewById(R.id.emptyview);
        progressBar = findViewById(R.id.progressBar);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DiscountCodesAdapter(context);
        gridLayoutManager.setSpanSizeLookup(new DiscountCodeSpanSizeLookup(this));
        recyclerView.setAdapter(adapter);

        loadDiscountCodes();

        finishButton.setOnClickListener(new TypeProductClickListener(this, 9));
    }

    public final void loadDiscountCodes() {
        if (lastPageReached) {
            return;
        }
        // The preloader shows while the request runs, and the empty view and bottom progress bar
        // are hidden.
        preLoaderView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Every page also asks for Pasazh codes and the newest codes; only page 1 lists them.
        ApiRequest request = new DiscountCodesRequest(MyDiscountCodesActivity.this, 0);
        request.setPage(page);
        request.addParam("include_pasazh_discount_codes", 1);
        request.addParam("include_newest_discount_codes", 1);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_ERROR(int statusCode, String message) {
                // On error only the preloader is hidden; page is unchanged, so the next call asks
                // for the same page.
                preLoaderView.setVisibility(View.GONE);
            }

            @Override
            public void _RESULT_OK(String JSONObject_string, JSONObject jSONObject) {
                preLoaderView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Only this answer's rows are added below.
                userDiscountCodes.clear();
                try {
                    // If any of the four keys is missing, getJSONException's catch below returns
                    // before rows are appended or page advances, so nothing from this response is
                    // shown.
                    broadcastCodes = BroadcastDiscountCode.parse(jSONObject.getJSONArray("broadcast_discount_codes"));
                    discountCodes = DiscountCode.parse(jSONObject.getJSONArray("discount_codes"));
                    newestCodes = DiscountCode.parse(jSONObject.getJSONArray("newest_discount_codes"));
                    pasazhCodes = DiscountCode.parse(jSONObject.getJSONArray("pasazh_user_discount_codes"));
                    // Sections come in a fixed order: broadcast codes, Pasazh codes, followed-shop
                    // codes, then newest codes. Each section opens with a header row, and the
                    // broadcast, Pasazh and newest sections appear on page 1 only.
                    if (page == 1 && broadcastCodes.size() > 0) {
                        userDiscountCodes.add(new UserDiscountCode("کدهای تخفیف من"));
                        for (BroadcastDiscountCode broadcastCode : broadcastCodes) {
                            userDiscountCodes.add(new UserDiscountCode(broadcastCode));
                        }
                    }
                    if (page == 1 && pasazhCodes.size() > 0) {
                        userDiscountCodes.add(new UserDiscountCode("کدهای تخفیف پاساژ"));
                        for (DiscountCode pasazhCode : pasazhCodes) {
                            // Pasazh codes are flagged here, before they are wrapped into rows.
                            pasazhCode.isPasazhDiscountCode = true;
                            userDiscountCodes.add(new UserDiscountCode(pasazhCode));
                        }
                    }
                    // Followed-shop codes are the only group appended on later pages. Their header
                    // is added only on page 1, so later pages continue that section.
                    if (discountCodes.size() > 0) {
                        if (page == 1) {
                            userDiscountCodes.add(new UserDiscountCode("کدهای فروشگاه های دنبال شده"));
                        }
                        for (DiscountCode discountCode : discountCodes) {
                            userDiscountCodes.add(new UserDiscountCode(discountCode));
                        }
                    }
                    if (page == 1 && newestCodes.size() > 0) {
                        userDiscountCodes.add(new UserDiscountCode("کدهای تخفیف دیگر فروشندگان"));
                        for (DiscountCode newestCode : newestCodes) {
                            userDiscountCodes.add(new UserDiscountCode(newestCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Only the followed-shop count decides paging. For example, a page with 7 such
                // codes marks the end.
                if (discountCodes.size() < 20) {
                    lastPageReached = true;
                }
                // The empty view reflects this response's four groups and the rows already listed.
                if (broadcastCodes.size() > 0 || discountCodes.size() > 0 || pasazhCodes.size() > 0 || newestCodes.size() > 0 || adapter.getItemsSize() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The size is taken before addAll so the adapter learns where the new rows start.
                Integer previousCount = adapter.getItemsSize();
                adapter.items.addAll(userDiscountCodes);
                adapter.notifyItemsAdded(previousCount);
                page += 1;
            }
        });
    }
}
