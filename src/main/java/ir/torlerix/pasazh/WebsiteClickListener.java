package ir.torlerix.pasazh;

import android.content.ActivityNotFoundException;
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
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ShopActivitiy.currentShop.website)));
        } catch (ActivityNotFoundException ignored) {
            // no app can open this website address
        }
    }
}
