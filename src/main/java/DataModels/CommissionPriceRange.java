package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/** The shop's commission for products priced from min_price up to max_price, in percent. */
public class CommissionPriceRange implements Serializable {
    public int min_price;
    public int max_price;
    public float percent;

    public static ArrayList<CommissionPriceRange> parse(JSONArray rangesArray) {
        return new JsonParser().parse(rangesArray.toString(), new TypeToken<ArrayList<CommissionPriceRange>>() {
        }.getType());
    }

    public boolean contains(int price) {
        return price >= min_price && (max_price <= 0 || price <= max_price);
    }
}
