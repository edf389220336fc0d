package location;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import DataModels.City;
import DataModels.Province;

/**
 * Fills a province spinner and a city spinner and keeps them together: the city spinner lists the
 * first ("all") city and the chosen province's cities. Starts on the given uids and tells the
 * listener the province and city each time one is chosen.
 */
public class ProvinceCitySpinnerBinder {

    public interface OnLocationSelected {
        void onLocationSelected(Province province, City city);
    }

    private final Context context;
    private final Spinner citySpinner;
    private final ArrayList<Province> provinces;
    private final ArrayList<City> allCities;
    private final OnLocationSelected listener;
    private ArrayList<City> cities = new ArrayList<>();
    private int cityUid;

    public ProvinceCitySpinnerBinder(Context context, Spinner provinceSpinner, Spinner citySpinner, ArrayList<Province> provinces,
                                     ArrayList<City> allCities, int provinceUid, int cityUid, OnLocationSelected listener) {
        this.context = context;
        this.citySpinner = citySpinner;
        this.provinces = provinces;
        this.allCities = allCities;
        this.listener = listener;
        this.cityUid = cityUid;
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < provinces.size(); i++) {
            names.add(provinces.get(i).name);
            if (provinces.get(i).uid == provinceUid) {
                selected = i;
            }
        }
        provinceSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        provinceSpinner.setSelection(selected);
        showCities(provinces.get(selected));
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCities(ProvinceCitySpinnerBinder.this.provinces.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProvinceCitySpinnerBinder.this.cityUid = cities.get(position).uid;
                listener.onLocationSelected(ProvinceCitySpinnerBinder.this.provinces.get(provinceSpinner.getSelectedItemPosition()), cities.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showCities(Province province) {
        cities = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (City city : allCities) {
            if (city.province_uid == 0 || city.province_uid == province.uid) {
                if (city.uid == cityUid) {
                    selected = cities.size();
                }
                cities.add(city);
                names.add(city.name);
            }
        }
        citySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        citySpinner.setSelection(selected);
        listener.onLocationSelected(province, cities.get(selected));
    }
}
