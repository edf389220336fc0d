package common;

import DataModels.SearchSuggestion;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 6 (SearchProductActivity's suggestions): searches the suggestion's text, in its group when
 * it names one.
 */
public class SuggestionClickListener implements SuggestionAdapter.OnItemClick {
    private final Object owner;
    private final int n;

    public SuggestionClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(SearchSuggestion suggestion, int position) {
        switch (n) {
            case 6:
                SearchProductActivity activity = (SearchProductActivity) owner;
                activity.pendingGroup = suggestion.group;
                activity.startProductSearch(suggestion.key);
                break;
        }
    }
}
