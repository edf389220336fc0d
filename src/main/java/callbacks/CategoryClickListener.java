package callbacks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import DataModels.Category;
import Views.PasazhTextView;
import ir.torlerix.pasazh.OnBoardingActivity;
import ir.torlerix.pasazh.R;

/**
 * A category chip on OnBoardingActivity: a tap chooses the category, or drops the choice; no
 * more than max are chosen. The continue button is enabled once min are chosen.
 */
public class CategoryClickListener implements View.OnClickListener {
    private final OnBoardingActivity activity;
    private final Category category;
    private final LinearLayout holder;
    private final PasazhTextView title;
    private final int max;
    private final int min;

    public CategoryClickListener(OnBoardingActivity activity, Category category, LinearLayout holder,
                                 PasazhTextView title, int max, int min) {
        this.activity = activity;
        this.category = category;
        this.holder = holder;
        this.title = title;
        this.max = max;
        this.min = min;
    }

    @Override
    public void onClick(View view) {
        if (category.isSelected()) {
            category.setSelected(false);
            activity.selectedCategoryCount--;
        } else if (activity.selectedCategoryCount < max) {
            category.setSelected(true);
            activity.selectedCategoryCount++;
        } else {
            return;
        }
        boolean selected = category.isSelected();
        holder.setBackgroundColor(ContextCompat.getColor(activity, selected ? R.color.colorAccent : R.color.colorSurface));
        title.setTextColor(ContextCompat.getColor(activity, selected ? R.color.colorSurface : R.color.colorText));

        boolean enough = activity.selectedCategoryCount >= min;
        activity.categoryContinueButton.setEnabled(enough);
        activity.categoryContinueButton.setAlpha(enough ? 1f : 0.5f);
        if (enough) {
            activity.categoryContinueButton.setText(R.string.onboarding_continue);
        } else {
            activity.categoryContinueButton.setText("حداقل " + min + " مورد انتخاب نمایید.");
        }
    }
}
