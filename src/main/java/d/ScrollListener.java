package d;

import android.view.View;

import a.StatisticsAdapter;
import ir.torlerix.pasazh.plist.PlistStatisticsActivity;

/**
 * Case 6 (PlistStatisticsActivity's last product row shown): loads the next page, unless the
 * last is loaded or one is loading.
 */
public class ScrollListener implements StatisticsAdapter.ItemListener {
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
}
