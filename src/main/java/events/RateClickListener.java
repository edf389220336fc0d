package events;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 4 (AboutActivity's rate row): opens the app's page in the store, to rate it.
 */
public class RateClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public RateClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                AboutActivity activity = (AboutActivity) owner;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
        }
    }
}
