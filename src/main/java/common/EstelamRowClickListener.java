package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import DataModels.Shop;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopActivity;
import android.widget.RadioButton;
import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 6 (AboutActivity's shop rules row): opens the shops' rules page (config "app-shop-regular-rules-page-help-url").
 * Case 12 (ShopActivity's options button): contact the shop, or copy its link.
 * Case 8 (the product form's delivery dialog, free row): picks its option.
 */
public class EstelamRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public EstelamRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ((RadioButton) owner).performClick();
                break;
            case 6:
                UrlOpener.openPage((AboutActivity) owner, "app-shop-regular-rules-page-help-url");
                break;
            case 12:
                final ShopActivity shopPage = (ShopActivity) owner;
                if (shopPage.shop == null) break;
                shopPage.optionsDialog = new AlertDialog.Builder(shopPage)
                        .setItems(R.array.shop_options, (dialog, which) -> {
                            if (which == 0) {
                                OnClickAddListener.showContact(shopPage);
                            } else {
                                ((ClipboardManager) shopPage.getSystemService(Context.CLIPBOARD_SERVICE))
                                        .setPrimaryClip(ClipData.newPlainText(shopPage.shop.name, link(shopPage.shop)));
                            }
                        }).show();
                break;
        }
    }

    /** The shop's page on the web. */
    public static String link(Shop shop) {
        return "http://p.mall.example/" + shop.slug;
    }
}
