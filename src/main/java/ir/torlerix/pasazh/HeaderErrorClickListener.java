package ir.torlerix.pasazh;

import android.view.View;

/** The refused header's mark: pick another header. */
class HeaderErrorClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    HeaderErrorClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.OnClickPickHeader(view);
    }
}
