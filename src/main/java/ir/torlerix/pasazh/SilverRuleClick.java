package ir.torlerix.pasazh;

import android.view.View;
import android.content.Intent;

/**
 * The silver dialog's rules: the help page "silver_rule".
 */
class SilverRuleClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    SilverRuleClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("website", "silver_rule"));
    }
}
