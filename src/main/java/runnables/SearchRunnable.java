package runnables;

import android.view.View;

import ir.torlerix.pasazh.MessageCustomersActivity;
import ir.torlerix.pasazh.SearchGroupActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import repositories.GroupRepository;
import ui.GroupResultListener;

/**
 * Case 1 (SearchGroupActivity, once typing has paused): searches the groups for the current query.
 * Case 4 (SearchProductActivity, 500 ms after the last change of the search box): asks for
 * suggestions of the text, when there is any; for MessageCustomersActivity (500 ms after the last
 * change of its search box), lists the customers for the text from the first page.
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
            case 1:
                SearchGroupActivity activity = (SearchGroupActivity) owner;
                activity.progressBar.setVisibility(View.VISIBLE);
                GroupRepository.searchGroups(activity, activity.mode, activity.shopUid, activity.query, new GroupResultListener(activity, 7));
                break;
            case 4:
                if (owner instanceof MessageCustomersActivity) {
                    MessageCustomersActivity customers = (MessageCustomersActivity) owner;
                    customers.searchQuery = customers.searchInput.getText().toString();
                    customers.page = 1;
                    customers.allLoaded = false;
                    customers.loadCustomers();
                    break;
                }
                SearchProductActivity search = (SearchProductActivity) owner;
                if (search.searchEditText.getTrimmedText().length() > 0) {
                    search.fetchSuggestions();
                }
                break;
        }
    }
}
