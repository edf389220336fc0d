package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import DataModels.Product;
import fragments.ProductFragment;
import pager.BasePagerAdapter;

/**
 * The product swipe screens' pages: one ProductFragment per product. The opened product, when given,
 * stands for the list's entry with its uid (it holds all that the screen was handed).
 */
public class ProductPagerAdapter extends BasePagerAdapter {
    public final ArrayList<Product> products;
    public final ArrayList<ProductFragment> fragments = new ArrayList<>();
    private final Product product;
    private final boolean isAdminMode;

    public ProductPagerAdapter(FragmentManager fragmentManager, ArrayList<Product> products, boolean isAdminMode) {
        this(fragmentManager, products, null, isAdminMode);
    }

    public ProductPagerAdapter(FragmentManager fragmentManager, ArrayList<Product> products, Product product, boolean isAdminMode) {
        super(fragmentManager);
        this.products = products;
        this.product = product;
        this.isAdminMode = isAdminMode;
    }

    @Override
    public Fragment getItem(int position) {
        Product item = products.get(position);
        return ProductFragment.newInstance(product != null && product.uid == item.uid ? product : item, isAdminMode);
    }

    /**
     * Keeps the pager's fragment for each page in the list, padding the pages not yet made: a new
     * one, or after a recreation the one the system restored.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProductFragment fragment = (ProductFragment) super.instantiateItem(container, position);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return products.size();
    }
}
