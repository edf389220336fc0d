package helpers;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Spinner;

import java.util.ArrayList;

import DataModels.City;
import DataModels.Province;
import location.ProvinceCitySpinnerBinder;

/**
 * A new form's province and city spinners: ProvinceCitySpinnerBinder starting on none chosen.
 */
public class ProvinceCityPicker extends ProvinceCitySpinnerBinder {

    public ProvinceCityPicker(Context context, Spinner provinceSpinner, Spinner citySpinner, ArrayList<Province> provinces,
                              ArrayList<City> cities, OnLocationSelected listener) {
        super(context, provinceSpinner, citySpinner, provinces, cities, 0, 0, listener);
    }

    /** The form opens on its fields with the keyboard hidden, until a field is tapped. */
    public static void prepare(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
