package ir.torlerix.pasazh;

import android.view.View;

/**
 * The upgrade dialog's silver option: the silver registration dialog.
 */
class SilverShopClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    SilverShopClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.silverShopDialog.dismiss();
        activity.showSilverShopDialog();
    }
}
