package ir.torlerix.pasazh;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The upgrade dialog's gold option: the gold registration dialog. ShopActivitiy's gold badge:
 * what it means.
 */
class GoldShopClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final ShopActivitiy shopPage;

    GoldShopClickListener(EditProductActivity activity) {
        this.activity = activity;
        this.shopPage = null;
    }

    GoldShopClickListener(ShopActivitiy shopPage) {
        this.activity = null;
        this.shopPage = shopPage;
    }

    @Override
    public void onClick(View view) {
        if (shopPage != null) {
            new AlertDialog.Builder(shopPage).setMessage(R.string.shop_gold_badge).setPositiveButton(R.string.shop_ok, null).show();
            return;
        }
        activity.shopTypeDialog.dismiss();
        activity.showGoldShopDialog();
    }
}
