package s;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.Product;
import DataModels.ProductFilter;
import Views.PasazhImageView;
import api.ApiCallback;
import helpers.CropResultHolder;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.ProductSwipeActivity;
import ir.torlerix.pasazh.R;
import productapi.ProductListRequest;
import qh.JsonParser;

/**
 * A paged product list: asks the API for the products of productFilter (ProductListRequest:
 * the filter as JSON and the page type), page by page as the list is scrolled to its end, and shows
 * them in a grid of layoutMode columns. emptyView shows when the first page is empty, progressBar
 * while a page loads; listListener hears of each loaded page, productListener of each tapped
 * product.
 */
public class ProductListController {

    public interface ListListener {
        void onListLoaded(ProductListController controller);
    }

    public interface ProductListener {
        void onProductClick(Product product, int position);
    }

    public final Context context;
    public ProductFilter productFilter = new ProductFilter();
    /** The grid's columns. */
    public int layoutMode = 2;
    public int currentPage = 1;
    public int itemMode;
    public int pageType;
    public boolean pickerMode;
    public boolean selectable;
    public boolean filterEnabled;
    public boolean hideFilterHolderOnScroll;
    public boolean loadOnInit = true;
    /** Shows the discounted price where a product has a discount. */
    public boolean specialPriceDisplay = true;
    public ListListener listListener;
    public ProductListener productListener;
    public View filterHolder;
    public View emptyView;
    public View progressBar;
    public final ArrayList<Product> products = new ArrayList<>();

    private RecyclerView recyclerView;
    private boolean loading;
    private boolean lastPage;
    /** Counts reloads, so a page asked for before one is dropped. */
    private int generation;

    public ProductListController(Context context) {
        this.context = context;
    }

    /**
     * Opens a tapped product in the swipe screen, over this list's products and filter (mode 2:
     * the list is handed on in CropResultHolder.products).
     */
    public void openProduct(Product product) {
        CropResultHolder.products = new ArrayList<>(products);
        context.startActivity(new Intent(context, ProductSwipeActivity.class).putExtra("mode", 2)
                .putExtra("product", product).putExtra("product_filter", productFilter));
    }

    /** Opens a product's page in the main screen (its "product" action). */
    public static void openProduct(Context context, Product product) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("action", "product")
                .putExtra("productId", String.valueOf(product.uid)));
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(context, layoutMode));
        recyclerView.setAdapter(new ProductAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (hideFilterHolderOnScroll && filterHolder != null && dy != 0) {
                    filterHolder.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
                }
                if (dy > 0 && !view.canScrollVertically(1)) {
                    load();
                }
            }
        });
    }

    /** The button switches the list between the grid and one product a row. */
    public void attachFab(View fab) {
        fab.setOnClickListener(view -> {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanCount(manager.getSpanCount() == 1 ? layoutMode : 1);
        });
    }

    public void start(int pageType) {
        this.pageType = pageType;
        if (loadOnInit) {
            load();
        }
    }

    /** Drops the shown products and loads the filter's first page again. */
    public void reload() {
        generation++;
        loading = false;
        lastPage = false;
        currentPage = 1;
        products.clear();
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        load();
    }

    /** Loads the next page, unless one is loading or the last was empty. */
    public void load() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        final int asked = generation;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        productFilter.page = currentPage;
        ProductListRequest request = new ProductListRequest(context, 1);
        request.addParam("product_filter", new JsonParser().toJson(productFilter));
        request.addParam("page_type", pageType);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                if (asked != generation) {
                    return;
                }
                try {
                    ArrayList<Product> page = Product.parse(jsonObject.getJSONArray("products"));
                    lastPage = page.isEmpty();
                    currentPage++;
                    products.addAll(page);
                    recyclerView.getAdapter().notifyDataSetChanged();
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
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (listListener != null) {
            listListener.onListLoaded(this);
        }
    }

    final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Product product = products.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tvName)).setText(product.name);
            int price = specialPriceDisplay && product.hasDiscount() ? product.getFinalPrice() : product.price;
            ((TextView) row.findViewById(R.id.tvPrice)).setText(String.format("%,d", price));
            ((PasazhImageView) row.findViewById(R.id.ivProduct)).setImageUrl(product.image1);
            row.setOnClickListener(view -> {
                if (productListener != null) {
                    productListener.onProductClick(product, holder.getBindingAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
