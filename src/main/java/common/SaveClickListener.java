package common;

import productform.ProductSaver;
import ir.torlerix.pasazh.CreateEditProductActivity;
import android.view.View;

import helpers.UrlOpener;
import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 8 (AboutActivity's return policy row): opens the return rules page (config "app-return-rule-page-url").
 * Case 9 (the product form's save): see ProductSaver.
 */
public class SaveClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SaveClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ProductSaver.save((CreateEditProductActivity) owner, view);
                break;
            case 8:
                UrlOpener.openPage((AboutActivity) owner, "app-return-rule-page-url");
                break;
        }
    }
}
