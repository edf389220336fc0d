package DataModels;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A shop: its profile, contact details, location, images, standing and settings. Field names are
 * the JSON keys. Some facts come under two or three names, because the older shop screens read
 * other names than the newer ones; the server sends each name.
 */
public class Shop implements Serializable {

    public int uid;
    public String name;

    /**
     * The name in the shop's web address.
     */
    public String slug;

    /**
     * The address the shop picked for its page; the screens check it is still free.
     */
    public String unique_address;

    public String description;
    public String bio;
    public Province province;
    public City city;
    public String address;

    /**
     * The shop's phone number; tel is the same number for the older screens.
     */
    public String tell;
    public String tel;

    public String mobile;
    public String email;
    public String website;

    /**
     * The colour (ARGB) of the shop page's header.
     */
    public int color;

    /**
     * The public logo and header image addresses, and the admin ones: the latest uploads, which
     * admins see while they are under review.
     */
    public String logo_url;
    public String header_url;
    public String admin_logo_url;
    public String admin_header_url;

    /**
     * Review state of the latest logo and header: 0 none, 1 under review, 2 rejected.
     */
    public int logo_status;
    public int header_status;

    /**
     * 1 when the shop is open.
     */
    public int status;

    /**
     * 1 when buyers can chat with the shop.
     */
    public int chat_status;

    /**
     * 1 for the shop's own support account, which users chat with but which sells nothing.
     */
    public int is_support;

    public int followers_count;
    public float shopScores;

    /**
     * Whether the signed-in user follows the shop.
     */
    public boolean is_follow;

    /**
     * 1 when the shop sells original goods only.
     */
    public int original;

    /**
     * 1 for a gold shop; goldShop and goldStatus are the same for the older screens.
     */
    public int gold;
    public int goldShop;
    public int goldStatus;

    /**
     * 1 for a silver shop; silverShop and silverStatus are the same for the older screens.
     */
    public int silver;
    public int silverShop;
    public int silverStatus;

    /**
     * The token that signs the shop's admin into its web pages.
     */
    public String access_token;

    /**
     * Whether the shop has paid its trust deposit.
     */
    public boolean is_trust_value_paid;

    /**
     * Whether the shop may order advertising.
     */
    public boolean can_order_ads;
    /** The shop's commission terms, when it pays commission on its sales. */
    public Object commission_shop;

    /**
     * The delivery rules by order price and by item count; null when the rule is not set.
     */
    public TransmissionSetting transmission_setting_by_price;
    public TransmissionSetting transmission_setting_by_count;

    /**
     * The shop's owner.
     */
    public User user;

    /**
     * The shop's current stories, oldest first.
     */
    public ArrayList<Story> stories = new ArrayList<>();

    public static Shop parse(JSONObject shopJSON) {
        return new JsonParser().parse(shopJSON.toString(), Shop.class);
    }

    public static ArrayList<Shop> parse(JSONArray shopsArray) {
        return new JsonParser().parse(shopsArray.toString(), new TypeToken<ArrayList<Shop>>() {
        }.getType());
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The province, the city and the street address, e.g. "تهران - تهران - خیابان آزادی".
     */
    public String getFullAddress() {
        return (province == null ? "" : province.name + " - ") + (city == null ? "" : city.name + " - ") + address;
    }

    public boolean isChatEnable() {
        return chat_status == 1;
    }

    public boolean isSupportShop() {
        return is_support == 1;
    }

    /**
     * The server gives image addresses whole, so the context-taking forms need no settings.
     */
    public String getShopLogoAddress() {
        return logo_url;
    }

    public String getLogoUrl(Context context) {
        return getShopLogoAddress();
    }

    public String getHeaderUrl(Context context) {
        return header_url;
    }

    public String getShopLogo2Address() {
        return admin_logo_url;
    }

    public String getAdminLogoUrl(Context context) {
        return getShopLogo2Address();
    }

    public String getShopHeader2Address() {
        return admin_header_url;
    }

    public String getAdminHeaderUrl(Context context) {
        return getShopHeader2Address();
    }

    public boolean haveStory() {
        return stories != null && !stories.isEmpty();
    }

    /**
     * Starts fetching the stories' images into the image cache, so the story pages show at once.
     */
    public void warmupStories(Context context) {
        for (Story story : stories) {
            Glide.with(context).load(story.image_url).preload();
        }
    }

    /** The shop's name, as a list of shops (a spinner's rows) shows it. */
    @Override
    public String toString() {
        return name;
    }
}
