package ui.callback.product;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.Product;
import api.ApiCallback;
import ir.torlerix.pasazh.ProductSwiperActivity;

/**
 * A neighbouring page of ProductSwiperActivity's filtered list: its products, marked with the page
 * asked for, go after the pages shown ("beside") or before them, the shown product staying in place.
 * A failed page stays marked as loaded.
 */
public class ProductsLoadCallback implements ApiCallback {
    private final ProductSwiperActivity activity;
    private final boolean beside;
    private final int page;

    public ProductsLoadCallback(ProductSwiperActivity activity, boolean beside) {
        this.activity = activity;
        this.beside = beside;
        this.page = activity.productFilter.page;
    }

    @Override
    public void _RESULT_OK(String result, JSONObject jsonObject) {
        try {
            ArrayList<Product> loaded = Product.parse(jsonObject.getJSONArray("products"));
            for (Product product : loaded) {
                product.product_filter_page = page;
            }
            int current = activity.viewPager.getCurrentItem();
            activity.pagerAdapter.products.addAll(beside ? activity.pagerAdapter.products.size() : 0, loaded);
            activity.pagerAdapter.notifyDataSetChanged();
            if (!beside) {
                activity.viewPager.setCurrentItem(current + loaded.size(), false);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void _RESULT_ERROR(int code, String message) {
    }
}
