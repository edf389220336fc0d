package actions;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import DataModels.QuantityRowClickListener;
import ir.torlerix.pasazh.CreateEditProductActivity;

/** Case 5 (the product form's delivery time row): asks for the days the product takes to send. */
public class DurationRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DurationRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                EditText input = QuantityRowClickListener.numberInput(activity, activity.transmissionDuration);
                new AlertDialog.Builder(activity).setTitle("مدت زمان ارسال (روز)").setView(input)
                        .setPositiveButton("تایید", (dialog, which) -> {
                            activity.transmissionDuration = QuantityRowClickListener.toInt(input);
                            activity.durationText.setText(activity.transmissionDuration + " روز");
                        }).show();
                break;
        }
    }
}
