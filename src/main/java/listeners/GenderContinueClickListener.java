package listeners;

import android.view.View;

import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 10 (OnBoardingActivity's gender page): goes on to the age page.
 */
public class GenderContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public GenderContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ((OnBoardingActivity) owner).onboardingPager.goNext(true);
                break;
        }
    }
}
