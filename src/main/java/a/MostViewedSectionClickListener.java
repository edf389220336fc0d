package a;

import android.view.View;

import DataModels.ShopFilter;
import ir.torlerix.pasazh.ShopPickerActivity;

/**
 * Case 9 (ShopPickerActivity's "most viewed" sort row): sorts the shops by their views.
 */
public class MostViewedSectionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public MostViewedSectionClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ShopPickerActivity activity = (ShopPickerActivity) owner;
                NewSectionClickListener.sort(activity, ShopFilter.SORT_MOST_VIEWED, activity.mostViewedLabel);
                break;
        }
    }
}
