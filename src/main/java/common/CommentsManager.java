package common;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import DataModels.Product;
import ir.torlerix.pasazh.CommentsActivity;
import ir.torlerix.pasazh.R;

/**
 * Shows a product's comments in CommentsActivity's holder, one row each (the writer's name and the
 * text). A long press on a row opens the popup with the whole text; a tap on it or back closes it.
 */
public class CommentsManager {
    /** The page of comments asked for next. */
    public static int page = 1;
    public static boolean isPopupOpen;

    public final CommentsActivity activity;
    public final Product product;
    public final View popupView;

    public CommentsManager(CommentsActivity activity, Product product, View popupView) {
        this.activity = activity;
        this.product = product;
        this.popupView = popupView;
        popupView.setOnClickListener(view -> closePopup());
    }

    public void showComments(JSONArray comments) {
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.optJSONObject(i);
            final String text = comment.optString("comment");
            View row = activity.getLayoutInflater().inflate(R.layout.item_comment, activity.commentsHolder, false);
            JSONObject user = comment.optJSONObject("user");
            ((TextView) row.findViewById(R.id.tvName)).setText(user == null ? "" : user.optString("username"));
            ((TextView) row.findViewById(R.id.tvComment)).setText(text);
            row.setOnLongClickListener(view -> {
                ((TextView) popupView.findViewById(R.id.tvPopupText)).setText(text);
                popupView.setVisibility(View.VISIBLE);
                isPopupOpen = true;
                return true;
            });
            activity.commentsHolder.addView(row);
        }
    }

    public void closePopup() {
        popupView.setVisibility(View.GONE);
        isPopupOpen = false;
    }
}
