/*
 * Shows the plans of one plist for one shop, both read from intent extras; the screen closes at
 * once if either is missing. loadPlans requests one page by plist id, shop uid and page number.
 * The first page creates the adapter and later pages append to it. The adapter's last-row callback
 * calls loadPlans again only while hasMorePages is true and the bottom progress bar is hidden,
 * which keeps later-page requests from overlapping.
 */
package ir.torlerix.pasazh;

import DataModels.Plist;
import DataModels.PlistPlan;
import DataModels.Shop;

import ui.FinishButtonClickListener;
import ui.PlistPlansAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;

import constants.PlistConstants;

import org.json.JSONObject;

import utils.ThemeHelper;

import api.ApiCallback;
import api.ApiRequest;

import handlers.PlistPlanClickListener;

import plistrequests.PlistPlansRequest;

public class MyPlistPlansActivity extends BaseActivity {
    
    public MyPlistPlansActivity context;
    public RecyclerView recyclerView;
    public View finishButton;
    public PlistPlansAdapter adapter;
    public View preLoaderView;
    public View emptyLayout;
    public View progressBar;
    public ArrayList<PlistPlan> plans = new ArrayList<>();
    public Plist plist;
    public Shop shop;
    /**
     * The next page to request; it rises only after a successful parse.
     */
    public int page = 1;
    /**
     * Cleared when any page returns fewer than 20 plans.
     */
    public boolean hasMorePages = true;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plist_plan);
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
        recyclerView = findViewById(R.id.recyclerView);
        finishButton = findViewById(R.id.ibFinish);
        preLoaderView = findViewById(R.id.preLoader);
        emptyLayout = findViewById(R.id.rlEmpty);
        progressBar = findViewById(R.id.progressBar);
        // All three indicators start hidden, and loadPlans shows the one it needs.
        preLoaderView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        plist = (Plist) getIntent().getSerializableExtra("plist");
        shop = (Shop) getIntent().getSerializableExtra("shop");
        // Returning here keeps loadPlans from ever running with a null plist or shop.
        if (plist == null || shop == null) {
            MyPlistPlansActivity.this.finish();
            return;
        }
        // set layout managers
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        finishButton.setOnClickListener(new FinishButtonClickListener(this, 9));
        loadPlans();
    }
    
    public final void loadPlans() {
        // Page 1 uses the full-screen preloader, and later pages use the bottom progress bar.
        if (page == 1) {
            preLoaderView.setVisibility(View.VISIBLE);
        }
        if (page > 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ApiRequest request = new PlistPlansRequest(context, 1);
        request.setId(plist.id);
        request.setUid(shop.uid);
        request.setPage(page);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_ERROR(int statusCode, String message) {
                // Hiding the progress bar re-enables the last-row callback, which then retries the
                // same page.
                preLoaderView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            
            @Override
            public void _RESULT_OK(String JSONObject_string, JSONObject jSONObject) {
                preLoaderView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                try {
                    // plans holds only this page's rows, not the accumulated list.
                    plans = PlistPlan.parse(jSONObject.getJSONArray("shop_plist_plans"));
                    if (page == 1) {
                        if (plans.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        // A short first page, for example 12 plans, means no further page is
                        // requested.
                        if (plans.size() < 20) {
                            hasMorePages = false;
                        }
                        // first page: create the adapter
                        adapter = new PlistPlansAdapter(context, plans, 0);
                        adapter.type = PlistConstants.DEFAULT_TYPE;
                        adapter.clickListener = new PlistPlanClickListener(MyPlistPlansActivity.this);
                        // The visible progress bar marks a later-page request in flight, so
                        // scrolling to the last row again does not send a duplicate.
                        adapter.lastRowListener = () -> {
                            if (hasMorePages && progressBar.getVisibility() != View.VISIBLE) loadPlans();
                        };
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (plans.size() < 20) {
                            hasMorePages = false;
                        }
                        // The size is taken before addAll so the adapter learns where the appended
                        // rows start.
                        Integer previousCount = adapter.getItemsSize();
                        adapter.items.addAll(plans);
                        adapter.notifyItemsAdded(previousCount);
                    }
                    // If parsing throws, the empty catch below skips this line, so page stays
                    // unchanged.
                    page++;
                } catch (Exception e) {
                }
            }
        });
    }
}
