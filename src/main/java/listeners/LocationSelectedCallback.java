package listeners;

import DataModels.City;
import DataModels.Province;
import ir.torlerix.pasazh.FilterProductActivity;
import location.ProvinceCitySpinnerBinder;

/**
 * Case 6 (FilterProductActivity's province and city spinners): the filter takes the chosen
 * province and city (0 for all).
 */
public class LocationSelectedCallback implements ProvinceCitySpinnerBinder.OnLocationSelected {
    private final Object owner;
    private final int n;

    public LocationSelectedCallback(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onLocationSelected(Province province, City city) {
        switch (n) {
            case 6:
                FilterProductActivity activity = (FilterProductActivity) owner;
                activity.productFilter.province_uid = province.uid;
                activity.productFilter.city_uid = city.uid;
                break;
        }
    }
}
