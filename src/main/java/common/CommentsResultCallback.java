package common;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiCallback;

/**
 * The answer of the comments request: the comments in the card, the count in the title, or the
 * empty view when there are none or the request failed. The progress view hides on either.
 */
public class CommentsResultCallback implements ApiCallback {
    private final CommentsManager manager;
    private final View progressBar;
    private final View commentsCard;
    private final TextView titleView;
    private final View emptyView;

    public CommentsResultCallback(CommentsManager manager, View progressBar, View commentsCard, TextView titleView, View emptyView) {
        this.manager = manager;
        this.progressBar = progressBar;
        this.commentsCard = commentsCard;
        this.titleView = titleView;
        this.emptyView = emptyView;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        progressBar.setVisibility(View.GONE);
        JSONArray comments = jsonObject.optJSONArray("comments");
        boolean empty = comments == null || comments.length() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        commentsCard.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            titleView.setText("نظرات (" + comments.length() + ")");
            manager.showComments(comments);
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        progressBar.setVisibility(View.GONE);
        commentsCard.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
