package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import qh.JsonParser;

/**
 * A product list (plist) that shops join to show their products in it, free, by paying once per
 * shop, or by buying plans. Field names are the JSON keys.
 */
public class Plist implements Serializable {

    public int id;
    public String title;
    public String description;
    public String logo_url;

    /**
     * 0: free, 1: paid per plan, 2: paid once per shop.
     */
    public int payment_type;

    /**
     * What a shop pays to join a pay-per-shop list, in toman.
     */
    public int per_shop_price;

    /**
     * True when members pick the products they add. Otherwise all of a member's products are in
     * the list.
     */
    public boolean can_add_product;

    /**
     * For the shop asked about: whether it has paid to join, and whether it has bought plans.
     */
    public boolean is_shop_paid;
    public boolean has_shop_plist_plans;

    /**
     * The plans a shop can buy in a pay-per-plan list.
     */
    public ArrayList<PlistPlan> active_plist_plans = new ArrayList<>();

    public static Plist parse(JSONObject plistJSON) {
        return new JsonParser().parse(plistJSON.toString(), Plist.class);
    }

    public boolean isFree() {
        return payment_type == 0;
    }

    public boolean isPayPerPlan() {
        return payment_type == 1;
    }

    public boolean isPayPerShop() {
        return payment_type == 2;
    }

    public boolean isShopPaid() {
        return is_shop_paid;
    }

    public boolean canAddProduct() {
        return can_add_product;
    }
}
