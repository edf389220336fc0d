package ir.torlerix.pasazh;

import android.view.View;

import util.ImagePicker;

/**
 * The silver dialog's national card image: picks it (140).
 */
class SilverIdCardClickListener implements View.OnClickListener {
    private final EditProductActivity activity;

    SilverIdCardClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, 140);
    }
}
