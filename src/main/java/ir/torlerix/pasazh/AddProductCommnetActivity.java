/*
 * Lets the user score a product and write a comment. setContent reads the product from the intent,
 * shows a loading dialog and starts a SelectionDialog in mode 1 whose OptionSelectListener
 * receives that dialog, then wires the finish and send buttons. addRatingBars builds one rating
 * row for each entry in options, so it can only run after options has been filled.
 */
package ir.torlerix.pasazh;

import DataModels.CommentOption;
import DataModels.Product;

import Views.PasazhEditText;
import Views.PasazhTextView;

import listeners.FinishClickListener;
import common.GenderContinueClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;

import comments.OptionSelectListener;
import comments.RatingChangeListener;

import utils.ThemeHelper;

import dialogs.LoadingDialog;

import popups.SelectionDialog;

import base.BaseActivity;

public class AddProductCommnetActivity extends BaseActivity {
    /**
     * activityRef and activity both point to this activity and are set together in onCreate.
     */
    public AddProductCommnetActivity activityRef;
    public AddProductCommnetActivity activity;
    public static final int DEFAULT_VALUE = 0;
    public Product product;

    public ImageButton finishButton;
    public PasazhTextView submitButton;
    public LinearLayout scoringHolder;
    public PasazhEditText commentInput;

    /**
     * Read by addRatingBars; it must be non-null when that runs, or the loop throws
     * NullPointerException.
     */
    public ArrayList<CommentOption> options;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_commnet);
        activity = this;
        activityRef = this;
        setContent();
    }

    private void setContent() {
        ThemeHelper.updateConfiguration(this, getResources().getConfiguration());
        // Uses the same status bar rule as the address screen: the background color or
        // light-status-bar icons on API 23 and above, and the primary dark color below that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity))
                ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.colorBackground);
            else
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else
            ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.colorPrimaryDark);


        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        submitButton = (PasazhTextView) findViewById(R.id.tvSend);
        scoringHolder = (LinearLayout) findViewById(R.id.llScoringHolder);
        commentInput = (PasazhEditText) findViewById(R.id.etComment);

        // product stays null when the intent has no product extra.
        if (getIntent().hasExtra("product")) {
            product = (Product) getIntent().getSerializableExtra("product");
        }

        // The dialog is shown before the options request starts, and OptionSelectListener is the
        // only object here that receives it, so dismissing it is left to that listener.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("دریافت اطلاعات...");
        loadingDialog.show();
        final SelectionDialog sDialog = new SelectionDialog(activity, 0);
        sDialog.setMode(1);
        sDialog.start(new OptionSelectListener(this, loadingDialog));


        finishButton.setOnClickListener(new FinishClickListener(this, 5));

        submitButton.setOnClickListener(new GenderContinueClickListener(this, 6));
    }

    /**
     * Static, and takes the activity explicitly. For each option it inflates an item row, sets the
     * row's title, attaches a RatingChangeListener holding the row's rate text and the option, and
     * appends the row to scoringHolder. A second call appends a second set of rows, because
     * scoringHolder is never cleared here.
     */
    public static void addRatingBars(AddProductCommnetActivity activityRef) {
        for (CommentOption option : activityRef.options) {
            // Inflated with a null parent, so the item root's layout attributes are ignored and
            // addView gives the row scoringHolder's default layout params.
            View view = activityRef.getLayoutInflater().inflate(R.layout.item_rating_product_commnet, null);
            BubbleSeekBar seekBar = (BubbleSeekBar) view.findViewById(R.id.bubbleSeekBar);
            PasazhTextView tvOptionTitle = (PasazhTextView) view.findViewById(R.id.tvTitle);
            PasazhTextView tvProductRate = (PasazhTextView) view.findViewById(R.id.tvRate);
            tvOptionTitle.setText(option.title);
            seekBar.setOnProgressChangedListener(new RatingChangeListener(tvProductRate, option));
            activityRef.scoringHolder.addView(view);
        }
    }


}
