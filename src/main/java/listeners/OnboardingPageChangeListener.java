package listeners;

import callbacks.CategoryLoadListener;
import ir.torlerix.pasazh.OnBoardingActivity;
import onboarding.OnboardingPager;

/**
 * Case 3 (OnBoardingActivity's pager): on reaching the category page, lists the loaded
 * categories of the chosen gender.
 */
public class OnboardingPageChangeListener implements OnboardingPager.OnPageChangeListener {
    private final Object owner;
    private final int n;

    public OnboardingPageChangeListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onPageChanged(int page) {
        switch (n) {
            case 3:
                OnBoardingActivity activity = (OnBoardingActivity) owner;
                if (page == CategoryLoadListener.CATEGORY_PAGE && activity.categoriesLoaded) {
                    activity.showGenderCategories();
                }
                break;
        }
    }
}
