package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import helpers.CropResultHolder;

import ir.torlerix.pasazh.MultiPriceActivity;

/**
 * Case 5 (CartActivity's close button): closes the screen. Case 6 (MultiPriceActivity's save):
 * once the rows are valid, keeps them in CropResultHolder.prices and returns the base price
 * ("base_price").
 */
public class OnPriceRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnPriceRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((Activity) owner).finish();
                break;
            case 6:
                MultiPriceActivity activity = (MultiPriceActivity) owner;
                if (activity.validatePrices()) {
                    CropResultHolder.prices = activity.prices;
                    Intent data = new Intent();
                    data.putExtra("base_price", activity.basePriceEditText.getTextAsInt());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                break;
        }
    }
}
