package ui;

import android.view.View;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** Case 7 (the name builder's edit button): the suggested name opens for editing by hand. */
public class EditNameClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public EditNameClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                activity.skipNameWatcher = true;
                activity.nameEditInput.setText(activity.suggestionNameText.getText());
                activity.nameEditInput.setVisibility(View.VISIBLE);
                activity.nameEditInput.requestFocus();
                break;
        }
    }
}
