package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A dialog's confirm button. Case 8 (ShopAdminActivity's required update): opens the app's page in
 * the store.
 */
public class DialogConfirmListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DialogConfirmListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
        }
    }
}
