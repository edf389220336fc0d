package d;

import android.view.View;

import a.StatisticsAdapter;
import ir.torlerix.pasazh.MessageCustomersActivity;
import ir.torlerix.pasazh.plist.PlistStatisticsActivity;
import ui.CustomersAdapter;

/**
 * Case 6 (PlistStatisticsActivity's last product row shown): loads the next page, unless the
 * last is loaded or one is loading.
 * Case 5 (MessageCustomersActivity's last customer shown): while more pages remain, shows the
 * progress bar and asks for the next page.
 */
public class ScrollListener implements StatisticsAdapter.ItemListener, CustomersAdapter.OnScrollEndListener {
    private final Object owner;
    private final int n;

    public ScrollListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onItem(StatisticsAdapter adapter, int position) {
        switch (n) {
            case 6:
                PlistStatisticsActivity activity = (PlistStatisticsActivity) adapter.context;
                if (activity.hasMore && activity.progressBar.getVisibility() != View.VISIBLE)
                    activity.loadStatistics();
                break;
        }
    }

    @Override
    public void onScrollEnd(int position) {
        switch (n) {
            case 5:
                MessageCustomersActivity activity = (MessageCustomersActivity) owner;
                if (!activity.allLoaded) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.loadCustomers();
                }
                break;
        }
    }
}
