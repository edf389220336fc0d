/*
 * Lists a shop's customer-club users in a paged, searchable list. onCreate reads the Shop extra,
 * sets up the recycler and loads page 1. Typing shows or hides the clear button and schedules a
 * SearchRunnable 500 ms after the last change. loadCustomers shares page, searchQuery and
 * allLoaded with the listeners it installs: it builds a new adapter on page 1 and appends to the
 * existing one on later pages.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;
import DataModels.User;

import Views.PasazhEditText;

import ui.CustomersAdapter;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.ItemLongClickListener;
import d.ScrollListener;
import listeners.CategoryContinueClickListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import clicks.AgeContinueClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;

import api.ApiCallback;
import api.ApiRequest;

import base.BaseActivity;

import runnables.SearchRunnable;

import customerclub.CustomersRequest;

public class MessageCustomersActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public MessageCustomersActivity activity;

    public PasazhEditText searchInput;
    public ImageButton finishButton;
    public ImageView clearButton;

    public Shop shop;

    public CustomersAdapter customersAdapter;
    public RecyclerView customersRecycler;

    public View emptyView;

    public View progressBar;

    public View preLoader;

    /**
     * Holds the pending debounce timer; it is replaced on every text change and cancelled in
     * onDestroy.
     */
    public Timer searchTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_customers);

        activity = this;

        ThemeHelper.applyConfiguration(this, activity.getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);

        // shop must be present, because loadCustomers reads its uid.
        shop = (Shop) getIntent().getSerializableExtra("shop");

        searchInput = findViewById(R.id.etSearch);
        clearButton = findViewById(R.id.ivClear);
        finishButton = findViewById(R.id.ibFinish);
        customersRecycler = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyview);
        progressBar = findViewById(R.id.progressBar);
        preLoader = findViewById(R.id.preLoader);

        // The empty view and the preloader start hidden; loadCustomers shows the preloader for
        // page 1.
        emptyView.setVisibility(View.GONE);
        preLoader.setVisibility(View.GONE);

        customersRecycler.setLayoutManager(new LinearLayoutManager(activity));

        loadCustomers();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the field contains text.
                if (searchInput.getText().toString().length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);

                // Cancelling the previous timer drops its pending search, so a burst of typing
                // runs a single search; for example, three letters typed 200 ms apart trigger one
                // search 500 ms after the third.
                if (searchTimer != null)
                    searchTimer.cancel();

                // Debounce the search until typing pauses
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread, so the search work is posted to
                        // the UI thread.
                        runOnUiThread(new SearchRunnable(activity, 4));
                    }
                }, 500);
            }
        });

        clearButton.setOnClickListener(new AgeContinueClickListener(this, 4));

        finishButton.setOnClickListener(new CategoryContinueClickListener(this, 8));

    }

    /**
     * Next page to request; it advances after each successful parse.
     */
    public int page = 1;

    /**
     * Starts empty and is sent with every customers request.
     */
    public String searchQuery = "";

    /**
     * Once true, loadCustomers returns immediately until something resets it.
     */
    public boolean allLoaded = false;

    /**
     * Page 1 shows the full-screen preloader instead of the bottom progress bar, and its result
     * replaces the adapter. Later pages append to customersAdapter.items and notify only the
     * inserted range.
     */
    public final void loadCustomers() {
        if (allLoaded)
            return;
        if (page == 1) {
            preLoader.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        ApiRequest customersRequest = new CustomersRequest(activity, 2);
        customersRequest.setShopUid(shop.uid);
        customersRequest.setPage(page);
        customersRequest.setSearchQuery(searchQuery);
        customersRequest.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject result) {
                try {
                    ArrayList<User> customers = User.parse(result.getJSONArray("customer_club_users"));
                    progressBar.setVisibility(View.GONE);
                    // Fewer than 20 results marks the last page; for example, 20 results keep
                    // loading possible and 19 stop it.
                    if (customers.size() < 20)
                        allLoaded = true;
                    if (page == 1) {
                        customersAdapter = new CustomersAdapter(customers);
                        // The empty view appears only for an empty first page without a search
                        // query; an empty search result just shows an empty list.
                        if (customers.size() == 0 && searchQuery.length() == 0)
                            emptyView.setVisibility(View.VISIBLE);
                        customersRecycler.setAdapter(customersAdapter);
                        preLoader.setVisibility(View.GONE);
                    } else {
                        try {
                            // For example, 20 existing items plus 20 new ones notifies positions
                            // 20 to 39.
                            Integer start = customersAdapter.getItemCount();
                            customersAdapter.items.addAll(customers);
                            customersAdapter.notifyItemRangeInserted(start, customers.size());
                        } catch (Exception ignored) {}
                    }
                    // The listeners are attached again after every page, including to a new page-1
                    // adapter.
                    customersAdapter.onLongItemClickListener = new ItemLongClickListener(activity, 7);
                    customersAdapter.scrollListener = new ScrollListener(activity, 5);
                    // page advances even after an empty page, but allLoaded is then true, so no
                    // further request is sent.
                    page++;
                } catch (JSONException e) {
                    // A parse failure is only logged, and page is not advanced.
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
                // Errors hide both indicators and show the server message in a short toast; page
                // and allLoaded stay unchanged, so the same page can be requested again.
                preLoader.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending search from running after the activity is destroyed.
        if (searchTimer != null)
            searchTimer.cancel();
        super.onDestroy();
    }

}
