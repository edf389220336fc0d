package a;

import android.view.View;

import DataModels.ShopFilter;
import Views.PasazhTextView;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopPickerActivity;
import u3.ColorHelper;

/**
 * Case 9 (ShopPickerActivity's "new" sort row): sorts the shops by the newest.
 */
public class NewSectionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NewSectionClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    /** Sets the picker's sort, marks its label, shows its title, reloads and closes the panel. */
    public static void sort(ShopPickerActivity activity, int sort, PasazhTextView label) {
        activity.filter.sort = sort;
        activity.resetLabelColors();
        label.setTextColor(ColorHelper.resolveColor(activity, R.color.color_text_blue));
        activity.sortText.setText(activity.filter.getSortTitle());
        activity.shopList.applyFilter(activity.filter, true);
        activity.collapsePanel();
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ShopPickerActivity activity = (ShopPickerActivity) owner;
                sort(activity, ShopFilter.SORT_NEW, activity.newLabel);
                break;
        }
    }
}
