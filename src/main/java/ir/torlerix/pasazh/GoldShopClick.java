package ir.torlerix.pasazh;

import android.view.View;

/**
 * The upgrade dialog's gold option: the gold registration dialog.
 */
class GoldShopClick implements View.OnClickListener {
    private final CreateProductActivity activity;

    GoldShopClick(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.silverShopDialog.dismiss();
        activity.showGoldShopDialog();
    }
}
