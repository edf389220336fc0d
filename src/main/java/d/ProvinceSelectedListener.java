package d;

import DataModels.City;
import DataModels.Province;
import ir.torlerix.pasazh.ShopInfoActivity;
import location.ProvinceCitySpinnerBinder;

/**
 * Case 6 (ShopInfoActivity's province and city spinners): keeps the chosen province and city for
 * the save.
 */
public class ProvinceSelectedListener implements ProvinceCitySpinnerBinder.OnLocationSelected {
    private final Object owner;
    private final int n;

    public ProvinceSelectedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onLocationSelected(Province province, City city) {
        switch (n) {
            case 6:
                ShopInfoActivity activity = (ShopInfoActivity) owner;
                activity.province = province;
                activity.city = city;
                break;
        }
    }
}
