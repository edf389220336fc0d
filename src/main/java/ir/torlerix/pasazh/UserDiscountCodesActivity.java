/*
 * Shows discount codes in a two-column grid, fetched one page at a time from a server request.
 * onCreate sets the theme and status bar, binds the views, builds the grid and adapter, then asks
 * for the first page. loadDiscountCodes sends the request, and its callback turns the two JSON
 * arrays into rows, appends them to the adapter and advances the page. The fields page and
 * allLoaded carry paging state between calls. The span lookup and the finish button get this
 * activity through listener classes.
 */
package ir.torlerix.pasazh;

import DataModels.BroadcastDiscountCode;
import DataModels.DiscountCode;
import DataModels.HelperModels.UserDiscountCode;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.UserDiscountCodeAdapter;

import java.util.ArrayList;

import api.ApiCallback;
import api.ApiRequest;
import network.services.UserDiscountCodesRequest;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.activity.UserDiscountCodesFinishClickListener;
import listeners.activity.UserDiscountCodesSpanSizeLookup;

public class UserDiscountCodesActivity extends AppCompatActivity {

    //  UI Views
    public ImageButton finishButton;
    public RecyclerView recyclerView;
    public View preLoader;
    public View emptyView;
    public View progressBar;

    //  Recycler view adapter
    public UserDiscountCodeAdapter adapter;

    /**
     * Next page to request. It starts at 1 and rises only after a response is parsed and appended,
     * so the heading rows are added only on the first page.
     */
    public int page = 1;
    /**
     * Set once a page brings fewer than 20 store codes. After that, loadDiscountCodes returns at
     * once, and nothing here sets it back to false.
     */
    public boolean allLoaded = false;

    public ArrayList<BroadcastDiscountCode> broadcastDiscountCodes = new ArrayList<>();
    public ArrayList<DiscountCode> discountCodes = new ArrayList<>();
    /**
     * Holds the rows built from the latest response. The callback clears it before filling it and
     * then appends it to adapter.items.
     */
    public ArrayList<UserDiscountCode> items = new ArrayList<>();

    //  Context
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_discount_codes);
        context = this;

        utils.UiHelper.applyConfiguration(this, getResources().getConfiguration());
        utils.UiHelper.setLocale(this, "en");

        // The light-status-bar flag exists only from API 23, so older versions fall back to a
        // fixed dark color. Night mode on newer versions uses the background color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (utils.UiHelper.isNightMode(context)) {
                utils.UiHelper.setStatusBarColor(context, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            utils.UiHelper.setStatusBarColor(context, getWindow(), R.color.colorPrimaryDark);
        }

        finishButton = findViewById(R.id.ibFinish);
        recyclerView = findViewById(R.id.recyclerView);
        preLoader = findViewById(R.id.preLoader);
        emptyView = findViewById(R.id.emptyview);
        progressBar = findViewById(R.id.progressBar);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UserDiscountCodeAdapter(context);
        layoutManager.setSpanSizeLookup(new UserDiscountCodesSpanSizeLookup(this));

        recyclerView.setAdapter(adapter);

        loadDiscountCodes();

        finishButton.setOnClickListener(new UserDiscountCodesFinishClickListener(this));
    }

    /**
     * Shows the preloader and hides the empty view before sending a request for the current page
     * number.
     */
    public final void loadDiscountCodes() {
        if (allLoaded)
            return;
        preLoader.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        ApiRequest request = new UserDiscountCodesRequest(this);
        request.setPage(page);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String _error_code_message, JSONObject _data) {
                preLoader.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // If either array is missing, the exception is logged and the answer is dropped, so
                // the same page is asked again.
                // Only this answer's rows are added below.
                items.clear();
                try {
                    broadcastDiscountCodes = BroadcastDiscountCode.parse(_data.getJSONArray("broadcast_discount_codes"));
                    discountCodes = DiscountCode.parse(_data.getJSONArray("discount_codes"));

                    // Broadcast codes and their heading are used only on page 1. On later pages
                    // the broadcast array is still parsed but adds no rows.
                    if (page == 1 && broadcastDiscountCodes.size() > 0) {
                        items.add(new UserDiscountCode("کدهای تخفیف من"));
                        for (BroadcastDiscountCode discountCode : broadcastDiscountCodes) {
                            items.add(new UserDiscountCode(discountCode));
                        }
                    }

                    if (discountCodes.size() > 0) {
                        if (page == 1) {
                            items.add(new UserDiscountCode("کدهای فروشگاه های دنبال شده"));
                        }
                        for (DiscountCode discountCode : discountCodes) {
                            items.add(new UserDiscountCode(discountCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // Only the store-code count decides paging. For example, 20 codes means more may
                // follow, so the next call asks for page + 1. With 7 codes, allLoaded is set and
                // no further request is sent.
                if (discountCodes.size() < 20) {
                    allLoaded = true;
                }

                // The empty view is shown only when neither this response nor earlier pages have rows.
                if (broadcastDiscountCodes.size() > 0 || discountCodes.size() > 0 || adapter.getItemCount() > 0)
                    emptyView.setVisibility(View.GONE);
                else
                    emptyView.setVisibility(View.VISIBLE);

                // The count is read before addAll so it marks where the new rows start. For
                // example, with 21 rows already shown and 20 new ones, positions 21 to 40 are
                // reported as inserted.
                int itemCount = adapter.getItemCount();
                adapter.items.addAll(items);
                adapter.notifyItemRangeInserted(itemCount, items.size());
                page++;
            }

            @Override
            public void _RESULT_ERROR(int _error_code, String _error_message) {
                // Only the preloader is hidden. page and allLoaded stay unchanged, so the next
                // call asks for the same page again.
                preLoader.setVisibility(View.GONE);
            }
        });
    }
}
