package listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import DataModels.Category;
import helpers.SharedPrefs;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 5 (CommentsActivity's close button): closes the screen.
 * Case 9 (OnBoardingActivity's category page): stores the chosen gender, age and category ids
 * (comma separated) and closes the onboarding. Case 7 (FilterProductActivity's discount row): turns
 * its switch over. Case 8 (MessageCustomersActivity's close button) and case 12
 * (PlistStatisticsActivity's close button): close the screen.
 */
public class CategoryContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CategoryContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((Activity) owner).finish();
                break;
            case 7:
                ((FilterProductActivity) owner).offerSwitch.toggle();
                break;
            case 8:
            case 12:
                ((Activity) owner).finish();
                break;
            case 9:
                OnBoardingActivity activity = (OnBoardingActivity) owner;
                ArrayList<String> ids = new ArrayList<>();
                for (Category category : activity.getSelectedCategories()) {
                    ids.add(String.valueOf(category.id));
                }
                SharedPrefs.put(activity, "onboarding_gender", String.valueOf(activity.selectedGender));
                SharedPrefs.put(activity, "onboarding_age", String.valueOf(activity.selectedAge));
                SharedPrefs.put(activity, "onboarding_categories", TextUtils.join(",", ids));
                activity.onboardingFinished = true;
                activity.finish();
                break;
        }
    }
}
