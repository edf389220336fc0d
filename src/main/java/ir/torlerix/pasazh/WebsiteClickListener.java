package ir.torlerix.pasazh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The info dialog's row: opens the shop's website. */
class WebsiteClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    WebsiteClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ShopActivitiy.currentShop.website)));
    }
}
