package ir.torlerix.pasazh;

import android.view.View;
import android.content.Intent;

/**
 * The gold dialog's rules: the help page "gold_rule".
 */
class GoldRuleClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    GoldRuleClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("website", "gold_rule"));
    }
}
