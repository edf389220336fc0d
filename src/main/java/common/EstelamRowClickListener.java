package common;

import android.widget.RadioButton;
import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 6 (AboutActivity's shop rules row): opens the shops' rules page (config "app-shop-regular-rules-page-help-url").
 * Case 8 (the product form's delivery dialog, free row): picks its option.
 */
public class EstelamRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public EstelamRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ((RadioButton) owner).performClick();
                break;
            case 6:
                UrlOpener.openPage((AboutActivity) owner, "app-shop-regular-rules-page-help-url");
                break;
        }
    }
}
