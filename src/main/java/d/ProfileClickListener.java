package d;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;
import ir.torlerix.pasazh.MainActivity;

/**
 * Case 5 (ChatContentActivity's header on the user's own request): opens the shop's page in the
 * main screen (its "shop" action).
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
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("action", "shop")
                        .putExtra("shopId", String.valueOf(activity.chat.shop_uid)));
                break;
        }
    }
}
