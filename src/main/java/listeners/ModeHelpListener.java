package listeners;

import android.view.View;

import Views.CropImageView;
import ir.torlerix.pasazh.FilterProductActivity;
import utils.KeyboardUtils;

/**
 * Case 9 (CropImageActivity's rotate button): turns the image in the crop view a quarter turn
 * clockwise. Case 10 (FilterProductActivity's form, a tap beside the price fields): hides the
 * keyboard.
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
            case 10:
                KeyboardUtils.hide((FilterProductActivity) owner);
                break;
        }
    }
}
