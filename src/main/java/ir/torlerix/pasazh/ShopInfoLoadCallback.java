package ir.torlerix.pasazh;

import DataModels.Shop;
import data.ShopRepository;

/** The shop's information is kept, and its dialog shown when asked. */
class ShopInfoLoadCallback implements ShopRepository.ShopCallback {
    private final ShopActivitiy activity;
    private final boolean showDialog;

    ShopInfoLoadCallback(ShopActivitiy activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onShopLoaded(Shop shop) {
        ShopActivitiy.currentShop = shop;
        if (showDialog) activity.showShopInfoDialog();
    }

    @Override
    public void onShopFailed(String message) {
    }
}
