package ir.torlerix.pasazh;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The upgrade dialog's silver option: the silver registration dialog. ShopActivitiy's silver badge:
 * what it means.
 */
class SilverShopClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final ShopActivitiy shopPage;

    SilverShopClickListener(EditProductActivity activity) {
        this.activity = activity;
        this.shopPage = null;
    }

    SilverShopClickListener(ShopActivitiy shopPage) {
        this.activity = null;
        this.shopPage = shopPage;
    }

    @Override
    public void onClick(View view) {
        if (shopPage != null) {
            new AlertDialog.Builder(shopPage).setMessage(R.string.shop_silver_badge).setPositiveButton(R.string.shop_ok, null).show();
            return;
        }
        activity.shopTypeDialog.dismiss();
        activity.showSilverShopDialog();
    }
}
