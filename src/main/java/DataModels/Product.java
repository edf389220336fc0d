package DataModels;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/**
 * A shop's product: what it is, its price, stock, delivery terms and review state. Field names are
 * the JSON keys. The older product screens read some facts under camelCase names; the server
 * sends those names too.
 */
public class Product implements Serializable {

    /**
     * uid identifies the product to the API; id is the number in its web address.
     */
    public int uid;
    public int id;

    public String name;
    public String description;
    /**
     * technical_info is the same text under the name a factor's saved product gives it.
     */
    public String technicalInfo;
    public String technical_info;

    /**
     * A web address about the product; empty for none.
     */
    public String link;

    public String commodity_id;
    public String guarantee;

    /**
     * A gift that comes with the product; empty for none.
     */
    public String gift;

    public Shop shop;
    public Group group;
    public Group subGroup;
    public int groupUid;

    /**
     * The price in toman, and the discount: a percent (discount for the older screens,
     * persent_discount for the newer ones) or the price after it (discountPrice).
     */
    public int price;
    public int discount;
    public int discountPercent;
    public int persent_discount;
    public int discountPrice;

    /**
     * 1 when the price is negotiable; negotiable is the same for the older screens.
     */
    public int chane_status;
    public int negotiable;

    /**
     * 1 when the product is shown in the shop; visible is the same for the older screens.
     */
    public int namayesh_status;
    public int visible;

    /**
     * 1 when the product is sold online; onlineSell is the same for the older screens.
     */
    public int onlineSale;
    public int onlineSell;

    public int quantity;

    /**
     * Review state: 0 under review, 1 approved, 2 rejected with statusMessage as the reason.
     */
    public int status;
    public String statusMessage;

    /**
     * Delivery out of town: 0 free, 1 a fixed cost (shippingCost), 2 by the post's rate for the
     * weight, 3 paid on delivery, -1 none. ersal_status, hazine_sabet_ersal and vazn are the newer
     * names of shippingType, fixedShippingCost and postWeight.
     */
    public int shippingType;
    public int shippingCost;
    public int fixedShippingCost;
    public int postWeight;
    public int ersal_status;
    public int hazine_sabet_ersal;
    public int vazn;

    /**
     * Delivery in the shop's town, with the same status codes, and its fixed cost.
     */
    public int transmission_in_town_status;
    public int transmission_in_town_price;

    /**
     * Days until the product is sent, and whether the seller set them rather than the default.
     */
    public int transmission_duration;
    public boolean custom_transmission_duration;

    public int size_guide_id;
    public SizeGuide size_guide;
    public QuantityUnit quantity_unit;
    public ArrayList<ProductImage> product_images = new ArrayList<>();
    public ArrayList<ProductPrice> product_prices = new ArrayList<>();
    public ArrayList<ProductSpecification> product_specifications = new ArrayList<>();
    /** The reviewer's note on a rejected product. */
    public Message message;

    public static class Message implements Serializable {
        public String message;
    }

    public int viewCount;
    public int likeCount;

    /**
     * When the product was last changed: Gregorian, "yyyy-MM-dd HH:mm:ss".
     */
    public String updated_at;

    /**
     * The images' addresses (image1 to image5), as the server gives them; empty for no image.
     */
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    public String image5;

    /**
     * The first image, as the saved product of a factor gives it.
     */
    public ProductImage product_image_first;

    /**
     * Set by the app: the page of the filtered list the product was loaded from.
     */
    public int product_filter_page;

    public static Product parse(org.json.JSONObject productJSON) {
        return new JsonParser().parse(productJSON.toString(), Product.class);
    }

    public static ArrayList<Product> parse(JSONArray productsArray) {
        return new JsonParser().parse(productsArray.toString(), new TypeToken<ArrayList<Product>>() {
        }.getType());
    }

    /** Copies of the products, so changing them leaves the originals as they are. */
    public static ArrayList<Product> deepCopy(ArrayList<Product> products) {
        JsonParser parser = new JsonParser();
        return parser.parse(parser.toJson(products), new TypeToken<ArrayList<Product>>() {
        }.getType());
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * The price after the discount percent, e.g. 150000 with 20 gives 120000.
     */
    public int getFinalPrice() {
        return (int) (price - (long) price * discount / 100);
    }

    /**
     * The day of the last change as a Persian date, e.g. "1400/01/01".
     */
    public String getUpdateTime() {
        return PersianDate.format(updated_at);
    }

    /**
     * The address of the first image's small copy, or of the first image when the product has no
     * image record.
     */
    public String getFirstThumbnailImageUrl() {
        return product_image_first != null ? product_image_first.getThumbImageAddress() : image1;
    }

    /**
     * The address of image number (1 to 5). The server gives addresses whole, so the context is
     * not needed.
     */
    public String getImageUrl(Context context, int number) {
        String[] images = {image1, image2, image3, image4, image5};
        return images[number - 1];
    }

    public boolean isRejected() {
        return status == 2;
    }

    public boolean hasDiscount() {
        return persent_discount > 0;
    }

    public boolean hasTechnicalInfo() {
        return technicalInfo != null && !technicalInfo.isEmpty();
    }

    public boolean hasGift() {
        return gift != null && !gift.isEmpty();
    }

    public boolean hasCustomTransmissionDuration() {
        return custom_transmission_duration;
    }
}
