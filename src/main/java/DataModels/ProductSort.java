package DataModels;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ir.torlerix.pasazh.R;

/**
 * An order a product list can be sorted by; the app's sorts are the titles of the product_sorts
 * array, their ids counting from 1, the first being the default.
 */
public class ProductSort implements Serializable {
    public int id;
    public String title;
    public boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setSelected(Context context, boolean selected) {
        isSelected = selected;
    }

    public static ArrayList<ProductSort> getAll(Context context) {
        ArrayList<ProductSort> sorts = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.product_sorts);
        for (int i = 0; i < titles.length; i++) {
            ProductSort sort = new ProductSort();
            sort.id = i + 1;
            sort.title = titles[i];
            sorts.add(sort);
        }
        return sorts;
    }
}
