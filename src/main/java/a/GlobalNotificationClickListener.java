package a;

import android.view.View;
import android.app.Activity;
import android.content.Intent;

import ir.torlerix.pasazh.MainActivity;

/**
 * Click handler built as new GlobalNotificationClickListener(screen, n). Case 9
 * (FactorContentActivity's chat-with-buyer button): opens the app's inbox.
 */
public class GlobalNotificationClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public GlobalNotificationClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((Activity) owner).startActivity(new Intent((Activity) owner, MainActivity.class).putExtra("action", "inbox"));
                break;
        }
    }
}
