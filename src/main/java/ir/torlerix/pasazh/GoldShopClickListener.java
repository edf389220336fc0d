package ir.torlerix.pasazh;

import android.view.View;

/**
 * The upgrade dialog's gold option: the gold registration dialog.
 */
class GoldShopClickListener implements View.OnClickListener {
    private final EditProductActivity activity;

    GoldShopClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shopTypeDialog.dismiss();
        activity.showGoldShopDialog();
    }
}
