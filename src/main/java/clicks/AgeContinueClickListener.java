package clicks;

import android.view.View;

import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 5 (OnBoardingActivity's age page): goes on to the category page.
 */
public class AgeContinueClickListener implements View.OnClickListener {
    private final OnBoardingActivity activity;
    private final int n;

    public AgeContinueClickListener(OnBoardingActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                activity.onboardingPager.goNext(true);
                break;
        }
    }
}
