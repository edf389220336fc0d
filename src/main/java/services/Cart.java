package services;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import callbacks.CartChangeListener;
import qh.JsonParser;

/**
 * The signed-in user's cart, priced for the address addressId (0: the user's default address):
 * its items and sums, as the API answers them. listener hears each load.
 */
public class Cart {

    /** One product in the cart. */
    public static class Item {
        public int product_id;
        public String product_title;
        public int count;
        /** The price of all of this item, in toman. */
        public int price;
    }

    public final Context context;
    public int addressId;
    public int page;
    public CartChangeListener listener;

    public ArrayList<Item> items = new ArrayList<>();
    /** The items' price after their discounts. */
    public int itemsPrice;
    public int totalPriceWithoutDiscount;
    public int totalDiscount;
    public int postPrice;

    public Cart(Context context) {
        this.context = context;
    }

    public int getTotalPriceWithDiscount() {
        return totalPriceWithoutDiscount - totalDiscount + postPrice;
    }

    /** Asks for the cart; a failed request leaves it as it was. */
    public void load() {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "cart/get";
        request.addParam("address_id", addressId);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject json) {
                try {
                    items = new JsonParser().parse(json.getJSONArray("items").toString(), new TypeToken<ArrayList<Item>>() {
                    }.getType());
                    itemsPrice = json.getInt("items_price");
                    totalPriceWithoutDiscount = json.getInt("total_price_without_discount");
                    totalDiscount = json.getInt("total_discount");
                    postPrice = json.getInt("post_price");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (listener != null) {
                    listener.onCartChanged(Cart.this);
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }
}
