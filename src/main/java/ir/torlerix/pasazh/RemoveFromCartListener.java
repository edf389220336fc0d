package ir.torlerix.pasazh;

import android.view.View;

/** The info dialog's close row. */
class RemoveFromCartListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    RemoveFromCartListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shopInfoDialog.dismiss();
    }
}
