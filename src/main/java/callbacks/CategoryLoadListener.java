package callbacks;

import android.view.View;

import java.util.ArrayList;

import DataModels.Category;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.R;

/**
 * The onboarding's category request. Loaded: keeps the categories, hides the error area, shows
 * the continue button, and lists the chosen gender's categories if the category page is open.
 * Failed: shows the error area with the retry button.
 */
public class CategoryLoadListener {
    /** The index of the category page in OnBoardingActivity's pager. */
    public static final int CATEGORY_PAGE = 3;

    private final OnBoardingActivity activity;

    public CategoryLoadListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(ArrayList<Category> categories) {
        activity.allCategories = categories;
        activity.categoriesLoaded = true;
        activity.errorCategoryLayout.setVisibility(View.GONE);
        activity.categoryContinueButton.setVisibility(View.VISIBLE);
        if (activity.onboardingPager.currentPage == CATEGORY_PAGE) {
            activity.showGenderCategories();
        }
    }

    public void onFailed() {
        activity.errorCategoryLayout.setVisibility(View.VISIBLE);
        activity.errorMessageText.setVisibility(View.VISIBLE);
        activity.errorMessageText.setText(R.string.onboarding_category_error);
        activity.retryAnimation.setVisibility(View.GONE);
        activity.retryButton.setText("تلاش مجدد");
    }
}
