package callbacks;

import android.widget.CompoundButton;

import DataModels.AgeCheckedListener;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * OnBoardingActivity's age button from 45: checking it chooses age 45.
 */
public class Age45CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final OnBoardingActivity activity;

    public Age45CheckedListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) AgeCheckedListener.select(activity, 45);
    }
}
