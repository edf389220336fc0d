package listeners;

import android.view.View;

import callbacks.CategoryLoadListener;
import ir.torlerix.pasazh.OnBoardingActivity;
import onboarding.OnboardingPager;

/**
 * Built by number. OnBoardingActivity's pager, 3: on reaching the category page, lists the loaded
 * categories of the chosen gender. SplashActivity, 5: the start message dialog's button that
 * leaves the app (the owner given is the config request's callback, so the splash is reached
 * through the view).
 */
public class OnboardingPageChangeListener implements OnboardingPager.OnPageChangeListener, View.OnClickListener {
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

    @Override
    public void onClick(View v) {
        switch (n) {
            case 5:
                StartMessageListener.activityOf(v).finish();
                break;
        }
    }
}
