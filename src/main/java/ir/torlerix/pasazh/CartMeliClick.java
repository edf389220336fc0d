package ir.torlerix.pasazh;

import android.app.Activity;
import android.view.View;

import util.ImagePicker;

/**
 * The gold dialog's national card image: picks it (140). The product forms' other registration
 * images extend this one with their request codes.
 */
class CartMeliClick implements View.OnClickListener {
    private final Activity activity;
    private final int requestCode;

    CartMeliClick(Activity activity) {
        this(activity, 140);
    }

    CartMeliClick(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, requestCode);
    }
}
