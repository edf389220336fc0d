/*
 * Lists shops for the user to pick from, using ShopListController in picker mode. onCreate styles
 * the status bar and reads an optional ShopFilter and search key from the intent. It shows the
 * filter and sort titles, configures and loads the controller, and wires listeners for filter,
 * sort, the three section headers, search and the background overlay. A FollowChangeReceiver built
 * with this activity is registered in onResume, unregistered in onDestroy, and patches the
 * controller's adapter in place. The filter is reapplied when a result arrives for request 126 or
 * when the search is cleared.
 */
package ir.torlerix.pasazh;

import DataModels.ShopFilter;

import Views.PasazhEditText;
import Views.PasazhTextView;

import listeners.NewProductClickListener;
import a.JoinClickListener;
import a.MostViewedSectionClickListener;
import a.NewSectionClickListener;
import a.BuyPlanClickListener;
import listeners.FinishClickListener3;
import listeners.IntroContinueClickListener;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.EntekhabClickListener;

import listeners.SearchActionListener;

import utils.ThemeHelper;

import s.ShopListController;

import u3.ColorHelper;

import helpers.BroadcastHelper;

import base.BaseActivity;

// کلاس اکتیویتی انتخاب فروشگاه
public class ShopPickerActivity extends BaseActivity {

    /**
     * activity and activityRef both point to this instance once onCreate runs, and code here uses
     * them interchangeably.
     */
    public ShopPickerActivity activity;
    public View finishButton;
    public View backgroundOverlay;
    public RecyclerView shopRecyclerView;
    public View emptyView;
    public ProgressBar progressBar;
    public PasazhEditText searchInput;
    public PasazhTextView filterText;
    public PasazhTextView sortText;
    public RelativeLayout popularSection;
    public RelativeLayout newSection;
    public RelativeLayout mostViewedSection;
    public PasazhTextView popularLabel;
    public PasazhTextView newLabel;
    public PasazhTextView mostViewedLabel;
    public LinearLayout sortLayout;
    public ImageView sortImage;
    /**
     * Read by FollowChangeReceiver, which skips its update while this is still null.
     */
    public ShopListController shopList;
    /**
     * Shared by onCreate, onActivityResult and onClickClearSearch. Each change is pushed to
     * shopList through applyFilter.
     */
    public ShopFilter filter;
    public ShopPickerActivity activityRef;
    public View clearSearchButton;

    public static final int defaultCode = 0;
    /**
     * collapsePanel clears this, and onBackPressed checks it to decide whether back closes the
     * panel or the screen.
     */
    public boolean sortPanelOpen = false;
    public Animation slideInTopAnimation;
    public Animation slideOutTopAnimation;
    /**
     * The empty string means no search key was passed in the intent.
     */
    public String initialSearchKey = "";

    public FollowChangeReceiver followReceiver;

    {
        // Created at construction, before onCreate, so onResume always has a receiver to register.
        followReceiver = new FollowChangeReceiver(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_picker);

        this.activityRef = this;
        activity = this;
        ThemeHelper.applyConfiguration(this, this.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isNightMode(activityRef))
                ThemeHelper.setStatusBarColor(activityRef, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activityRef, getWindow(), R.color.colorPrimaryDark);
        }


        // The default "" is replaced only when the intent carries "search_key".
        if (getIntent().hasExtra("search_key")) {
            initialSearchKey = getIntent().getStringExtra("search_key");
        }

        // region: Initialize views
        RelativeLayout filterButton = (RelativeLayout) findViewById(R.id.rlFilter);
        RelativeLayout sortButton = (RelativeLayout) findViewById(R.id.rlTartib);

        ImageView filterImage = (ImageView) findViewById(R.id.filter_imageview);
        sortImage = (ImageView) findViewById(R.id.tartib_imageview);
        sortLayout = (LinearLayout) findViewById(R.id.llSort);
        LinearLayout filterLayout = (LinearLayout) findViewById(R.id.ll_filter);

        backgroundOverlay = findViewById(R.id.background);
        shopRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyview1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchInput = (PasazhEditText) findViewById(R.id.search);
        filterText = (PasazhTextView) findViewById(R.id.tvFilter);
        sortText = (PasazhTextView) findViewById(R.id.tvSort);
        finishButton = findViewById(R.id.ibFinish);

        slideInTopAnimation = AnimationUtils.loadAnimation(activityRef, R.anim.slide_in_top);
        slideOutTopAnimation = AnimationUtils.loadAnimation(activityRef, R.anim.slide_out_top);
        finishButton.setOnClickListener(new BuyPlanClickListener(this, 8));
//endregion

        clearSearchButton = findViewById(R.id.clear_search);
        // Hidden at start. The search TextWatcher shows it whenever the box has text.
        clearSearchButton.setVisibility(View.GONE);
        clearSearchButton.setOnClickListener(new EntekhabClickListener(this, 6));

        // رویداد کلیک روی نوار فیلتر لیست
        filterButton.setOnClickListener(new JoinClickListener(this, 9));
        // رویداد کلیک روی نوار مرتب سازی لیست
        sortButton.setOnClickListener(new NewProductClickListener(this, 6));

        // محدودیت عرض آیتم ها در لیست
        shopRecyclerView.setLayoutManager(new GridLayoutManager(activityRef, 1));

