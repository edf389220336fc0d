package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * EditProductActivity's online sale switch: shows or hides the stock field.
 */
class OnlineSellCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final EditProductActivity activity;

    OnlineSellCheckedListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.quantityPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
