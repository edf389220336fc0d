package listeners;

import ir.torlerix.pasazh.CreateEditProductActivity;
import DataModels.ProductPrice;

import android.content.Context;
import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;

import ir.torlerix.pasazh.MultiPriceActivity;

/**
 * Case 3 (CartActivity's support icon): opens the support chat ("telegram-support"). Case 5
 * (FilterProductActivity's "picked by Pasazh" row): turns its switch over. Case 8
 * (MultiPriceActivity's add row): once the rows so far are valid, adds an empty price row.
 * Case 4 (the product form's in-town delivery row): its delivery dialog.
 */
public class InTownRowListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public InTownRowListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                CreateEditProductActivity form = (CreateEditProductActivity) owner;
                form.showErsalDialog(0);
                form.ersalDialog.show();
                break;
            case 3:
                Context context = (Context) owner;
                UrlOpener.open(context, PreferenceStore.getInstance(context).getString("telegram-support"));
                break;
            case 8:
                MultiPriceActivity activity = (MultiPriceActivity) owner;
                if (activity.validatePrices()) {
                    ProductPrice price = new ProductPrice();
                    price.init(activity);
                    activity.prices.add(price);
                    activity.refreshPriceRows();
                }
                break;
            case 5:
                ((FilterProductActivity) owner).pasazhPickedSwitch.toggle();
                break;
        }
    }
}