        // تنظیم فیلتر
        filter = (ShopFilter) getIntent().getSerializableExtra("shopFilter");
        // Falls back to a new ShopFilter when the intent has no "shopFilter" extra, so the title
        // and sort calls below never see null.
        if (filter == null) {
            filter = new ShopFilter();
        }
        filterText.setText(filter.getFilterTitle());
        searchInput.setHint("جستجو در " + filter.getFilterTitle());
        sortText.setText(filter.getSortTitle());

        // The key is copied into the filter before applyFilter below, so the first load already
        // searches for it. It is also put in the box, where the clear button then appears.
        if (!initialSearchKey.equals("")) {
            filter.searchKey = initialSearchKey;
            searchInput.setText(initialSearchKey);
        }


        // مدیریت لیست فروشگاه های در دسترس
        shopList = new ShopListController(activityRef);
        // All of these are set before load() is called at the end. applyFilter gets false here,
        // while onActivityResult and onClickClearSearch pass true and make no separate load call.
        shopList.pickerMode = true;
        shopList.applyFilter(filter, false);
        shopList.requestParams.setRelatedGroups(false);
        shopList.showHeader = false;
        shopList.progressBar = progressBar;
        shopList.emptyView = emptyView;
        shopList.recyclerView = shopRecyclerView;
        shopList.load();

        // مدیریت بخش بالای لیست فروشگاه ها
        newSection = (RelativeLayout) findViewById(R.id.rlNew);
        popularSection = (RelativeLayout) findViewById(R.id.rlPopular);
        mostViewedSection = (RelativeLayout) findViewById(R.id.rlHighView);
        newLabel = (PasazhTextView) newSection.findViewById(R.id.tvjadid);
        popularLabel = (PasazhTextView) popularSection.findViewById(R.id.tvmahboob);
        mostViewedLabel = (PasazhTextView) mostViewedSection.findViewById(R.id.tvPorbazdid);

        // Every label is first set to gray, and then the "new" label is coloured blue as the
        // starting highlight.
        resetLabelColors();
        newLabel.setTextColor(ColorHelper.resolveColor(activityRef, R.color.color_text_blue));

        mostViewedSection.setOnClickListener(new MostViewedSectionClickListener(this, 9));
        popularSection.setOnClickListener(new IntroContinueClickListener(this, 16));
        newSection.setOnClickListener(new NewSectionClickListener(this, 9));


        //search shop by keyword
        searchInput.setOnEditorActionListener(new SearchActionListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only visibility changes here, and the filter is not touched. For example, typing
                // "a" shows the clear button, and deleting it hides the button again.
                if (searchInput.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }
        });

        //close panel on outside area click
        backgroundOverlay.setOnClickListener(new FinishClickListener3(this, 9));

    }

    @Override
    public final void onResume() {
        // Runs on every resume. Any exception from registering is caught, so super.onResume still
        // runs.
        try {
            BroadcastHelper.register(activity, followReceiver);
        } catch (Exception ignored) {
        }

        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Called after super.onDestroy, and any exception from unregistering is caught.
            activity.unregisterReceiver(followReceiver);
        } catch (Exception ignored) {
        }

    }

    // بازگرداندن رنگ برچسب های مرتب سازی
    public final void resetLabelColors() {
        // Sets all three section labels to dark gray, so a caller can then colour the selected
        // one.
        newLabel.setTextColor(ColorHelper.resolveColor(activityRef, R.color.color_text_gray_dark));
        popularLabel.setTextColor(ColorHelper.resolveColor(activityRef, R.color.color_text_gray_dark));
        mostViewedLabel.setTextColor(ColorHelper.resolveColor(activityRef, R.color.color_text_gray_dark));
    }

    public final void collapsePanel() {
        sortPanelOpen = false;
        // Animates the sort icon's rotation to 360 degrees and sets its parent's background to
        // colorSurface.
        sortImage.animate().rotation(360);
        ((RelativeLayout) sortImage.getParent()).setBackgroundResource(R.color.colorSurface);
        // The sort layout is hidden only when the slide-out ends, because hiding it at once would
        // cut off the animation. setAnimationListener replaces any earlier listener, so repeated
        // calls do not stack them.
        slideOutTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sortLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sortLayout.startAnimation(slideOutTopAnimation);
        // Unlike the sort layout, the overlay disappears immediately without waiting for the
        // animation.
        backgroundOverlay.setVisibility(View.GONE);
    }

    // اورراید کردن کلید بازگشت در گوشی و تغییر عملکرد آن در صورت باز بودن پنل
    @Override
    public final void onBackPressed() {
        // While the sort panel is open, back only collapses it and the activity stays.
        if (sortPanelOpen) {
            collapsePanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 126 is handled. data is dereferenced with no null
        // check, and the extra is assumed to hold a ShopFilter.
        if (resultCode == RESULT_OK && requestCode == 126) {
            filter = (ShopFilter) data.getSerializableExtra("shopFilter");

            // Only the filter title and hint are refreshed here, and the sort title is left as it
            // was.
            shopList.applyFilter(filter, true);
            filterText.setText(filter.getFilterTitle());
            searchInput.setHint("جستجو در " + filter.getFilterTitle());
        }
    }

    public void onClickClose(View view) {
        finish();
    }

    public void onClickClearSearch(View view) {
        // Does nothing when the box is already empty. Setting "" fires afterTextChanged, which
        // hides the clear button, and the filter is then reapplied without a search key.
        if (searchInput.length() > 0) {
            searchInput.setText("");
            filter.searchKey = "";
            shopList.applyFilter(filter, true);
        }
    }
}
