/*
 * Holds one activity entry that Gson decodes from a JSON object or array. Its integer type field
 * says which of the nested user, post, comment or shop objects the entry is about. The parse
 * methods turn the org.json value back into a string and let Gson fill the annotated fields. The
 * is* methods compare type against the five constants, so one of them is true for types 1 to 5 and
 * none is true for any other value.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import DataModels.Shop;
import DataModels.User;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class FeedActivity implements Serializable {

    public static FeedActivity parse(JSONObject activityJSON) {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(activityJSON.toString(), FeedActivity.class);
    }

    /**
     * The TypeToken keeps the element type that ArrayList<FeedActivity> loses at runtime. Without
     * it Gson would return a list of generic maps instead of FeedActivity objects.
     */
    public static ArrayList<FeedActivity> parse(JSONArray activityArray) {
        Type listType = new TypeToken<ArrayList<FeedActivity>>() {
        }.getType();
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(activityArray.toString(), listType);
    }

    public static final int _TYPE_FEED_POST_LIKE = 1;
    public static final int _TYPE_FEED_POST_COMMENT = 2;
    public static final int _TYPE_FEED_POST_COMMENT_REPLY = 3;
    public static final int _TYPE_FEED_COMMENT_LIKE = 4;
    public static final int _TYPE_FOLLOW_SHOP = 5;

    /**
     * A missing key leaves the int default 0, which matches none of the _TYPE_ constants, so every
     * is* method returns false.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    @SerializedName("created_at_as_ago")
    public String created_at_as_ago;

    @SerializedName("user")
    public User user;

    @SerializedName("feed_post")
    public FeedPost feed_post;

    @SerializedName("feed_comment")
    public FeedComment feed_comment;

    @SerializedName("shop")
    public Shop shop;

    public boolean isLikePost() {
        return type == _TYPE_FEED_POST_LIKE;
    }

    public boolean isComment() {
        return type == _TYPE_FEED_POST_COMMENT;
    }

    public boolean isCommentReply() {
        return type == _TYPE_FEED_POST_COMMENT_REPLY;
    }

    public boolean isCommentLike() {
        return type == _TYPE_FEED_COMMENT_LIKE;
    }

    public boolean isFollowShop() {
        return type == _TYPE_FOLLOW_SHOP;
    }
}
