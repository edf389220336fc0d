package helpers;

import DataModels.InstagramPage;

import android.view.View;

import api.ApiCallback;

import ir.torlerix.pasazh.InstaPostsActivity;

import org.json.JSONObject;

/**
 * InstaPostsActivity's page answer: a linked page shows its profile and loads the first page of
 * posts; no page offers to add one; an error offers to retry.
 */
public class InstagramPageCallback implements ApiCallback {
    private final InstaPostsActivity activity;

    public InstagramPageCallback(InstaPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        JSONObject page = jsonObject.optJSONObject("instagram_page");
        if (page == null) {
            activity.progressDialog.dismiss();
            activity.addPageCard.setVisibility(View.VISIBLE);
            return;
        }
        activity.instagramPage = InstagramPage.parse(page);
        activity.optionsButton.setVisibility(View.VISIBLE);
        InstaPostsActivity.showProfile(activity);
        activity.page = 1;
        activity.loadPosts();
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        activity.progressDialog.dismiss();
        activity.retryText.setVisibility(View.VISIBLE);
    }
}
