package d;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.FinancialInfoActivity;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.ProductPickerActivity;

/**
 * Click handler built as new EnterClickListener(screen, n). Case 7 (FactorContentActivity's
 * product image): opens the product in the app.
 * Case 8 (FinancialInfoActivity's close button): closes the screen.
 * Case 10 (ProductPickerActivity's shade behind the sort panel): closes the panel.
 */
public class EnterClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public EnterClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FactorContentActivity activity = (FactorContentActivity) owner;
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("action", "product")
                        .putExtra("productId", String.valueOf(activity.factorContent.product.uid)));
                break;
            case 8:
                ((FinancialInfoActivity) owner).finish();
                break;
            case 10:
                ((ProductPickerActivity) owner).hideSortPanel();
                break;
        }
    }
}
