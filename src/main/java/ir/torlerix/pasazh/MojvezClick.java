package ir.torlerix.pasazh;

import android.view.View;
import util.ImagePicker;

/**
 * The gold dialog's licence image: picks it (142).
 */
class MojvezClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    MojvezClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.pick(activity, 142);
    }
}
