/*
 * Models a feed post decoded by Gson, with its files, shop, counters, hashtag and moderation
 * status, plus client-only state for the feed screen. Tagged products are gathered from each
 * file's products list, and the status field is read through the four STATUS_ constants.
 * reverseFeedFileList flips the file order in place only once. getPreLoaderItem and getHiddenItem
 * return blank posts for list placeholders, and only the preloader one is flagged isShimmer.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import DataModels.Product;
import DataModels.Shop;

import adapters.FeedFileFragmentAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public class FeedPost implements Serializable {

    public static FeedPost parse(JSONObject feedPostJSON) {
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(feedPostJSON.toString(), FeedPost.class);
    }

    public static ArrayList<FeedPost> parse(JSONArray feedPostArray) {
        Type listType = new TypeToken<ArrayList<FeedPost>>() {
        }.getType();
        Gson jsonParser = new Gson();
        return jsonParser.fromJson(feedPostArray.toString(), listType);
    }

    public boolean isShimmer;

    public static FeedPost getPreLoaderItem() {
        FeedPost feedPost = new FeedPost();
        feedPost.isShimmer = true;
        return feedPost;
    }

    @SerializedName("id")
    public int id;

    /**
     * Keeps -1 when the key is absent, whereas the other ids default to 0.
     */
    @SerializedName("shop_uid")
    public int shop_uid = -1;

    @SerializedName("unique_id")
    public String unique_id;

    @SerializedName("caption")
    public String caption = "";

    @SerializedName("feed_files")
    public ArrayList<FeedFile> feed_files = new ArrayList<>();

    /**
     * Concatenates each file's products in file order and keeps duplicates. products has no
     * initializer, so a file decoded without that key leaves it null and the inner loop throws.
     */
    public ArrayList<Product> getTaggedProducts() {
        ArrayList<Product> tagged_products = new ArrayList<>();
        for (FeedFile feedFile : feed_files) {
            for (Product product : feedFile.products) {
                tagged_products.add(product);
            }
        }
        return tagged_products;
    }

    /**
     * Returns true at the first file that has at least one product, and false for a post with no
     * files.
     */
    public boolean isProductTagged() {
        for (FeedFile feedFile : feed_files) {
            if (feedFile.products.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @SerializedName("shop")
    public Shop shop;

    @SerializedName("likes_count")
    public int likes_count;

    /**
     * Sent as an int flag; isLikePost treats only 1 as liked.
     */
    @SerializedName("is_liked")
    public int is_liked;

    @SerializedName("comment_count")
    public int comment_count;

    @SerializedName("feed_files_count")
    public int feed_files_count;

    @SerializedName("feed_post_url")
    public String feed_post_url;

    @SerializedName("first_feed_file")
    public FeedFile first_feed_file;

    @SerializedName("created_at_as_ago")
    public String created_at_as_ago;

    @SerializedName("hashtag")
    public HashTag hashTag;

    //Admin Fields
    @SerializedName("admin_mode")
    public int admin_mode;

    @SerializedName("status")
    public int status;

    @SerializedName("feed_post_reject_reason_id")
    public int feed_post_reject_reason_id;

    @SerializedName("reject_reason")
    public FeedPostRejectReason reject_reason;

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_APPROVED = 1;
    public static final int STATUS_REJECTED = 2;
    public static final int STATUS_BANNED = 3;

    public boolean isApproved() {
        return status == STATUS_APPROVED;
    }

    public boolean isPending() {
        return status == STATUS_PENDING;
    }

    public boolean isRejected() {
        return status == STATUS_REJECTED;
    }

    public boolean isBan() {
        return status == STATUS_BANNED;
    }

    private boolean isReverseList = false;

    /**
     * Reverses feed_files in place on the first call and returns the same list afterwards, so a
     * second call does not restore the original order. The flag belongs to the object, so a newly
     * parsed post is reversed again on its own first call.
     */
    public ArrayList<FeedFile> reverseFeedFileList() {
        if (isReverseList) {
            return feed_files;
        }
        Collections.reverse(feed_files);
        isReverseList = true;
        return feed_files;
    }

    public static final int _REQUEST_CODE__ADD_FEED_POST = 169;

    public static final int _REQUEST_CODE_EDIT_FEED_POST = 159;

    public boolean isLikePost() {
        return is_liked == 1;
    }

    public boolean isAdmin = false;

    public static FeedPost getHiddenItem() {
        return new FeedPost();
    }

    /**
     * Transient, so neither Gson nor Java serialization carries the playback flag or the adapter
     * reference below.
     */
    public transient boolean isPlaying = false;

    public transient FeedFileFragmentAdapter feedFileFragmentAdapter;

    public FeedComment newFeedComment;
}
