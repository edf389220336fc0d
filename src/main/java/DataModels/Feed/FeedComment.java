/*
 * Models a feed comment decoded with Gson, together with the client-side state used while showing
 * it and its replies. A comment with a non-zero parent_id is a reply. The replies list holds the
 * replies loaded so far, and getUnloadedReplyCount compares it with the server's replies_count to
 * tell how many are still left to fetch.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import DataModels.User;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class FeedComment implements Serializable {

    public static FeedComment parse(JSONObject feedCommentJSON) {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(feedCommentJSON.toString(), FeedComment.class);
    }

    public static ArrayList<FeedComment> parse(JSONArray feedCommentsArray) {
        Type listType = new TypeToken<ArrayList<FeedComment>>() {
        }.getType();
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(feedCommentsArray.toString(), listType);
    }

    @SerializedName("id")
    public int id;

    @SerializedName("user_uid")
    public int user_uid;

    @SerializedName("feed_post_id")
    public int feed_post_id;

    @SerializedName("parent_id")
    public int parent_id;

    @SerializedName("comment")
    public String comment;

    @SerializedName("is_reviewed")
    public int is_reviewed;

    @SerializedName("status")
    public int status;

    @SerializedName("admin_status")
    public int admin_status;

    @SerializedName("is_deleted")
    public int is_deleted;

    @SerializedName("likes_count")
    public int likes_count;

    @SerializedName("replies_count")
    public int replies_count;

    @SerializedName("is_liked")
    public boolean is_liked;

    @SerializedName("created_at_as_ago")
    public String created_at_as_ago;

    @SerializedName("user")
    public User user;

    public int repliesPage = 1;

    /**
     * Starts empty so that getUnloadedReplyCount can call size() when the replies key is absent.
     * An explicit JSON null would still replace it.
     */
    @SerializedName("replies")
    public ArrayList<FeedComment> replies = new ArrayList<>();

    /**
     * A parent_id of 0, which is also the default when the key is absent, marks a top-level
     * comment.
     */
    public boolean hasParent() {
        return parent_id != 0;
    }

    /**
     * Every field keeps its default: ids are 0, text and user are null, and the replies list is
     * empty.
     */
    public static FeedComment getHiddenItem() {
        return new FeedComment();
    }

    public boolean isTempComment = false;

    /**
     * Clamped at 0. For example, 5 loaded replies against a replies_count of 3 gives 0 rather than
     * -2.
     */
    public int getUnloadedReplyCount() {
        int count = replies_count - replies.size();
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    public boolean isItemSelected = false;

    public boolean isAllRepliesShow = false;
}
