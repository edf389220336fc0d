package listeners;

import android.view.View;

import ir.torlerix.pasazh.MessageCustomersActivity;
import ui.CustomersAdapter;

/**
 * Case 5 (MessageCustomersActivity, its last customer shown): while more pages remain, shows the
 * progress bar and asks for the next page.
 */
public class ScrollListener implements CustomersAdapter.OnScrollEndListener {
    private final Object owner;
    private final int n;

    public ScrollListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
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
