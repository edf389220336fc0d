package shop;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Shop;
import api.ApiCallback;
import helpers.StoryController;
import ir.torlerix.pasazh.ShopActivity;

/**
 * The shop's answer: the header and toolbar show it (name, description, bio, score, logo and
 * header, the silver badge, the follow buttons), its stories are kept, its tabs and discount codes
 * load. An error only hides the progress.
 */
public class ShopLoadCallback implements ApiCallback {
    private final ShopActivity activity;

    public ShopLoadCallback(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String message, JSONObject data) {
        activity.progressBar.setVisibility(View.GONE);
        Shop shop;
        try {
            shop = Shop.parse(data.getJSONObject("shop"));
        } catch (JSONException e) {
            return;
        }
        activity.shop = shop;
        activity.shopName.setText(shop.name);
        activity.shopNameText.setText(shop.name);
        activity.shopDescription.setText(shop.description);
        activity.bioText.setText(shop.bio);
        activity.shopRateText.setText(String.valueOf(shop.shopScores));
        activity.silverShopBadge.setVisibility(shop.silver == 1 ? View.VISIBLE : View.GONE);
        activity.followText.setVisibility(shop.is_follow ? View.GONE : View.VISIBLE);
        activity.unfollowText.setVisibility(shop.is_follow ? View.VISIBLE : View.GONE);
        activity.followToolbarText.setVisibility(shop.is_follow ? View.GONE : View.VISIBLE);
        activity.unfollowToolbarText.setVisibility(shop.is_follow ? View.VISIBLE : View.GONE);
        if (shop.logo_url != null) {
            activity.profilePic.setImageUrl(shop.getLogoUrl(activity));
            activity.shopImage.setImageUrl(shop.getLogoUrl(activity));
        }
        if (shop.header_url != null) activity.header.setImageUrl(shop.getHeaderUrl(activity));
        activity.storiesManager = new StoryController(activity, 1);
        activity.storiesManager.storyOwner = shop;
        activity.storiesManager.firstStories = shop.stories;
        activity.tabController.show(shop);
        activity.loadDiscountCodes();
    }

    @Override
    public void _RESULT_ERROR(int error_code, String message) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
