package common;

import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Case 4 (AboutActivity's web site row): opens the shop's web site.
 * Case 7 (SizeGuideActivity's help): opens the size guide help ("product-size-guide-seller-help-url").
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
            case 7:
                SizeGuideActivity sizeGuides = (SizeGuideActivity) owner;
                UrlOpener.open(sizeGuides, PreferenceStore.getInstance(sizeGuides).getString("product-size-guide-seller-help-url"));
                break;
        }
    }
}
