package rating;

import android.widget.TextView;

import DataModels.CommentOption;
import comments.RatingChangeListener;

/**
 * BuyerCommentActivity's rating rows: the same as the product comment's.
 */
public class RatingProgressListener extends RatingChangeListener {

    public RatingProgressListener(TextView rateText, CommentOption option) {
        super(rateText, option);
    }
}
