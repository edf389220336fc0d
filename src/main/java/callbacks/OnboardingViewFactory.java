package callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Makes the gender picture switcher's image views, filling the switcher.
 */
public class OnboardingViewFactory implements ViewSwitcher.ViewFactory {
    private final OnBoardingActivity activity;

    public OnboardingViewFactory(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
