package d;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Case 5 (ChatContentActivity's header on the user's own request): opens the shop's page
 * (ShopActivity, with "shop_uid"). ShopActivity is named by its class name: it comes into the
 * build with the shop pages' issue.
 */
public class ProfileClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ProfileClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ChatContentActivity activity = (ChatContentActivity) owner;
                Intent intent = new Intent().setClassName(activity, "ir.torlerix.pasazh.ShopActivity");
                activity.startActivity(intent.putExtra("shop_uid", activity.chat.shop_uid));
                break;
        }
    }
}
