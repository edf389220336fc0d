package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 3 (AboutActivity's email row): writes an email to support.
 */
public class OnEmptyViewClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnEmptyViewClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                AboutActivity activity = (AboutActivity) owner;
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.about_email))));
                break;
        }
    }
}
