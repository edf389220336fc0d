package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import helpers.PreferenceStore;
import ir.torlerix.pasazh.AddProductCommnetActivity;
import ir.torlerix.pasazh.MainActivity;
import requests.AddCommentRequest;

/**
 * Case 11 (SubGroupsPickerActivity's search button): opens the search page, the config's
 * "server-address" + "/all-categories" (the page the picker may preload), in the shell.
 * Case 6 (AddProductCommnetActivity's send button): sends the product's comment and rates.
 */
public class GenderContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public GenderContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 11:
                Activity activity = (Activity) owner;
                String url = PreferenceStore.getInstance(activity).getString("server-address") + "/all-categories";
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("url", url));
                break;
            case 6:
                AddProductCommnetActivity comment = (AddProductCommnetActivity) owner;
                AddCommentRequest request = new AddCommentRequest(comment, comment.commentInput.getText().toString(), comment.options);
                request.addParam("product_uid", comment.product.uid);
                request.sendFrom(comment);
                break;
        }
    }
}
