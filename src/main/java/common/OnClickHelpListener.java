package common;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 4 (AboutActivity's web site row): opens the shop's web site.
 */
public class OnClickHelpListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnClickHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                AboutActivity activity = (AboutActivity) owner;
                UrlOpener.open(activity, activity.getString(R.string.about_website_url));
                break;
        }
    }
}
