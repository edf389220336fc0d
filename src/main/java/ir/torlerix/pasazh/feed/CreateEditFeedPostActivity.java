/*
 * Opens the feed post editor for a shop. The shop and an optional existing post are read from the
 * intent, a FeedPostEditor is built on the fragment manager, and the mode extra picks create or
 * edit. Back presses go to the editor first and close the screen only when it does not consume
 * them.
 */
package ir.torlerix.pasazh.feed;

import DataModels.Feed.FeedPost;
import DataModels.Shop;

import android.os.Build;
import android.os.Bundle;

import ir.torlerix.pasazh.R;

import utils.ThemeHelper;

import helpers.FeedPostEditor;

import base.BaseActivity;

public class CreateEditFeedPostActivity extends BaseActivity {

    public CreateEditFeedPostActivity context;
    public FeedPost feedPost;
    public Shop shop;
    public FeedPostEditor feedPostEditor;

    public String caption = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_edit_feed_post);
        context = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(context)) {
                ThemeHelper.setStatusBarColor(context, getWindow(),R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(context, getWindow(),R.color.colorPrimaryDark);
        }

        shop = (Shop) getIntent().getSerializableExtra("shop");

        // feedPost stays null unless the intent carries a feed_post extra, and mode 2 passes it to
        // showEditPost as it is.
        if (getIntent().hasExtra("feed_post")) {
            feedPost = (FeedPost) getIntent().getSerializableExtra("feed_post");
        }

        feedPostEditor = new FeedPostEditor(getSupportFragmentManager());
        // With no mode extra, or any value other than 1, 2 or 3, no editor is shown.
        if (getIntent().hasExtra("mode")) {
            // 1: create, 2: edit, 3: create with a given caption
            int mode = getIntent().getIntExtra("mode", 0);
            if (mode == 1) {
                feedPostEditor.showCreatePost(shop, mode);
            } else if (mode == 2) {
                feedPostEditor.showEditPost(shop, null, feedPost);
            } else if (mode == 3) {
                feedPostEditor.showCreatePost(shop, mode);
                // The caption is stored after showCreatePost is called; the field stays empty in
                // every other mode.
                caption = getIntent().getStringExtra("caption");
            }
        }

    }

    @Override
    public final void onBackPressed() {
        // handleBackPressed returns true when the editor consumed the press, which keeps the
        // activity open.
        if (feedPostEditor.handleBackPressed(context))
            return;

        super.onBackPressed();
    }

}
