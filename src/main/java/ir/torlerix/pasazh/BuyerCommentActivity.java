/*
 * Shows a rating-and-comment screen for one purchased product. onCreate reads the purchase passed
 * in the intent, fills the product and shop headers, shows a loading dialog and sends a
 * comment-option request whose callback receives this activity and the dialog.
 * populateRatingOptions turns the commentOptions list, which must already be filled, into one
 * seek-bar row per option. Back navigation always returns a cancelled result.
 */
package ir.torlerix.pasazh;

import DataModels.CommentOption;
import DataModels.FactorContent;
import DataModels.RetryClickListener;

import Views.CircleImageView;
import Views.PasazhButton;
import Views.PasazhEditText;
import Views.PasazhImageView;
import Views.PasazhTextView;

import a.TextFormatter2;
import a.TitleFormatter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.xw.repo.BubbleSeekBar;

import events.OnGroupSelectedListener;

import compat.ViewHelper;

import actions.OnCloseClickListener;

import java.util.ArrayList;

import rating.CommentOptionsCallback;
import rating.RatingProgressListener;

import utils.ThemeHelper;

import dialogs.LoadingDialog;

import requests.CommentRequest;

import base.BaseActivity;

public class BuyerCommentActivity extends BaseActivity {
    /**
     * Both fields are set to this activity in onCreate and are null before it runs.
     */
    public BuyerCommentActivity contextActivity, selfActivity;
    public CoordinatorLayout coordinatorLayout;
    public FactorContent factorContent;

    public CircleImageView shopLogo;
    /**
     * Stays null until something assigns it; populateRatingOptions iterates it and would throw
     * NullPointerException if it were still null.
     */
    public ArrayList<CommentOption> commentOptions;
    public LinearLayout scoringHolder;
    public PasazhTextView productName, shopName;
    public PasazhTextView noCommentLabel;
    public PasazhButton submitButton;
    public PasazhEditText commentInput;
    public PasazhImageView productImage;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, which is where an Android theme has to
        // be in place for the inflated views to use it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        contextActivity = this;
        selfActivity = this;
        ThemeHelper.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDarkTransparent);
        ThemeHelper.applyConfiguration(contextActivity, getResources().getConfiguration());
        setContentView(R.layout.activity_buyer_comment);
        shopLogo = (CircleImageView) findViewById(R.id.civLogo);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.llDescription);
        productImage = (PasazhImageView)findViewById(R.id.oivProductImage);
        shopName = (PasazhTextView) findViewById(R.id.tvShopName);
        productName = (PasazhTextView) findViewById(R.id.tvProductName);
        noCommentLabel = (PasazhTextView) findViewById(R.id.tvNoComment);
        CardView cardView = (CardView) findViewById(R.id.cvInfo);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        scoringHolder = (LinearLayout) findViewById(R.id.llScoringHolder);
        submitButton = (PasazhButton) findViewById(R.id.btSubmit);
        commentInput = (PasazhEditText) findViewById(R.id.etComment);

        ViewHelper.attachListener(coordinatorLayout, new OnGroupSelectedListener(this));
        // The caller must put a FactorContent under "buy_history"; without it factorContent is
        // null and the next line throws NullPointerException.
        factorContent = (FactorContent) getIntent().getSerializableExtra("buy_history");
        productName.setText(factorContent.getSavedProduct().name);
        noCommentLabel.setOnClickListener(new OnCloseClickListener(this, 2));
        productImage.setImageUrl(factorContent.getSavedProduct().product_image_first.getThumbImageAddress());
        // The shop name is written into shopName after a fixed Persian prefix label.
        TitleFormatter.applyText(TextFormatter2.newBuilder("از فروشگاه: "),factorContent.product.shop.name,shopName);
        shopLogo.setImageUrl(factorContent.product.shop.getShopLogoAddress());

        // The dialog is shown before the request is sent and is passed, with the activity, into
        // the callback, so the activity keeps no reference to it.
        final LoadingDialog loadingDialog = new LoadingDialog(contextActivity);
        loadingDialog.setMessage("دریافت اطلاعات...");
        loadingDialog.show();
        CommentRequest commentService = new CommentRequest(contextActivity, 0);
        commentService.setType(2);
        commentService.send(new CommentOptionsCallback(this, loadingDialog));

        submitButton.setOnClickListener(new RetryClickListener(this,3));
    }

    // Adds one rating row to the scoring holder for each comment option
    public static void populateRatingOptions(BuyerCommentActivity buyerCommentActivity) {
        for (final CommentOption opt :
                buyerCommentActivity.commentOptions) {
            // Inflating with a null root drops the layout params declared on the item's root view,
            // so addView gives each row the LinearLayout defaults.
            View scoreView = buyerCommentActivity.getLayoutInflater().inflate(R.layout.item_rating_product_commnet, null);
            BubbleSeekBar seekBar = (BubbleSeekBar) scoreView.findViewById(R.id.bubbleSeekBar);
            PasazhTextView txvTitle = (PasazhTextView) scoreView.findViewById(R.id.tvTitle);
            final PasazhTextView txvRate = (PasazhTextView) scoreView.findViewById(R.id.tvRate);
            txvTitle.setText(opt.title);
            // Each row gets its own listener, bound to this row's rate label and this row's
            // option.
            seekBar.setOnProgressChangedListener(new RatingProgressListener(txvRate, opt));
            buyerCommentActivity.scoringHolder.addView(scoreView);
        }
    }

    @Override
    public final void onBackPressed() {
        // Reports RESULT_CANCELED with an empty intent and finishes without calling super, so the
        // caller sees a cancel whatever was typed or rated.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
