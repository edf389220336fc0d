package actions;

import DataModels.ProductSort;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ir.torlerix.pasazh.EventActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 9 (EventActivity's sort card): offers the sorts with the filter's one checked; a choice
 * becomes the filter's sort and the list loads again from its first page.
 */
public class FinishClickListener2 implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishClickListener2(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                EventActivity activity = (EventActivity) owner;
                activity.markSelectedSort();
                String[] titles = new String[activity.sorts.size()];
                int checked = -1;
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = activity.sorts.get(i).getTitle();
                    if (activity.sorts.get(i).isSelected) checked = i;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.product_sort_title)
                        .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                            ProductSort sort = activity.sorts.get(which);
                            activity.selectedSort = sort;
                            activity.sortIndex = which;
                            activity.productListLoader.filter.setProductSort(sort);
                            activity.productListLoader.reload();
                            dialog.dismiss();
                        })
                        .show();
                break;
        }
    }
}
