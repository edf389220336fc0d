package DataModels;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ir.torlerix.pasazh.CreateEditProductActivity;

/**
 * Case 5 (the product form's stock row): asks for the stock; 0 is out of stock, and a count is
 * in the product's unit ("عدد" until it has one).
 */
public class QuantityRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public QuantityRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                EditText input = numberInput(activity, activity.quantity);
                activity.stockDialog = new AlertDialog.Builder(activity).setTitle("موجودی").setView(input)
                        .setPositiveButton("تایید", (dialog, which) -> {
                            activity.quantity = toInt(input);
                            if (activity.quantityUnit == null) activity.quantityUnit = new QuantityUnit(1, "عدد");
                            activity.updateQuantityText();
                        }).create();
                activity.stockDialog.show();
                break;
        }
    }

    /** A digits-only field holding the value, when there is one (not negative). */
    public static EditText numberInput(android.content.Context context, int value) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (value >= 0) input.setText("" + value);
        return input;
    }

    public static int toInt(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
