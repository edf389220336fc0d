package lk;

import com.getkeepsafe.taptargetview.TapTargetView;

import ir.torlerix.pasazh.FactorContentActivity;

/**
 * The copy button's one-time hint: tapping the target closes the hint and copies the buyer's
 * details, as the button does.
 */
public class HelpTooltipListener extends TapTargetView.Listener {

    public final FactorContentActivity activity;

    public HelpTooltipListener(FactorContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        activity.copyInfoButton.performClick();
    }
}
