package ir.torlerix.pasazh;

import android.view.View;

import util.ImagePicker;

/**
 * The gold dialog's licence image: picks it (142).
 */
class GoldLicenseClickListener implements View.OnClickListener {
    private final EditProductActivity activity;

    GoldLicenseClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, 142);
    }
}
