package callbacks;

import android.widget.CompoundButton;

import DataModels.AgeCheckedListener;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * OnBoardingActivity's age button from 25: checking it chooses age 25.
 */
public class Age25CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final OnBoardingActivity activity;

    public Age25CheckedListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) AgeCheckedListener.select(activity, 25);
    }
}
