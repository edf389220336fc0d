package DataModels;

import android.view.View;
import android.widget.TextView;

import callbacks.SpecificationClickListener;

/**
 * Case 1 (FilterProductActivity's specification rows): unticks the specification's values, and the
 * row shows the arrow again.
 */
public class SpecificationClearClickListener implements View.OnClickListener {
    private final Specification specification;
    private final TextView subtitleText;
    private final View clearButton;
    private final View nextButton;
    private final int n;

    public SpecificationClearClickListener(Specification specification, TextView subtitleText, View clearButton, View nextButton, int n) {
        this.specification = specification;
        this.subtitleText = subtitleText;
        this.clearButton = clearButton;
        this.nextButton = nextButton;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 1:
                for (SpecificationItem item : specification.specification_items) {
                    item.isSelected = false;
                }
                SpecificationClickListener.showSelection(specification, subtitleText, clearButton, nextButton);
                break;
        }
    }
}
