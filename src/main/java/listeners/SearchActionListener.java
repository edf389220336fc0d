package listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import ir.torlerix.pasazh.SearchProductActivity;

/**
 * The search key of SearchProductActivity's keyboard (action 3, IME_ACTION_SEARCH) searches the
 * typed text.
 */
public class SearchActionListener implements TextView.OnEditorActionListener {
    private final SearchProductActivity activity;

    public SearchActionListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 3) {
            activity.startProductSearch(activity.searchEditText.getTrimmedText());
            return true;
        }
        return false;
    }
}
