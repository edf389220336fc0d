package viewutils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import DataModels.ProductSort;

/**
 * Looks views up by id inside an inflated layout, for screens and fragments that build their
 * views by hand; and gives the product lists' sorts.
 */
public class ViewFinder {
    /** The view with the given id in root's hierarchy, or null if there is none. */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static View findChildView(View root, int id) {
        return findChildViewById(root, id);
    }

    public static View findView(View root, int id) {
        return findChildViewById(root, id);
    }

    /** The product sorts a list offers, none selected. */
    public static ArrayList<ProductSort> getProductSorts(Context context) {
        return ProductSort.getAll(context);
    }

    public static ArrayList<ProductSort> getSorts(Context context) {
        return getProductSorts(context);
    }

    /** The sort a new product list starts with: the first. */
    public static ProductSort getDefaultSort(Context context) {
        return getProductSorts(context).get(0);
    }
}
