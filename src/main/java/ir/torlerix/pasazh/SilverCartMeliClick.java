package ir.torlerix.pasazh;

import android.view.View;
import util.ImagePicker;

/**
 * The silver dialog's national card image: picks it (140).
 */
class SilverCartMeliClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    SilverCartMeliClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, 140);
    }
}
