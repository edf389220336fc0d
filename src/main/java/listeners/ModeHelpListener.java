package listeners;

import android.view.View;

import Views.CropImageView;
import helpers.UrlOpener;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 9 (CropImageActivity's rotate button): turns the image in the crop view a quarter turn
 * clockwise.
 * Case 15 (UserInformationActivity's personal IBAN help): opens the page on finding the IBAN
 * (config "get-iban-page-url").
 */
public class ModeHelpListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ModeHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((CropImageView) owner).rotateImage(90);
                break;
            case 15:
                UrlOpener.openPage((UserInformationActivity) owner, "get-iban-page-url");
                break;
        }
    }
}
