/*
 * Holds the id, title and message of the reject_reason object of a feed post, as filled by Gson.
 */
package DataModels.Feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedPostRejectReason implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;
}
