package viewutils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import DataModels.ProductSort;

/**
 * Looks views up by id inside an inflated layout, for screens and fragments that build their
 * views by hand.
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

    /** The product sorts a list offers. */
    public static ArrayList<ProductSort> getProductSorts(Context context) {
        return ProductSort.getAll(context);
    }
}
