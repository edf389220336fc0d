package DataModels.Feed;

import java.io.Serializable;

/**
 * The reason attached to a rejected post, with its title and message text.
 */
public class FeedPostRejectReason implements Serializable {

    @rh.b_2("id")
    public int id;

    @rh.b_2("title")
    public String title;

    @rh.b_2("message")
    public String message;
}
