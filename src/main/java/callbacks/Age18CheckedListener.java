package callbacks;

import android.widget.CompoundButton;

import DataModels.AgeCheckedListener;
import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * OnBoardingActivity's age button from 18: checking it chooses age 18.
 */
public class Age18CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final OnBoardingActivity activity;

    public Age18CheckedListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) AgeCheckedListener.select(activity, 18);
    }
}
