package a;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.SelectProductActivity;
import ir.torlerix.pasazh.plist.PlistActivity;

/**
 * Case 7 (PlistActivity's add button): picks the shop's products to add to the plist (mode 1,
 * request 100).
 */
public class FabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FabClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                PlistActivity activity = (PlistActivity) owner;
                activity.startActivityForResult(new Intent(activity, SelectProductActivity.class).putExtra("mode", 1)
                        .putExtra("plist", activity.plist).putExtra("shop", activity.shop), 100);
                break;
        }
    }
}
