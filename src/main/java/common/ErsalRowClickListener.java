package common;

import android.content.Intent;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopActivity;
import android.widget.RadioButton;
import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 4 (AboutActivity's company row): opens the company's page (config "about-ariana-co-page-url").
 * Case 8 (ShopActivity's share button): shares the shop's name and link, once the shop is loaded.
 * Case 5 (the product form's delivery dialog, fixed price row): picks its option.
 */
public class ErsalRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ErsalRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((RadioButton) owner).performClick();
                break;
            case 4:
                UrlOpener.openPage((AboutActivity) owner, "about-ariana-co-page-url");
                break;
            case 8:
                ShopActivity shopPage = (ShopActivity) owner;
                if (shopPage.shop == null) break;
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        shopPage.getString(R.string.shop_share_text, shopPage.shop.name, EstelamRowClickListener.link(shopPage.shop)));
                shopPage.startActivity(Intent.createChooser(share, shopPage.getString(R.string.shop_share)));
                break;
        }
    }
}
