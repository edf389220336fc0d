package d;

import android.view.View;

/**
 * Case 9 (ProductPickerActivity's sort panel): a tap on the panel between its rows is taken, so it
 * does not reach the shade behind and close the panel.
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
            case 9:
                break;
        }
    }
}
