package productform;

import android.view.View;
import android.widget.CompoundButton;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** The more-info switch opens and closes the extra fields (ids, guarantee, duration, gift). */
public class CommissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CreateEditProductActivity activity;

    public CommissionSwitchListener(CreateEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.moreInfoContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
