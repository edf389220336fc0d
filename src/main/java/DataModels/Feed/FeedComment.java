package DataModels.Feed;

import DataModels.User;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.h_2;

public class FeedComment implements Serializable {

    public static FeedComment parse(JSONObject feedCommentJSON) {
        h_2 jsonParser = new h_2();
        return jsonParser.b(feedCommentJSON.toString(), FeedComment.class);
    }

    public static ArrayList<FeedComment> parse(JSONArray feedCommentsArray) {
        Type listType = new vh.a_2<ArrayList<FeedComment>>() {
        }.getType();
        h_2 jsonParser = new h_2();
        return jsonParser.c(feedCommentsArray.toString(), listType);
    }

    @rh.b_2("id")
    public int id;

    @rh.b_2("user_uid")
    public int user_uid;

    @rh.b_2("feed_post_id")
    public int feed_post_id;

    @rh.b_2("parent_id")
    public int parent_id;

    @rh.b_2("comment")
    public String comment;

    @rh.b_2("is_reviewed")
    public int is_reviewed;

    @rh.b_2("status")
    public int status;

    @rh.b_2("admin_status")
    public int admin_status;

    @rh.b_2("is_deleted")
    public int is_deleted;

    @rh.b_2("likes_count")
    public int likes_count;

    @rh.b_2("replies_count")
    public int replies_count;

    @rh.b_2("is_liked")
    public boolean is_liked;

    @rh.b_2("created_at_as_ago")
    public String created_at_as_ago;

    @rh.b_2("user")
    public User user;

    /**
     * Client-side paging state with no key annotation, unlike the fields above. It starts at page
     * 1.
     */
    public int repliesPage = 1;

    /**
     * Starts empty rather than null, so size() works on a freshly built instance.
     */
    @rh.b_2("replies")
    public ArrayList<FeedComment> replies = new ArrayList<>();

    /**
     * A parent_id of 0 marks a top-level comment. Any other value marks a reply.
     */
    public boolean hasParent() {
        return parent_id != 0;
    }

    /**
     * Returns a blank instance: ids and counters are 0, and user and comment are null.
     */
    public static FeedComment getHiddenItem() {
        return new FeedComment();
    }

    public boolean isTempComment = false;

    /**
     * Gives the replies the server counted that are not held in replies. It is clamped at 0 when
     * more are held than counted. For example, 5 counted with 2 held gives 3, and 2 counted with 3
     * held gives 0.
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
