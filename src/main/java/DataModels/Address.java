package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/**
 * A saved address of the signed-in user: where an order goes and who receives it. Field names are
 * the JSON keys.
 */
public class Address implements Serializable {

    public int id;
    public String receiver_name;
    public String receiver_family;
    public String receiver_mobile;
    public String province;
    public String city;
    public String address;
    public String postal_code;
    /** 1 for the user's default address. */
    public int is_default;
    /** Picked on the address screen; kept only in the app. */
    public boolean isSelected;

    public static ArrayList<Address> parse(JSONArray addressesArray) {
        return new JsonParser().parse(addressesArray.toString(), new TypeToken<ArrayList<Address>>() {
        }.getType());
    }

    /** Province, city, the address itself and the postal code, the parts given. */
    public String getFullAddress() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{province, city, address}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : "، ").append(part);
            }
        }
        if (postal_code != null && !postal_code.isEmpty()) {
            text.append(" - کد پستی: ").append(postal_code);
        }
        return text.toString();
    }
}
