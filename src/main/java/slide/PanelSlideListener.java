package slide;

import android.app.Activity;

import ui.SlidingPanelLayout;

/**
 * AboutActivity's sliding panel: the screen slid away closes, without a closing animation.
 */
public class PanelSlideListener implements SlidingPanelLayout.OnPanelSlideListener {
    private final Activity activity;

    public PanelSlideListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideClosed() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
