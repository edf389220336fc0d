package api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import DataModels.Shop;

/**
 * A shop's follow and unfollow buttons: the one that applies is shown (Shop.is_follow); a tap sends
 * "shop/follow" or "shop/unfollow" ("shop_uid") and, once answered, swaps them.
 */
public class FollowButtonController {
    private final Context context;
    private final View followView, unfollowView;
    private final Shop shop;

    public FollowButtonController(Context context, View followView, View unfollowView, Shop shop) {
        this.context = context;
        this.followView = followView;
        this.unfollowView = unfollowView;
        this.shop = shop;
        followView.setOnClickListener(v -> send(true));
        unfollowView.setOnClickListener(v -> send(false));
    }

    /** Shows the button that applies (the callers pass false: no animation is drawn). */
    public void update(boolean animate) {
        followView.setVisibility(shop.is_follow ? View.GONE : View.VISIBLE);
        unfollowView.setVisibility(shop.is_follow ? View.VISIBLE : View.GONE);
    }

    public void setup(boolean animate) {
        update(animate);
    }

    private void send(final boolean follow) {
        followView.setEnabled(false);
        unfollowView.setEnabled(false);
        ApiRequest request = new ApiRequest(context);
        request.endpoint = follow ? "shop/follow" : "shop/unfollow";
        request.setShopUid(shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                followView.setEnabled(true);
                unfollowView.setEnabled(true);
                shop.is_follow = follow;
                update(true);
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
                followView.setEnabled(true);
                unfollowView.setEnabled(true);
            }
        });
    }
}
