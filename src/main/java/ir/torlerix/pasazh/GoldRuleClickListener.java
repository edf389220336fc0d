package ir.torlerix.pasazh;

import android.content.Intent;
import android.view.View;

/**
 * The registration dialog's rules: the help page "gold_rule".
 */
class GoldRuleClickListener implements View.OnClickListener {
    private final EditProductActivity activity;

    GoldRuleClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("website", "gold_rule"));
    }
}
