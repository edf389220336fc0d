package DataModels;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * Case 6 (DiscountCodeCreateEditActivity's expiry row): picks the day the code expires; the code
 * holds until that day's end. The day shows as a Persian date, with the clear button.
 */
public class ExpireDateClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ExpireDateClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                DiscountCodeCreateEditActivity activity = (DiscountCodeCreateEditActivity) owner;
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(activity, (picker, year, month, day) -> {
                    activity.expireAt = String.format(Locale.US, "%04d-%02d-%02d 23:59:59", year, month + 1, day);
                    activity.selectedExpireDateText.setText(PersianDate.format(activity.expireAt));
                    activity.clearExpireDateButton.setVisibility(View.VISIBLE);
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }
}
