/*
 * Shows the comments of a product passed in the intent. onCreate themes the window, binds views
 * and calls loadComments. That method clears the list, builds a fresh CommentsManager, resets its
 * shared page counter and requests the first page. CommentsResultCallback receives the progress
 * bar, card, title and empty view so it can update them when the result arrives. Back first closes
 * an open comment popup, and a successful return from request code 155 reloads the list from the
 * start.
 */
package ir.torlerix.pasazh;

import DataModels.Product;

import Views.PasazhTextView;

import actions.OnCloseClickListener;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import common.CommentsManager;
import common.CommentsResultCallback;

import listeners.CategoryContinueClickListener;

import requests.JoinPlistRequest;

import utils.ThemeHelper;

public class CommentsActivity extends BaseActivity {

    /**
     * Read from the required "product" extra. Its uid selects which comments are requested.
     */
    public Product product;
    /**
     * Replaced on every load, so onBackPressed always closes the popup through the newest
     * instance.
     */
    public CommentsManager commentsManager;

    public CommentsActivity activity;

    public LinearLayout commentsHolder;
    public CardView commentHolderCard;

    public PasazhTextView titleView;
    public ImageButton finishButton;

    public PasazhTextView addCommentView;
    public View progressBar;
    public View emptyView;
    /**
     * Handed to each CommentsManager along with the product.
     */
    public View longClickView;

    public static final int ZERO = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        // The keyboard stays hidden when the screen opens, even though comments can be added from
        // here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        commentHolderCard = (CardView) findViewById(R.id.cvCommentHolder);
        titleView = (PasazhTextView) findViewById(R.id.activity_title);
        emptyView = findViewById(R.id.emptyview1);
        longClickView = findViewById(R.id.rl_longClick);
        progressBar = findViewById(R.id.progressBar);
        finishButton = (ImageButton) findViewById(R.id.ibFinish);

        addCommentView = (PasazhTextView) findViewById(R.id.tvAddComment);
        commentsHolder = (LinearLayout) findViewById(R.id.commentsHolderScroll);

        finishButton.setOnClickListener(new CategoryContinueClickListener(this,5));

        // The intent must carry extras that include "product", because the lookup below has no
        // fallback.
        Bundle args = getIntent().getExtras();

        this.product = (Product)args.getSerializable("product");

        loadComments();

        addCommentView.setOnClickListener(new OnCloseClickListener(this,3));
    }

    public final void loadComments() {
        // Clearing first keeps a reload from stacking the new comments under the old ones.
        commentsHolder.removeAllViews();
        CommentsManager manager = new CommentsManager(activity, this.product, this.longClickView);
        commentsManager = manager;
        // Start again from the first page
        CommentsManager.page = 1;
        progressBar.setVisibility(View.VISIBLE);
        // The request takes the manager's activity and product, so the request and its callback
        // work on the same product as the manager.
        JoinPlistRequest request = new JoinPlistRequest(manager.activity, 0);
        request.setMode(4);
        request.setProductUid(manager.product.uid);
        request.setPage(CommentsManager.page);
        request.send(new CommentsResultCallback(manager, this.progressBar, this.commentHolderCard, this.titleView, this.emptyView));
    }

    @Override
    public final void onBackPressed() {
        // isPopupOpen is static and shared by all instances. When it is set, back closes the popup
        // and keeps the activity open.
        if (CommentsManager.isPopupOpen) {
            commentsManager.closePopup();
            return;
        }
        super.onBackPressed();
    }

    public void onClickClose(View v) {
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 155 with RESULT_OK triggers a reload. Cancelled or other results leave
        // the list as it is.
        if (requestCode == 155) {
            if (resultCode == RESULT_OK) {
                loadComments();
            }
        }
    }

}
