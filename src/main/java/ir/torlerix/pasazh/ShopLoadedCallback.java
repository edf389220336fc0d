package ir.torlerix.pasazh;

import android.view.View;

import DataModels.Shop;
import data.ShopRepository;
import util.ToastHelper;

/**
 * The loaded shop is shown (texts, images, badge, colour, follow buttons, score); its admin also
 * gets the admin bar and the review or refusal marks of a new logo or header (status 0, 2).
 */
class ShopLoadedCallback implements ShopRepository.ShopCallback {
    private final ShopActivitiy activity;

    ShopLoadedCallback(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onShopLoaded(Shop shop) {
        ShopActivitiy.currentShop = shop;
        activity.progressBar.setVisibility(View.GONE);
        activity.bindShopData();
        activity.updateFollowButton();
        activity.shopRateText.setText(String.valueOf(shop.shopScores));
        if (ShopActivitiy.isAdminMode) {
            activity.adminToolbar.setVisibility(View.VISIBLE);
            activity.logoBarasiView.setVisibility(shop.logo_status == 0 ? View.VISIBLE : View.GONE);
            activity.logoErrorView.setVisibility(shop.logo_status == 2 ? View.VISIBLE : View.GONE);
            activity.headerBarasiView.setVisibility(shop.header_status == 0 ? View.VISIBLE : View.GONE);
            activity.headerErrorView.setVisibility(shop.header_status == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onShopFailed(String message) {
        activity.progressBar.setVisibility(View.GONE);
        ToastHelper.show(activity, message);
    }
}
