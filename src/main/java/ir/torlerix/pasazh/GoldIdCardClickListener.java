package ir.torlerix.pasazh;

import android.view.View;

import util.ImagePicker;

/**
 * The gold dialog's national card image: picks it (140).
 */
class GoldIdCardClickListener implements View.OnClickListener {
    private final EditProductActivity activity;

    GoldIdCardClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, 140);
    }
}
