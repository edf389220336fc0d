package d;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new BusinessNationalCardClickListener(screen, n). Case 7
 * (FactorContentActivity's tracking code): copies the code.
 * Case 9 (ProductPickerActivity's sort panel): a tap on the panel between its rows is taken, so
 * it does not reach the shade behind and close the panel.
 */
public class BusinessNationalCardClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public BusinessNationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FactorActions.copy((FactorContentActivity) owner, ((FactorContentActivity) owner).factorContent.shop_to_pasazh_rahgiri);
                break;
            case 9:
                break;
        }
    }
}
