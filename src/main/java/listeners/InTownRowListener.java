package listeners;

import DataModels.ProductPrice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;

import ir.torlerix.pasazh.MultiPriceActivity;
import ir.torlerix.pasazh.SearchProductActivity;
import ir.torlerix.pasazh.ShopPickerActivity;

/**
 * Case 3 (CartActivity's support icon): opens the support chat ("telegram-support"). Case 5
 * (FilterProductActivity's "picked by Pasazh" row): turns its switch over. Case 8
 * (MultiPriceActivity's add row): once the rows so far are valid, adds an empty price row. Case 7
 * (SearchProductActivity's "more shops" link): lists the shops of the typed text in ShopPickerActivity.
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
            case 7:
                SearchProductActivity search = (SearchProductActivity) owner;
                search.startActivity(new Intent(search, ShopPickerActivity.class)
                        .putExtra("search_key", search.searchEditText.getTrimmedText()));
                break;
        }
    }
}
