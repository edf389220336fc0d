package callbacks;

import android.widget.CompoundButton;

import DataModels.AgeCheckedListener;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * OnBoardingActivity's age button from 55: checking it chooses age 55.
 */
public class Age55CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final OnBoardingActivity activity;

    public Age55CheckedListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) AgeCheckedListener.select(activity, 55);
    }
}
