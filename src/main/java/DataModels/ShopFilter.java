package DataModels;

import java.io.Serializable;

/**
 * What a shop list shows: the shops of a province and city (uid 0: all), the search key and the
 * sort. Field names are the keys the API reads; the filter is sent as JSON.
 */
public class ShopFilter implements Serializable {

    public static final int SORT_NEW = 1, SORT_POPULAR = 2, SORT_MOST_VIEWED = 3;
    private static final String[] SORT_TITLES = {"جدیدترین", "محبوب‌ترین", "پربازدیدترین"};

    public Province province = Province.getAllProvinces().get(0);
    public City city = City.getAllCities().get(0);
    public String searchKey = "";
    public int sort = SORT_NEW;

    /** The city's name, else the province's, else all shops. */
    public String getFilterTitle() {
        if (city.uid != 0) {
            return city.name;
        }
        return province.uid != 0 ? province.name : "همه فروشگاه‌ها";
    }

    public String getSortTitle() {
        return SORT_TITLES[sort - 1];
    }
}
