package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopPickerActivity;

/**
 * Case 4 (NotificationSettingActivity's new product row): toggles the row's switch. Case 6
 * (ShopPickerActivity's sort row): opens the sort panel, or closes it when open.
 */
public class NewProductClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NewProductClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                ((NotificationSettingActivity) owner).onClickStockCheckNotification(view);
                break;
            case 6:
                ShopPickerActivity activity = (ShopPickerActivity) owner;
                if (activity.sortPanelOpen) {
                    activity.collapsePanel();
                    break;
                }
                activity.sortPanelOpen = true;
                activity.sortImage.animate().rotation(180);
                ((View) activity.sortImage.getParent()).setBackgroundResource(R.color.colorBackground);
                activity.sortLayout.setVisibility(View.VISIBLE);
                activity.sortLayout.startAnimation(activity.slideInTopAnimation);
                activity.backgroundOverlay.setVisibility(View.VISIBLE);
                break;
        }
    }
}
