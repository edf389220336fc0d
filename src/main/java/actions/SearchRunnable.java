package actions;

import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 4 (SearchProductActivity, 500 ms after the last change of the search box): asks for
 * suggestions of the text, when there is any.
 */
public class SearchRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public SearchRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4:
                SearchProductActivity activity = (SearchProductActivity) owner;
                if (activity.searchEditText.getTrimmedText().length() > 0) {
                    activity.fetchSuggestions();
                }
                break;
        }
    }
}
