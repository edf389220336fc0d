package shopadmin;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Shop;
import adapters.ShopTabsAdapter;
import api.ApiCallback;
import common.Utils;
import gallery.GalleryConfig;
import helpers.StoryController;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopAdminActivity;

/**
 * The seller's shop: the header, the product and sell counts (the answer's "statistics"), the
 * tabs on the screen's tab, and the stories, whose add button asks for the storage permission
 * (1) and then opens the picker for one photo (142). An error only hides the progress.
 */
public class ShopLoadedCallback implements ApiCallback {
    private final ShopAdminActivity a;

    public ShopLoadedCallback(ShopAdminActivity activity) {
        this.a = activity;
    }

    @Override
    public void _RESULT_OK(String message, JSONObject data) {
        a.progressBarLoadShop.setVisibility(View.GONE);
        try {
            a.shop = Shop.parse(data.getJSONObject("shop"));
        } catch (JSONException e) {
            return;
        }
        ShopAdminActivity.updateShopInfo(a);
        LogoReloadedCallback.showLogoStatus(a);
        JSONObject statistics = data.optJSONObject("statistics");
        if (statistics != null) {
            a.productCountText.setText(Utils.formatCount(statistics.optInt("products_count")));
            a.sellCountText.setText(Utils.formatCount(statistics.optInt("sells_count")));
        }
        a.productContBar.setVisibility(View.GONE);
        a.sellContBar.setVisibility(View.GONE);

        a.tabController = new ShopTabsAdapter(a.getSupportFragmentManager(), a, a.shop);
        a.viewPager.setAdapter(a.tabController);
        a.tabLayout.setupWithViewPager(a.viewPager);
        a.viewPager.setCurrentItem(Math.min(a.mainController.selectedTab, a.tabController.getCount() - 1));

        a.storyController = new StoryController(a, 1);
        a.storyController.storyOwner = a.shop;
        a.storyController.firstStories = a.shop.stories;
        a.addStoryFrame.setVisibility(View.VISIBLE);
        a.addStoryButton.setOnClickListener(view -> {
            a.permissionResult = granted -> {
                if (granted) a.startActivityForResult(new Intent(a, GalleryActivity.class)
                        .putExtra("GALLERY_CONFIG", new GalleryConfig(1, a.getString(R.string.shop_admin_story))), 142);
            };
            ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        });
    }

    @Override
    public void _RESULT_ERROR(int error_code, String message) {
        a.progressBarLoadShop.setVisibility(View.GONE);
    }
}
