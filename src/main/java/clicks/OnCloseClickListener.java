package clicks;

import android.view.View;

import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 4 (OnBoardingActivity's skip button): closes the onboarding without storing a choice.
 */
public class OnCloseClickListener implements View.OnClickListener {
    private final OnBoardingActivity activity;
    private final int n;

    public OnCloseClickListener(OnBoardingActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                activity.finish();
                break;
        }
    }
}
