package ui;

import android.view.View;

import api.ApiCallback;
import api.ApiRequest;

import dialogs.DialogUtils;

import instagram.InstagramSyncRequest;

import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.PasazhApplication;
import ir.torlerix.pasazh.R;

import org.json.JSONObject;

/**
 * Case 6 (InstaPostsActivity's fetch button, shown while there are no posts): fetches the page's
 * new posts (see sync).
 */
public class SyncButtonClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SyncButtonClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                sync((InstaPostsActivity) owner);
                break;
        }
    }

    /**
     * Asks the server to fetch the page's new posts; the sync icon spins (the application's
     * initialized flag) until it answers. Then a shown grid gets the new posts on top of it (a
     * refresh of the first page), and an empty one loads from the first page.
     */
    public static void sync(InstaPostsActivity activity) {
        PasazhApplication application = (PasazhApplication) activity.getApplication();
        application.initialized = true;
        activity.updateSyncAnimation();
        ApiRequest request = new InstagramSyncRequest(activity, false);
        request.setShopUid(activity.shop.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                application.initialized = false;
                activity.updateSyncAnimation();
                if (activity.postsAdapter != null) {
                    activity.newPostsCount = jsonObject.optInt("new_posts_count");
                    activity.refreshing = true;
                } else {
                    activity.page = 1;
                }
                activity.loadPosts();
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                application.initialized = false;
                activity.updateSyncAnimation();
                DialogUtils.showMessage(activity, activity.getString(R.string.insta_error), message);
            }
        });
    }
}
