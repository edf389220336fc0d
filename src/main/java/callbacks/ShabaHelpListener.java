package callbacks;

import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 10 (UserInformationActivity's business IBAN help): opens the page on finding the IBAN
 * (config "get-iban-page-url").
 */
public class ShabaHelpListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ShabaHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                UrlOpener.openPage((UserInformationActivity) owner, "get-iban-page-url");
                break;
        }
    }
}
