package products;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import DataModels.ProductFilter;
import s.ProductListController;

/**
 * Sets up a ProductListController on a recycler view: the filter, the page type, the empty and
 * progress views, and the listener a tapped product goes to when selection is enabled.
 */
public class ProductListBuilder {

    public final Context context;
    public final ProductFilter filter = new ProductFilter();
    public int pageType;
    public boolean selectionEnabled;
    public boolean specialPriceDisplay = true;
    public boolean loadOnInit;
    public ProductListController.ProductListener productSelectionListener;
    public View emptyView;
    public View progressView;
    public ProductListController controller;

    public ProductListBuilder(Context context) {
        this.context = context;
    }

    public void attachTo(RecyclerView recyclerView) {
        controller = new ProductListController(context);
        controller.productFilter = filter;
        controller.selectable = selectionEnabled;
        controller.specialPriceDisplay = specialPriceDisplay;
        if (selectionEnabled) {
            controller.productListener = productSelectionListener;
        }
        controller.emptyView = emptyView;
        controller.progressBar = progressView;
        controller.loadOnInit = loadOnInit;
        controller.attachRecyclerView(recyclerView);
        controller.start(pageType);
    }
}
