package ir.torlerix.pasazh;

import android.content.Intent;
import android.view.View;

/** The header's rules: their help page. */
class HeaderRuleClickListener implements View.OnClickListener {
    private final ShopActivitiy activity;

    HeaderRuleClickListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("website", "shopheaderrule"));
    }
}
