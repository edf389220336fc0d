package clicks;

import android.view.View;

import ir.torlerix.pasazh.MessageCustomersActivity;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 4 (MessageCustomersActivity's clear button): empties the search box, which searches again.
 * Case 5 (OnBoardingActivity's age page): goes on to the category page.
 */
public class AgeContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public AgeContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                ((MessageCustomersActivity) owner).searchInput.setText("");
                break;
            case 5:
                ((OnBoardingActivity) owner).onboardingPager.goNext(true);
                break;
        }
    }
}
