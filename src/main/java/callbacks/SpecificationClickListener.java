package callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import DataModels.Specification;
import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.R;

/**
 * A specification row of FilterProductActivity: a dialog lists its values to tick; once confirmed
 * the row shows the chosen ones with the clear button, or the arrow when none is chosen.
 */
public class SpecificationClickListener implements View.OnClickListener {
    private final FilterProductActivity activity;
    private final Specification specification;
    private final TextView subtitleText;
    private final View clearButton;
    private final View nextButton;

    public SpecificationClickListener(FilterProductActivity activity, Specification specification, TextView subtitleText, View clearButton, View nextButton) {
        this.activity = activity;
        this.specification = specification;
        this.subtitleText = subtitleText;
        this.clearButton = clearButton;
        this.nextButton = nextButton;
    }

    /** Shows the specification's chosen values on its row. */
    public static void showSelection(Specification specification, TextView subtitleText, View clearButton, View nextButton) {
        String subtitle = specification.getSubtitleForProductFilter();
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        clearButton.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(subtitle.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int count = specification.specification_items.size();
        String[] names = new String[count];
        boolean[] checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            names[i] = specification.specification_items.get(i).title;
            checked[i] = specification.specification_items.get(i).isSelected;
        }
        activity.pickerDialog = new AlertDialog.Builder(activity)
                .setTitle(specification.name)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    for (int i = 0; i < count; i++) {
                        specification.specification_items.get(i).isSelected = checked[i];
                    }
                    showSelection(specification, subtitleText, clearButton, nextButton);
                })
                .show();
    }
}
