package d;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;

/**
 * Click handler built as new NationalCardClickListener(screen, n). Case 7 (FactorContentActivity's
 * change-code row): opens the tracking code field, holding the current code, to save a new one.
 */
public class NationalCardClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public NationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FactorContentActivity activity = (FactorContentActivity) owner;
                activity.codePeygiriEdit.setText(activity.factorContent.shop_to_pasazh_rahgiri);
                activity.codeRahgiriHolder.setVisibility(View.VISIBLE);
                activity.changeCodeLayout.setVisibility(View.GONE);
                break;
        }
    }
}
