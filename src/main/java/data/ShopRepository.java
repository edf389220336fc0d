package data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.Shop;
import api.ApiCallback;
import api.ApiRequest;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopActivity;
import model.CategoryFilter;
import model.PriceFilter;
import model.SortFilter;
import requests.ShopRequest;
import helpers.BitmapEncoder;

/**
 * Loads a shop list (its type names the endpoint) by page and the given filters into a
 * RecyclerView, one shop a row opening its ShopActivity; emptyView shows when there are none and
 * pulling the list down loads page 1 again. A setter's flag reloads at once. Also loads one shop
 * and sends its logo and header.
 */
public class ShopRepository {

    /** Told the loaded shop, or the error's message. */
    public interface ShopCallback {
        void onShopLoaded(Shop shop);

        void onShopFailed(String message);
    }

    private final Context context;
    private final ShopListType type;
    private RecyclerView recyclerView;
    private View emptyView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private int page = 1;
    private CategoryFilter category;
    private PriceFilter price;
    private SortFilter sort;

    /** Asks for one shop by its uid ("shop_id"). */
    public static void loadShop(Context context, int shopUid, final ShopCallback callback) {
        ApiRequest request = new ShopRequest(context, 0);
        request.setShopId(shopUid);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    callback.onShopLoaded(Shop.parse(jsonObject.getJSONObject("shop")));
                } catch (JSONException e) {
                    callback.onShopFailed(e.getMessage());
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                callback.onShopFailed(message);
            }
        });
    }

    /** Sends the shop's new logo (base64 JPEG "image", "shop_uid"). */
    public static void uploadLogo(Context context, Shop shop, Bitmap bitmap, ApiCallback callback) {
        upload(context, "shop/upload-logo", shop, bitmap, callback);
    }

    public static void uploadHeader(Context context, Shop shop, Bitmap bitmap, ApiCallback callback) {
        upload(context, "shop/upload-header", shop, bitmap, callback);
    }

    private static void upload(Context context, String endpoint, Shop shop, Bitmap bitmap, ApiCallback callback) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = endpoint;
        request.setShopUid(shop.uid);
        request.addParam("image", BitmapEncoder.encode(bitmap));
        request.execute(callback);
    }

    public ShopRepository(Context context, ShopListType type) {
        this.context = context;
        this.type = type;
    }

    public void setViews(RecyclerView recyclerView, View emptyView, ProgressBar progressBar, SwipeRefreshLayout swipeRefresh) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        swipeRefresh.setOnRefreshListener(() -> setPage(1, true));
    }

    public void setPage(int page, boolean reload) {
        this.page = page;
        if (reload) load();
    }

    public void setCategory(CategoryFilter category, boolean reload) {
        this.category = category;
        if (reload) load();
    }

    public void setPriceAndSort(PriceFilter price, SortFilter sort, boolean reload) {
        this.price = price;
        this.sort = sort;
        if (reload) load();
    }

    public void load() {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = type.endpoint;
        request.setPage(page);
        if (category != null) request.setGroupUid(category.uid);
        if (price != null) {
            request.addParam("min_price", price.min_price);
            request.addParam("max_price", price.max_price);
        }
        if (sort != null) request.addParam("sort", sort.sort);
        progressBar.setVisibility(swipeRefresh.isRefreshing() ? View.GONE : View.VISIBLE);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                done();
                try {
                    ArrayList<Shop> shops = Shop.parse(jsonObject.getJSONArray("shops"));
                    recyclerView.setAdapter(new ShopsAdapter(shops));
                    emptyView.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                done();
            }
        });
    }

    private void done() {
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    static final class ShopsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<Shop> shops;

        ShopsAdapter(ArrayList<Shop> shops) {
            this.shops = shops;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion_shop, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Shop shop = shops.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvShopName)).setText(shop.name);
            holder.itemView.setOnClickListener(view -> view.getContext().startActivity(
                    new Intent(view.getContext(), ShopActivity.class).putExtra("shop_uid", shop.uid)));
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }
    }
}
