package ir.torlerix.pasazh;

import android.view.View;

/**
 * The upgrade dialog's silver option: the silver registration dialog.
 */
class SilverShopClickListener implements View.OnClickListener {
    private final EditProductActivity activity;

    SilverShopClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shopTypeDialog.dismiss();
        activity.showSilverShopDialog();
    }
}
