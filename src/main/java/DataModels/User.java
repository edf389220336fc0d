package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import ir.torlerix.pasazh.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A user of the app: the signed-in user with their shops, or a shop's seller or customer. Field
 * names are the JSON keys.
 */
public class User implements Serializable {

    public int uid;
    public String username;
    public String mobile;
    public String email;
    public boolean is_email_verified;
    public String national_code;

    /**
     * The signed-in user's API token.
     */
    public String token;

    /**
     * Gregorian, "yyyy-MM-dd"; null when not given.
     */
    public String birthday;

    /**
     * 0: not given, 1: male, 2: female.
     */
    public int sex;

    /**
     * The user's seller information: the approved record, and one sent and still under review.
     * Either is null when there is none.
     */
    public UserInformation user_information_approved;
    public UserInformation user_information_pending;

    /**
     * The shops the user owns, and the shops the user sells for.
     */
    public ArrayList<Shop> my_shops;
    public ArrayList<Shop> my_shops_seller;

    /**
     * The address the user's orders go to unless another is picked; null when none is saved.
     */
    public Address default_address;

    /**
     * The profile picture's address; null when there is none.
     */
    public String image_url;

    public static User parse(JSONObject userObject) {
        return new JsonParser().parse(userObject.toString(), User.class);
    }

    public static ArrayList<User> parse(JSONArray usersArray) {
        return new JsonParser().parse(usersArray.toString(), new TypeToken<ArrayList<User>>() {
        }.getType());
    }

    public String getImageUrl() {
        return image_url;
    }

    public Address getDefaultAddress() {
        return default_address;
    }

    public boolean isEmailVerified() {
        return is_email_verified;
    }

    /**
     * The birthday as a Persian date, e.g. "1369/10/10", or "ثبت نشده" (not given).
     */
    public String getPersianBirthday() {
        if (birthday == null || birthday.isEmpty()) {
            return "ثبت نشده";
        }
        return PersianDate.format(birthday);
    }

    /**
     * "مرد" (male), "زن" (female) or "ثبت نشده" (not given).
     */
    public String getSex() {
        switch (sex) {
            case 1:
                return "مرد";
            case 2:
                return "زن";
            default:
                return "ثبت نشده";
        }
    }

    /**
     * A row for shop's seller list, showing this seller's username and mobile.
     */
    public View getSellerView(Context context, Shop shop) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seller, null);
        ((TextView) view.findViewById(R.id.tvSellerName)).setText(username);
        ((TextView) view.findViewById(R.id.tvSellerMobile)).setText(mobile);
        return view;
    }
}
