/*
 * Shows a shop's Instagram page profile and a paged three-column grid of its posts. onCreate reads
 * the Shop from the intent or from saved state, hides the data views, shows a loading dialog and
 * requests the page data through InstagramPageCallback. loadPosts then fetches pages of posts: it
 * builds the grid through setupPostsGrid on page 1 and appends to the adapter on later pages. The
 * page, refreshing and allLoaded fields are shared between loadPosts, its callback and
 * SyncReceiver, which resets paging to page 1 when a full-sync broadcast arrives. shop must be set
 * before either request is sent, because both use its uid.
 */
package ir.torlerix.pasazh;

import DataModels.InstaPost;
import DataModels.InstagramPage;
import DataModels.Shop;

import Views.CircleImageView;
import Views.PasazhButton;
import Views.PasazhTextView;

import ui.InstaPostsAdapter;
import listeners.IntroContinueClickListener;
import ui.PostClickListener;
import ui.PostLongClickListener;
import ui.SyncButtonClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.FinishClickListener;
import listeners.GenderContinueClickListener;
import listeners.ModeHelpListener;

import dialogs.DialogUtils;

import java.util.ArrayList;

import helpers.InstagramPageCallback;
import helpers.PostsSpanSizeLookup;

import org.json.JSONObject;

import utils.ThemeHelper;

import dialogs.LoadingDialog;

import api.ApiCallback;
import api.ApiRequest;

import instagram.InstaPostsRequest;
import instagram.InstagramPageRequest;

import analytics.Analytics;

import base.BaseActivity;

public class InstaPostsActivity extends BaseActivity {

    /**
     * Self reference assigned in onCreate; the static helpers reach the activity and its context
     * through it.
     */
    public InstaPostsActivity activity;

    /**
     * Set to the most recently created instance in onCreate; the error callback in loadPosts
     * passes it to DialogUtils.showMessage.
     */
    public static InstaPostsActivity instance;
    public Shop shop;
    /**
     * Number of posts at the head of a refreshed page-1 response that are new. loadPosts copies
     * exactly this many to the top of the adapter, so it must not exceed the size of that
     * response.
     */
    public int newPostsCount = 0;

    public CardView addPageCard;
    public RelativeLayout syncRow, instagramIdEdit;
    public PasazhTextView idText, fullNameText, retryText;
    public CircleImageView profileImage;
    public FrameLayout syncLayout;
    public ImageView optionsButton, syncIcon;
    public LinearLayout emptyView;
    public View loadMoreView;
    public PasazhButton syncButton;

    /**
     * Holds the most recent parsed response and is replaced on each successful load. The adapter
     * receives this list on page 1, while later pages reach the screen only through
     * postsAdapter.items.
     */
    public ArrayList<InstaPost> posts = new ArrayList<>();
    public RecyclerView postsRecycler;
    public InstaPostsAdapter postsAdapter;

    public InstagramPage instagramPage;

    public ImageButton finishButton;
    public LoadingDialog progressDialog;
    public Animation rotateAnimation;

    public androidx.appcompat.app.AlertDialog dialog, retryDialog, syncDialog;

