package components;

import DataModels.Product;
import DataModels.ProductFilter;

import Views.PasazhImageView;

import actions.ProductLoadListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;
import api.ApiRequest;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ir.torlerix.pasazh.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A product list bound to a RecyclerView: asks the API for the filter's products a page at a time
 * (the filter as the JSON body, with "list_type"), shows them, and, with loadMore, asks for the
 * next page when the list is scrolled to its end, until a page comes back empty. The progress bar
 * shows while a page loads; the empty view when the first page is empty.
 */
public class ProductListLoader extends ApiRequest {
    public ProductFilter filter = new ProductFilter();
    public int listType;
    public int page = 1;
    public boolean autoLoad;
    public boolean loadMore;
    public boolean loading;
    public boolean allLoaded;
    public View emptyView;
    public SmoothProgressBar progressBar;
    public ProductLoadListener loadListener;
    public RecyclerView recyclerView;
    public final ArrayList<Product> products = new ArrayList<>();
    public final ProductAdapter adapter = new ProductAdapter();
    private int generation;

    public ProductListLoader(Context context) {
        super(context);
        endpoint = "product/list";
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setViewMode(1);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (loadMore && dy > 0 && !view.canScrollVertically(1)) {
                    load();
                }
            }
        });
        if (autoLoad) {
            load();
        }
    }

    /** 1 a list, 2 a grid of two columns. */
    public void setViewMode(int viewMode) {
        recyclerView.setLayoutManager(viewMode == 2
                ? new GridLayoutManager(context, 2) : new LinearLayoutManager(context));
    }

    /** From the first page again, as after the filter changed. */
    public void reload() {
        generation++;
        loading = false;
        page = 1;
        allLoaded = false;
        products.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    public void load() {
        if (loading || allLoaded) return;
        loading = true;
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        final int loadingPage = page;
        final int loadingGeneration = generation;
        filter.page = loadingPage;
        try {
            setBody(new JSONObject(new JsonParser().toJson(filter)).put("list_type", listType).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                if (loadingGeneration != generation) return;
                ArrayList<Product> loaded;
                try {
                    loaded = Product.parse(jsonObject.getJSONArray("products"));
                } catch (JSONException e) {
                    loaded = new ArrayList<>();
                }
                finished();
                int start = products.size();
                products.addAll(loaded);
                adapter.notifyItemRangeInserted(start, loaded.size());
                if (loaded.isEmpty()) allLoaded = true;
                else page = loadingPage + 1;
                if (emptyView != null)
                    emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                if (loadListener != null) loadListener.onLoaded(loadingPage, loaded.size());
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                if (loadingGeneration != generation) return;
                finished();
                if (emptyView != null && products.isEmpty()) emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void finished() {
        loading = false;
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /** A product's image, name and final price. */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Product product = products.get(position);
            holder.name.setText(product.name);
            holder.price.setText(context.getString(R.string.product_price, product.getFinalPrice()));
            holder.image.setImageUrl(product.getImageUrl(context, 1));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final PasazhImageView image;
            final TextView name;
            final TextView price;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.ivProduct);
                name = view.findViewById(R.id.tvName);
                price = view.findViewById(R.id.tvPrice);
            }
        }
    }
}
