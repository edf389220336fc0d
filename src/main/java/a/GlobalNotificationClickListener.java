package a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import DataModels.ProductFilter;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.ProductPickerActivity;

/**
 * Click handler built as new GlobalNotificationClickListener(screen, n). Case 9
 * (FactorContentActivity's chat-with-buyer button): opens the app's inbox.
 * Case 12 (ProductPickerActivity's "search again" under an empty list): lists the same filter in
 * all groups.
 */
public class GlobalNotificationClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public GlobalNotificationClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((Activity) owner).startActivity(new Intent((Activity) owner, MainActivity.class).putExtra("action", "inbox"));
                break;
            case 12:
                ProductPickerActivity activity = (ProductPickerActivity) owner;
                activity.listController.productFilter.setGroup(new ProductFilter().getGroup());
                activity.listController.reload();
                activity.filterTextView.setText(activity.listController.productFilter.getTitle());
                activity.updateTitle();
                activity.updateEmptyMessage();
                break;
        }
    }
}
