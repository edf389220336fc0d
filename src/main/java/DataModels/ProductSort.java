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
 * An order of a product list, sent inside the filter by its id. The sort panels list every sort,
 * one row each; the selected one stands out.
 */
public class ProductSort implements Serializable {

    /**
     * The sorts in id order, from 1; the first is the default.
     */
    private static final String[] TITLES = {"جدیدترین", "ارزان ترین", "گران ترین", "پربازدیدترین"};

    public int id;
    public String title;
    public boolean isSelected;

    /**
     * The row getView made last, which setSelected marks.
     */
    private transient TextView view;

    public static ArrayList<ProductSort> getAll() {
        ArrayList<ProductSort> sorts = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            ProductSort sort = new ProductSort();
            sort.id = i + 1;
            sort.title = TITLES[i];
            sorts.add(sort);
        }
        return sorts;
    }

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
}
