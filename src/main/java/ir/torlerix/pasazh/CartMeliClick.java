package ir.torlerix.pasazh;

import android.view.View;
import util.ImagePicker;

/**
 * The gold dialog's national card image: picks it (140).
 */
class CartMeliClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    CartMeliClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, 140);
    }
}
