package ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** Case 2 (the name builder's material row): one of the group's materials, name part 1. */
public class MaterialClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public MaterialClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                if (activity.suggestionData != null) {
                    pick(activity, activity.suggestionData.materials, 1, activity.selectedMaterialText);
                }
                break;
        }
    }

    /** Lists the choices; the one picked fills the name part and its row, and the name follows. */
    public static void pick(CreateEditProductActivity activity, ArrayList<String> choices, int part, TextView selected) {
        String[] items = choices.toArray(new String[0]);
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            activity.nameParts[part] = items[which];
            selected.setText(items[which]);
            activity.suggestionNameText.setText(activity.buildSuggestedName());
        }).show();
    }
}
