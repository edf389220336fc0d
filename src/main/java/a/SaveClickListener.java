package a;

import android.view.View;
import android.app.Activity;
import android.content.Intent;

import ir.torlerix.pasazh.MainActivity;

/**
 * Click handler built as new SaveClickListener(screen, n). Case 11 (FactorContentActivity's chat-
 * with-seller button): opens the app's inbox.
 */
public class SaveClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public SaveClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 11:
                ((Activity) owner).startActivity(new Intent((Activity) owner, MainActivity.class).putExtra("action", "inbox"));
                break;
        }
    }
}
