package DataModels;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 1 (OnBoardingActivity's youngest age button, under 18): checking it chooses age 17.
 * select is what checking any age button does.
 */
public class AgeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final OnBoardingActivity activity;
    private final int n;

    public AgeCheckedListener(OnBoardingActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    /** Chooses the age and enables the age page's continue button. */
    public static void select(OnBoardingActivity activity, int age) {
        activity.selectedAge = age;
        activity.ageSelected = true;
        activity.ageContinueButton.setEnabled(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 1:
                if (isChecked) select(activity, 17);
                break;
        }
    }
}
