package a;

import DataModels.ProductSpecification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.ProductSpecificationActivity;

import java.util.ArrayList;

import lk.FactorActions;

/**
 * Click handler built as new OnClickHelpListener(screen, n). Case 5 (FactorContentActivity's
 * courier card): sends the factor content by courier. Case 6 (ProductSpecificationActivity's
 * save): returns the checked combinations ("selectedProductSpecifications").
 */
public class OnClickHelpListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public OnClickHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                FactorActions.send((FactorContentActivity) owner, "factor/content/send-by-courier", null, null, null);
                break;
            case 6:
                ProductSpecificationActivity activity = (ProductSpecificationActivity) owner;
                ArrayList<ProductSpecification> selected = new ArrayList<>();
                if (activity.productSpecifications != null) {
                    for (ProductSpecification productSpecification : activity.productSpecifications) {
                        if (productSpecification.isChecked()) {
                            selected.add(productSpecification);
                        }
                    }
                }
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selectedProductSpecifications", selected));
                activity.finish();
                break;
        }
    }
}
