/*
 * Models a hashtag decoded by Gson, with its follow state and post count, and also serves as the
 * item type of a selectable tag list. Besides parsed tags, the factories build two entries with
 * preset names, of which the timeline entry starts selected. They also build a blank hidden item
 * and a shimmer placeholder. isSelected and isShimmer are client-side state only.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class HashTag implements Serializable {

    public static HashTag parse(JSONObject hashTagJSON) {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(hashTagJSON.toString(), HashTag.class);
    }

    public static ArrayList<HashTag> parse(JSONArray hashTagArray) {
        Type listType = new TypeToken<ArrayList<HashTag>>() {
        }.getType();
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(hashTagArray.toString(), listType);
    }

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("icon_url")
    public String icon_url = "";

    @SerializedName("dynamic_image_url")
    public String dynamic_image_url = "";

    @SerializedName("feed_posts_count")
    public int feed_posts_count = 0;

    @SerializedName("is_follow")
    public boolean is_follow = false;

    public static HashTag getExploreItem() {
        HashTag hashTag = new HashTag();
        hashTag.name = "فروشگاه ها";
        return hashTag;
    }

    public static HashTag getTimeLineItem() {
        HashTag hashTag = new HashTag();
        hashTag.name = "ویترینو";
        hashTag.isSelected = true;
        return hashTag;
    }

    public static HashTag getHiddenItem() {
        return new HashTag();
    }

    /**
     * The empty-string default keeps this check working when the key is absent, but an explicit
     * JSON null replaces that default and makes length() throw.
     */
    public boolean hasHashTagImage() {
        return dynamic_image_url.length() > 0;
    }

    /**
     * Prefixes the name with #; a tag with no name gives "#null".
     */
    public String getHashTag() {
        return "#" + name;
    }

    public boolean isSelected = false;

    public boolean isShimmer;

    public static HashTag getPreLoaderItem() {
        HashTag hashTag = new HashTag();
        hashTag.isShimmer = true;
        return hashTag;
    }
}
