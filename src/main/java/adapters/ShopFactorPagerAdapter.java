package adapters;

import androidx.fragment.app.FragmentManager;

import DataModels.Shop;

/**
 * A shop's sold factor contents, one page per state, the last page first.
 */
public class ShopFactorPagerAdapter extends BuyHistoryPagerAdapter {

    static final String[] SHOP_TITLES = {"لغو شده", "تحویل شده", "ارسال شده", "در انتظار ارسال", "در انتظار تایید"};

    public ShopFactorPagerAdapter(FragmentManager fragmentManager, Shop shop) {
        super(fragmentManager, SHOP_TITLES, shop);
    }
}
