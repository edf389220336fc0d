package common;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 4 (AboutActivity's ads row): opens the ads page (config "ads-web-page-url").
 */
public class BuyStatusClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BuyStatusClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                UrlOpener.openPage((AboutActivity) owner, "ads-web-page-url");
                break;
        }
    }
}
