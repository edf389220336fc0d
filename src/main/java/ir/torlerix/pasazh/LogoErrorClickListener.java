package ir.torlerix.pasazh;

import android.view.View;

/** The refused logo's mark: pick another logo. */
class LogoErrorClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    LogoErrorClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.OnClickPickLogo(view);
    }
}
