package ir.torlerix.pasazh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The info dialog's row: dials the shop's mobile. */
class MobileClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    MobileClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ShopActivitiy.currentShop.mobile)));
    }
}
