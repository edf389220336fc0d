package ir.torlerix.pasazh;

import android.view.View;

/** A guest with a connection gets the follow bar. */
class ShopLoadCallback implements RequestHelper.OnResponseListener {
    private final ShopActivitiy activity;

    ShopLoadCallback(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.guestToolbar.setVisibility(View.VISIBLE);
    }
}
