package rating;

import java.util.ArrayList;

import DataModels.CommentOption;
import comments.OptionSelectListener;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.BuyerCommentActivity;

/**
 * BuyerCommentActivity's rating options, loaded as the product comment's are.
 */
public class CommentOptionsCallback extends OptionSelectListener {
    private final BuyerCommentActivity activity;

    public CommentOptionsCallback(BuyerCommentActivity activity, LoadingDialog loadingDialog) {
        super(activity, loadingDialog);
        this.activity = activity;
    }

    @Override
    protected void showOptions(ArrayList<CommentOption> options) {
        activity.commentOptions = options;
        BuyerCommentActivity.populateRatingOptions(activity);
    }
}
