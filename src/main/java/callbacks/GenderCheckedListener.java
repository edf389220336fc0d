package callbacks;

import android.widget.RadioGroup;

import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.R;

/**
 * OnBoardingActivity's gender buttons: the checked one chooses the gender (1 men, 2 women, as
 * categories give it), shows its picture and enables the gender page's continue button.
 */
public class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final OnBoardingActivity activity;

    public GenderCheckedListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean male = checkedId == R.id.rbMale;
        activity.selectedGender = male ? 1 : 2;
        activity.genderSelected = true;
        activity.genderImageSwitcher.setImageResource(male ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        activity.genderContinueButton.setEnabled(true);
    }
}
