package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * One row of a factor: the product bought, its count and prices, the delivery state and the
 * factor (buyer) it belongs to. Field names are the JSON keys; prices are in toman.
 */
public class FactorContent implements Serializable {

    public int uid;
    public Factor factor;

    /**
     * The product as it is now, and as it was saved when it was bought.
     */
    public Product product;
    public Product saved_product;

    public int order_count;

    /**
     * The unit price when it was bought.
     */
    public int price;

    public int post_price;
    public int product_discount_price;
    public int discount_code_price;
    public DiscountCode saved_discount_code;
    public int final_checkout_price;

    /**
     * Pasazh's wage on the sale; -1 when not known.
     */
    public boolean has_commission;
    public int commission_price;

    /**
     * How it is sent, as Product.ersal_status; 3 is picked up by a carrier (barbari).
     */
    public int ersal_status;

    /**
     * The tracking code the shop gave; empty until it is sent.
     */
    public String shop_to_pasazh_rahgiri = "";

    /**
     * The buyer's note on the order.
     */
    public String comment = "";

    public ProductSpecification product_specification;
    public String custom_specification_name = "";

    public FactorContentStatus factor_content_status;

    /**
     * Minutes left for the shop to act on this status; -1 for no limit, 0 when time is up.
     */
    public int status_remaining_time = -1;

    public String buyer_rejection_reason;

    /**
     * Gregorian, "yyyy-MM-dd HH:mm:ss".
     */
    public String created_at;

    public static FactorContent parse(JSONObject factorContentJSON) {
        return new JsonParser().parse(factorContentJSON.toString(), FactorContent.class);
    }

    public static ArrayList<FactorContent> parse(JSONArray factorContentsArray) {
        return new JsonParser().parse(factorContentsArray.toString(), new TypeToken<ArrayList<FactorContent>>() {
        }.getType());
    }

    public Product getSavedProduct() {
        return saved_product;
    }

    /**
     * The price of all the ordered items before any discount.
     */
    public int getPrice() {
        return price * order_count;
    }

    /**
     * What the saved discount code takes off the price after the product discount: its percent,
     * at most its max when one is set. E.g. 20 percent of 150000 with max 25000 gives 25000.
     */
    public int getDiscountCodeDiscountPrice() {
        long discount = (long) (getPrice() - product_discount_price) * saved_discount_code.percent / 100;
        if (saved_discount_code.max > 0 && discount > saved_discount_code.max) {
            discount = saved_discount_code.max;
        }
        return (int) discount;
    }

    /**
     * The Persian day and the time it was ordered, e.g. "1400/01/01 14:30".
     */
    public String getCreateAtTime() {
        return PersianDate.format(created_at) + (created_at.length() >= 16 ? " " + created_at.substring(11, 16) : "");
    }
}
