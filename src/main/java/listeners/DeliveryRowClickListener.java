package listeners;

import ir.torlerix.pasazh.CreateEditProductActivity;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import helpers.PreferenceStore;
import helpers.UrlOpener;
import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 4 (CartActivity's help): opens the cart page's help ("app-cart-page-help-url"). Case 6
 * (FilterProductActivity's in stock row): turns its switch over. Case 7 (MultiPriceActivity's
 * close button): closes the screen.
 * Case 5 (the product form's out-of-town delivery row): its delivery dialog.
 */
public class DeliveryRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DeliveryRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                CreateEditProductActivity form = (CreateEditProductActivity) owner;
                form.showErsalDialog(1);
                form.ersalDialog.show();
                break;
            case 4:
                Context context = (Context) owner;
                UrlOpener.open(context, PreferenceStore.getInstance(context).getString("app-cart-page-help-url"));
                break;
            case 7:
                ((Activity) owner).finish();
                break;
            case 6:
                ((FilterProductActivity) owner).quantitySwitch.toggle();
                break;
        }
    }
}
