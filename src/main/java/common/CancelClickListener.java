package common;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 4 (AboutActivity's help row): opens the help page (config "app-help-about-page-url").
 */
public class CancelClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CancelClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                UrlOpener.openPage((AboutActivity) owner, "app-help-about-page-url");
                break;
        }
    }
}
