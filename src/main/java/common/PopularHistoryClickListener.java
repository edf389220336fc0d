package common;

import android.view.View;

import DataModels.SearchHistory;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 2 (SearchProductActivity, a popular search's chip): searches its text.
 */
public class PopularHistoryClickListener implements View.OnClickListener {
    private final Object owner;
    private final SearchHistory history;
    private final int n;

    public PopularHistoryClickListener(Object owner, SearchHistory history, int n) {
        this.owner = owner;
        this.history = history;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                ((SearchProductActivity) owner).startProductSearch(history.key);
                break;
        }
    }
}
