package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.SelectProductActivity;

/**
 * Case 9 (SelectProductActivity's save button): answers with the chosen products ("products")
 * and closes.
 */
public class MoreInfoClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public MoreInfoClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                SelectProductActivity activity = (SelectProductActivity) owner;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("products", activity.selectedAdapter.products));
                activity.finish();
                break;
        }
    }
}
