package adapters.pager;

import androidx.fragment.app.FragmentManager;

import adapters.BuyHistoryPagerAdapter;

/**
 * The signed-in user's orders by state, as the buy history pages them.
 */
public class OrderStatusPagerAdapter extends BuyHistoryPagerAdapter {

    public OrderStatusPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
