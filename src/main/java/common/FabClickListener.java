package common;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 2 (AboutActivity's privacy row): opens the privacy page (config "app-privacy-page-help-url").
 */
public class FabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FabClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                UrlOpener.openPage((AboutActivity) owner, "app-privacy-page-help-url");
                break;
        }
    }
}
