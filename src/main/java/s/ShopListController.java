package s;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.Shop;
import DataModels.ShopFilter;
import a.ShopListAdapter;
import api.ApiCallback;
import api.ApiRequest;
import qh.JsonParser;

/**
 * A paged shop list: asks "shop/list" for the shops of the filter ("shop_filter" as JSON, "page",
 * "related_groups"), page by page as the list is scrolled to its end. emptyView shows when the
 * first page is empty, progressBar while a page loads. In picker mode a tapped shop is the
 * activity's result (ShopListAdapter).
 */
public class ShopListController {

    /** The request's options besides the filter. */
    public static class RequestParams {
        public boolean relatedGroups = true;

        public void setRelatedGroups(boolean relatedGroups) {
            this.relatedGroups = relatedGroups;
        }
    }

    public final Activity activity;
    public final RequestParams requestParams = new RequestParams();
    public ShopFilter filter = new ShopFilter();
    public boolean pickerMode;
    public boolean showHeader = true;
    public View progressBar;
    public View emptyView;
    public RecyclerView recyclerView;
    public ShopListAdapter adapter;

    private int page = 1;
    private boolean loading;
    private boolean lastPage;
    /** Counts reloads, so a page asked for before one is dropped. */
    private int generation;

    public ShopListController(Activity activity) {
        this.activity = activity;
    }

    /** Uses the filter; with reload, drops the shown shops and loads its first page. */
    public void applyFilter(ShopFilter filter, boolean reload) {
        this.filter = filter;
        if (reload) {
            generation++;
            loading = false;
            lastPage = false;
            page = 1;
            if (adapter != null) {
                adapter.shops.clear();
                adapter.refresh();
            }
            load();
        }
    }

    /** Loads the next page, unless one is loading or the last was empty. */
    public void load() {
        if (adapter == null) {
            adapter = new ShopListAdapter(activity);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        load();
                    }
                }
            });
        }
        if (loading || lastPage) {
            return;
        }
        loading = true;
        final int asked = generation;
        progressBar.setVisibility(View.VISIBLE);
        ApiRequest request = new ApiRequest(activity, 1);
        request.endpoint = "shop/list";
        request.addParam("shop_filter", new JsonParser().toJson(filter));
        request.setPage(page);
        request.addParam("related_groups", requestParams.relatedGroups);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                if (asked != generation) {
                    return;
                }
                try {
                    ArrayList<Shop> shops = Shop.parse(jsonObject.getJSONArray("shops"));
                    lastPage = shops.isEmpty();
                    page++;
                    adapter.shops.addAll(shops);
                    adapter.refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loaded();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                if (asked == generation) {
                    loaded();
                }
            }
        });
    }

    private void loaded() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(adapter.shops.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
