package events;

import DataModels.City;
import DataModels.Province;
import ir.torlerix.pasazh.CreateShopActivity;
import listeners.InsetsListener;
import location.ProvinceCitySpinnerBinder;

/**
 * BuyerCommentActivity's coordinator layout (its status bar is see-through): keeps the screen's
 * content clear of the system bars by padding the view with their insets, as InsetsListener's
 * case 3 does. CreateShopActivity's province and city picker: the chosen pair becomes the form's.
 */
public class OnGroupSelectedListener extends InsetsListener implements ProvinceCitySpinnerBinder.OnLocationSelected {

    private final Object owner;

    public OnGroupSelectedListener(Object owner) {
        super(owner, 3);
        this.owner = owner;
    }

    @Override
    public void onLocationSelected(Province province, City city) {
        CreateShopActivity activity = (CreateShopActivity) owner;
        activity.province = province;
        activity.city = city;
    }
}
