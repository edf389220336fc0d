package ir.torlerix.pasazh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The gold dialog's rules: the help page "gold_rule". The product forms' other rules links extend
 * this one with their pages.
 */
class GoldRuleClick implements View.OnClickListener {
    private final Activity activity;
    private final String website;

    GoldRuleClick(Activity activity) {
        this(activity, "gold_rule");
    }

    GoldRuleClick(Activity activity, String website) {
        this.activity = activity;
        this.website = website;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("website", website));
    }
}
