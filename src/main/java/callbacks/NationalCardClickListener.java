package callbacks;

import android.view.View;

import ir.torlerix.pasazh.NewOnBoardingActivity;

/**
 * A "next" control, by number. NewOnBoardingActivity: 9 moves the walkthrough one page on, toward
 * index 0 where it ends.
 */
public class NationalCardClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public NationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 9:
                NewOnBoardingActivity activity = (NewOnBoardingActivity) owner;
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                break;
        }
    }
}
