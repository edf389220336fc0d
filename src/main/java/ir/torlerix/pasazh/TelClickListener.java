package ir.torlerix.pasazh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The info dialog's row: dials the shop's phone. */
class TelClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    TelClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ShopActivitiy.currentShop.tel)));
    }
}
