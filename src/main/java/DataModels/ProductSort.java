package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;

import ir.torlerix.pasazh.R;

/**
 * An order a product list can be sorted by; the app's sorts are the titles of the product_sorts
 * array, their ids counting from 1, the first being the default. The sort panels list them one
 * row each; the selected one stands out.
 */
public class ProductSort implements Serializable {
    public int id;
    public String title;
    public boolean isSelected;

    /**
     * The row getView made last, which setSelected marks.
     */
    private transient TextView view;

    public String getTitle() {
        return title;
    }

    public View getView(Context context, View.OnClickListener clickListener) {
        view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_product_sort, null);
        view.setText(title);
        view.setOnClickListener(clickListener);
        setSelected(context, isSelected);
        return view;
    }

    public void setSelected(Context context, boolean selected) {
        isSelected = selected;
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorAccent : R.color.colorText));
        }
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
