package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * EditProductActivity's more-info switch: shows or hides the technical info and link.
 */
class AddMoreInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final EditProductActivity activity;

    AddMoreInfoCheckedListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.addMoreInfoPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
