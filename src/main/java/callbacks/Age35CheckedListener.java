package callbacks;

import android.widget.CompoundButton;

import DataModels.AgeCheckedListener;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * OnBoardingActivity's age button from 35: checking it chooses age 35.
 */
public class Age35CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final OnBoardingActivity activity;

    public Age35CheckedListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) AgeCheckedListener.select(activity, 35);
    }
}
