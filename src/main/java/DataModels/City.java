package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city, as a shop's location or a filter's. Uid 0 stands for none chosen.
 */
public class City implements Serializable {

    /**
     * The cities in uid order, from 1: each province's centre, in the order of Province.NAMES.
     */
    private static final String[] NAMES = {"تبریز", "ارومیه", "اردبیل", "اصفهان", "کرج", "ایلام",
            "بوشهر", "تهران", "شهرکرد", "بیرجند", "مشهد", "بجنورد", "اهواز", "زنجان", "سمنان",
            "زاهدان", "شیراز", "قزوین", "قم", "سنندج", "کرمان", "کرمانشاه", "یاسوج", "گرگان", "رشت",
            "خرم آباد", "ساری", "اراک", "بندرعباس", "همدان", "یزد"};

    public int uid;
    public String name;

    /**
     * The uid of the province the city is in, so a city list can follow the chosen province. It is
     * 0 for the "all" and "choose" entries.
     */
    public int province_uid;

    public City(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * For filters: "all cities" (uid 0) first, then every city.
     */
    public static ArrayList<City> getAllCities() {
        return list("همه شهرها");
    }

    /**
     * For forms: "choose a city" (uid 0) first, then every city.
     */
    public static ArrayList<City> getEntekhabShahr() {
        return list("انتخاب شهر");
    }

    private static ArrayList<City> list(String firstName) {
        ArrayList<City> cities = new ArrayList<>();
        cities.add(new City(0, firstName));
        for (int i = 0; i < NAMES.length; i++) {
            City city = new City(i + 1, NAMES[i]);
            city.province_uid = i + 1;
            cities.add(city);
        }
        return cities;
    }
}
