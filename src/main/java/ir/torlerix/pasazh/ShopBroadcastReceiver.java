package ir.torlerix.pasazh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import DataModels.Shop;
import data.ShopRepository;

/**
 * ShopActivitiy's events: a follow change of the shop shown updates its follow buttons; an edited
 * shop is loaded again.
 */
class ShopBroadcastReceiver extends BroadcastReceiver {
    private final ShopActivitiy activity;

    ShopBroadcastReceiver(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Shop shown = ShopActivitiy.currentShop;
        if ("eps_FollowChanges".equals(intent.getAction()) && shown != null) {
            Shop shop = (Shop) intent.getBundleExtra("bundle").getSerializable("shop");
            if (shop.uid == shown.uid) {
                shown.is_follow = shop.is_follow;
                activity.updateFollowButton();
            }
        } else if ("eps_ShopUpdated".equals(intent.getAction()) || "eps_shop_information_changed".equals(intent.getAction())) {
            ShopRepository.loadShop(activity.context, activity.shopUid, new ShopLoadedCallback(activity));
        }
    }
}
