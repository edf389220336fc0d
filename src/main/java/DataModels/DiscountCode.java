package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A discount code a shop (or Pasazh) gives its buyers. Field names are the JSON keys.
 */
public class DiscountCode implements Serializable {

    public int id;
    public String title;

    /**
     * The code the buyer enters.
     */
    public String key;

    public int percent;

    /**
     * The most the discount takes off a factor, in toman; 0 for no limit.
     */
    public int max;

    /**
     * The least factor total the code works on, in toman; 0 for any.
     */
    public int min_factor_price;

    /**
     * Gregorian, "yyyy-MM-dd HH:mm:ss"; null when the code does not expire.
     */
    public String expire_at;

    /**
     * 1: active, 0: not.
     */
    public int status;

    /**
     * 1: shown to buyers, 0: hidden.
     */
    public int visibility;

    /**
     * The product group the code is limited to, or null for all groups.
     */
    public Group group;

    /**
     * How many times the code can be used, in all and by one user.
     */
    public int quantity;
    public int per_user_quantity;

    /**
     * How many times it was used and the total it took off; null until it is used.
     */
    public Integer used_quantity;
    public Integer used_price;

    /**
     * The order lines the code was used on (in the details' answer).
     */
    public ArrayList<FactorContent> factor_contents = new ArrayList<>();

    /**
     * Set by the app on codes Pasazh gave the user, not the shops.
     */
    public boolean isPasazhDiscountCode = false;

    /**
     * Who gives the code: "pasazh" or "shop".
     */
    public String scope;

    public static DiscountCode parse(JSONObject discountCodeJSON) {
        return new JsonParser().parse(discountCodeJSON.toString(), DiscountCode.class);
    }

    public static ArrayList<DiscountCode> parse(JSONArray discountCodesArray) {
        return new JsonParser().parse(discountCodesArray.toString(), new TypeToken<ArrayList<DiscountCode>>() {
        }.getType());
    }

    public boolean isPasazhScope() {
        return "pasazh".equals(scope);
    }

    /**
     * The expiry day as a Persian date, e.g. "1400/01/01". expire_at must be set.
     */
    public String getPersianExpredAt() {
        return PersianDate.format(expire_at);
    }
}
