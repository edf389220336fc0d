package callbacks;

import android.view.View;

import ir.torlerix.pasazh.NewOnBoardingActivity;

/**
 * Case 9 (NewOnBoardingActivity's next control): moves the walkthrough one page on, which is one
 * index down.
 */
public class NationalCardClickListener implements View.OnClickListener {
    private final NewOnBoardingActivity activity;
    private final int n;

    public NationalCardClickListener(NewOnBoardingActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                break;
        }
    }
}
