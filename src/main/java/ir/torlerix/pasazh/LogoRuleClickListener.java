package ir.torlerix.pasazh;

import android.content.Intent;
import android.view.View;

/** The logo's rules: their help page. */
class LogoRuleClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    LogoRuleClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("website", "shoplogorule"));
    }
}