    /**
     * Created with the activity, registered in onResume through Analytics.registerReceiver and
     * unregistered in onDestroy.
     */
    public SyncReceiver syncReceiver = new SyncReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_posts);

        activity = this;
        instance = this;

        ThemeHelper.applyConfiguration(this, activity.getResources().getConfiguration());

        // The light status-bar flag exists from API 23, so newer devices recolor the bar in dark
        // mode or switch to dark icons in light mode; older versions only get the dark primary
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);

        // The saved bundle value overrides the intent extra, so a recreated activity keeps the
        // shop written by onSaveInstanceState.
        shop = (Shop) getIntent().getSerializableExtra("shop");
        if (savedInstanceState != null && savedInstanceState.containsKey("shop"))
            shop = (Shop) savedInstanceState.getSerializable("shop");

        syncButton = findViewById(R.id.btnReceiveInformation);
        postsRecycler = findViewById(R.id.recyclerView);
        finishButton = findViewById(R.id.ibFinish);
        instagramIdEdit = findViewById(R.id.rlInstagramIdEdit);
        idText = findViewById(R.id.tvIdInstagram);
        addPageCard = findViewById(R.id.cvAddInstagramPage);
        emptyView = findViewById(R.id.emptyview);
        profileImage = findViewById(R.id.civInstaProfile);
        fullNameText = findViewById(R.id.tvFullName);
        optionsButton = findViewById(R.id.ivInstaOption);
        syncRow = findViewById(R.id.rlSync);
        syncIcon = findViewById(R.id.ivSync);
        PasazhTextView syncText = findViewById(R.id.tvSync);
        loadMoreView = findViewById(R.id.progressBarLoadMore);
        syncLayout = findViewById(R.id.flSync);
        PasazhTextView syncOlderText = findViewById(R.id.tvSyncOlderPost);
        retryText = findViewById(R.id.tvRetry);

        // Every data-dependent view starts hidden; showProfile, setupPostsGrid and the load
        // callbacks reveal parts of the screen as data arrives.
        addPageCard.setVisibility(View.GONE);
        postsRecycler.setVisibility(View.GONE);
        instagramIdEdit.setVisibility(View.GONE);
        syncLayout.setVisibility(View.GONE);
        optionsButton.setVisibility(View.GONE);

        finishButton.setOnClickListener(new FinishClickListener(this, 8));

        // The rotation repeats indefinitely at 700 ms per cycle; updateSyncAnimation starts it on
        // the sync icon or clears it.
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotation);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(700);

        syncRow.setOnClickListener(new IntroContinueClickListener(this, 12));

        // The loadPosts callback dismisses this dialog on non-refresh results and on errors; the
        // refresh path leaves it alone.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage(getString(R.string.getting_information));
        progressDialog.show();

        ApiRequest getInstagramPageRequest = new InstagramPageRequest(activity, 1);
        getInstagramPageRequest.setShopUid(shop.uid);
        getInstagramPageRequest.send(new InstagramPageCallback(this));

        syncButton.setOnClickListener(new SyncButtonClickListener(this, 6));

        retryText.setOnClickListener(new GenderContinueClickListener(this, 9));

    }

    /**
     * Builds the grid from the first page of results. If the page is not fully synced, a
     * sync-button item is appended to the end of posts before the adapter is created, so it
     * appears after the loaded posts. PostsSpanSizeLookup decides the span of each item in the
     * 3-column grid. instagramPage and posts must already be set.
     */
    public static void setupPostsGrid(InstaPostsActivity activity) {
        if (!activity.instagramPage.isFullSyncSynced())
            activity.posts.add(InstaPost.getFullSyncButtonItem());
        activity.postsAdapter = new InstaPostsAdapter(activity.activity, activity.posts, activity.instagramPage);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.activity, 3);
        gridLayoutManager.setSpanSizeLookup(new PostsSpanSizeLookup(activity));

        activity.postsRecycler.setVisibility(View.VISIBLE);
        activity.postsRecycler.setLayoutManager(gridLayoutManager);
        activity.postsRecycler.setAdapter(activity.postsAdapter);

        activity.postsAdapter.onLongItemClickListener = new PostLongClickListener(activity, 5);

        activity.postsAdapter.onItemClickListener = new PostClickListener(activity, 5);
    }

    /**
     * Fills the profile header from instagramPage, which must already be set; the profile image is
     * requested at 180 by 180.
     */
    public static void showProfile(InstaPostsActivity activity) {
        activity.instagramIdEdit.setVisibility(View.VISIBLE);
        activity.profileImage.loadImage(activity.instagramPage.getProfile_image_url(), 180, 180);
        activity.idText.setText(activity.instagramPage.getPage_id());
        activity.fullNameText.setText(activity.instagramPage.getFull_name());
        activity.optionsButton.setOnClickListener(new ModeHelpListener(activity, 11));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, for example when
        // onResume did not run, so the exception is swallowed.
        try {
            activity.unregisterReceiver(syncReceiver);
        } catch (Exception ignored) {}
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Brings the spinner back in line with the application flag every time the activity
        // returns to the foreground, then listens for sync broadcasts.
        updateSyncAnimation();
        Analytics.registerReceiver(activity, syncReceiver);
    }

    /**
     * While the application's initialized flag is true, the sync icon spins and the sync row is
     * disabled so it cannot be pressed again; otherwise the animation is cleared and the row is
     * enabled again.
     */
    public final void updateSyncAnimation() {
        if (((PasazhApplication) getApplication()).initialized) {
            syncIcon.startAnimation(rotateAnimation);
            syncRow.setEnabled(false);
        } else {
            syncIcon.clearAnimation();
            syncRow.setEnabled(true);
        }
    }

    public final void loadPosts() {
        ApiRequest instaPostsRequest = new InstaPostsRequest(activity, 1);
        instaPostsRequest.setShopUid(shop.uid);
        // A refresh always asks for page 1 but leaves page unchanged, because the refresh branch
        // never increments it; for example, with page at 3 it requests page 1 and page stays at 3.
        instaPostsRequest.setPage(refreshing ? 1 : page);
        instaPostsRequest.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject result) {
                try {
                    InstaPostsActivity.this.loadMoreView.setVisibility(View.GONE);
                    // posts is replaced with the new page rather than extended.
                    posts = InstaPost.parse(result.getJSONArray("instagram_posts"));
                    if (refreshing) {
                        refreshing = false;
                        // Without an adapter, because the grid was never built, the refreshed
                        // posts are parsed but not shown.
                        if (postsAdapter != null) {
                            // Prepend only the newly synced posts to the existing list
                            ArrayList<InstaPost> tempPosts = new ArrayList<>();
                            for (int i = 0; i < newPostsCount; i++) {
                                tempPosts.add(posts.get(i));
                            }
                            try {
                                // Inserting at index 0 and notifying one position at a time puts
                                // the new posts above the old ones in response order; for example,
                                // newPostsCount 2 notifies positions 0 and 1.
                                postsAdapter.items.addAll(0, tempPosts);
                                for (int i = 0; i < tempPosts.size(); i++) {
                                    postsAdapter.notifyItemInserted(i);
                                }
                            } catch (Exception ignored) {}
                            postsRecycler.scrollToPosition(0);
                        }
                    } else {
                        // An empty first page shows only the empty view and dismisses the dialog;
                        // page stays at 1.
                        if (page == 1 && posts.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        } else {
                            emptyView.setVisibility(View.GONE);

                            // A page shorter than 45 posts is treated as the last one; for
                            // example, 45 posts leaves allLoaded false and 44 posts sets it.
                            if (posts.size() < 45)
                                allLoaded = true;

                            progressDialog.dismiss();
                            if (page == 1)
                                setupPostsGrid(InstaPostsActivity.this);
                            else {
                                try {
                                    // The range notification starts at the old item count; for
                                    // example, 45 existing items plus 45 new ones notifies
                                    // positions 45 to 89.
                                    Integer start = postsAdapter.getItemCount();
                                    postsAdapter.items.addAll(posts);
                                    postsAdapter.notifyItemRangeInserted(start, posts.size());
                                } catch (Exception ignored) {}
                            }

                            // Only the first page sets the sync bar's visibility, based on whether
                            // any posts came back.
                            if (page == 1) {
                                if (posts.size() == 0)
                                    syncLayout.setVisibility(View.GONE);
                                else
                                    syncLayout.setVisibility(View.VISIBLE);
                            }
                            page++;

                        }
                    }
                } catch (Exception ignored) {
                    // Any parsing or UI exception ends the load silently but still closes the
                    // dialog.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
                // Clearing refreshing lets the next loadPosts request the stored page instead of
                // page 1.
                InstaPostsActivity.this.refreshing = false;
                InstaPostsActivity.this.loadMoreView.setVisibility(View.GONE);
                progressDialog.dismiss();
                DialogUtils.showMessage(instance, "خطا", message);
            }
        });
    }

    /**
     * Next page to request. Only non-refresh loads advance it, and SyncReceiver resets it to 1.
     */
    public int page = 1;

    public boolean refreshing = false;

    /**
     * Set when a page returns fewer than 45 posts; SyncReceiver resets it.
     */
    public boolean allLoaded = false;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving the shop lets onCreate restore it on recreation without depending on the intent.
        outState.putSerializable("shop", shop);
        super.onSaveInstanceState(outState);
    }

    /**
     * A non-static inner class, so it can change the activity's paging state and call loadPosts
     * directly.
     */
    public class SyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the full-sync action is handled: the page is marked with full sync status 1,
            // paging is reset, and posts reload from page 1, which rebuilds the grid through
            // setupPostsGrid.
            if (intent.getAction().equals("eps_instagram_full_synced")) {
                instagramPage.setFull_sync_status(1);
                page = 1;
                allLoaded = false;
                loadPosts();
            }
        }

    }

}
