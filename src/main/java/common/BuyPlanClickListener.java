package common;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 4 (AboutActivity's terms of use row): opens the terms page (config "app-terms-page-help-url").
 */
public class BuyPlanClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BuyPlanClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                UrlOpener.openPage((AboutActivity) owner, "app-terms-page-help-url");
                break;
        }
    }
}
