package listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.torlerix.pasazh.SearchProductActivity;
import ir.torlerix.pasazh.ShopPickerActivity;

/**
 * The search key of the keyboard (action 3, IME_ACTION_SEARCH): SearchProductActivity searches the
 * typed text; ShopPickerActivity lists the shops that match it.
 */
public class SearchActionListener implements TextView.OnEditorActionListener {
    private final Object owner;

    public SearchActionListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != 3) {
            return false;
        }
        if (owner instanceof ShopPickerActivity) {
            ShopPickerActivity picker = (ShopPickerActivity) owner;
            picker.filter.searchKey = picker.searchInput.getTrimmedText();
            picker.shopList.applyFilter(picker.filter, true);
        } else {
            SearchProductActivity activity = (SearchProductActivity) owner;
            activity.startProductSearch(activity.searchEditText.getTrimmedText());
        }
        return true;
    }
}
