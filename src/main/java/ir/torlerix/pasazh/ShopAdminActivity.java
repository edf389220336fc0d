/*
 * Runs the seller's shop admin screen for one shop, identified by a shop uid. onCreate first
 * settles the uid, tab and seller flag from saved state or the launch intent, sending the user
 * back to SplashActivity if there is no uid. It then binds the views, hands the FABs and fragment
 * container to a MainFragmentController, and sends a ShopInfoRequest whose result goes to
 * ShopLoadedCallback. A nested broadcast receiver refreshes stories, reloads the logo or jumps to
 * the products page. The static appBarLayout, addProductFab and multiSelectToolbarHolder are
 * visible to other code, and onDestroy clears two of them only when they still belong to this
 * instance.
 */
package ir.torlerix.pasazh;

import DataModels.ControllerCallback;
import DataModels.Shop;
import DataModels.RetryClickListener;

import Views.CircleImageView;
import Views.NewInsLoadingView;
import Views.PasazhTextView;
import Views.TabLayoutFont;

import listeners.CategoryContinueClickListener;
import helpers.ToggleRowClickListener;
import listeners.DeliveryRowClickListener;
import listeners.DialogCancelListener;
import listeners.DialogConfirmListener;
import listeners.InsetsListener;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.ShopTabsAdapter;

import base.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import listeners.OnPriceRowClickListener;
import listeners.InTownRowListener;
import listeners.ModeHelpListener;

import common.BaseFragment;
import common.Utils;

import dialogs.ConfirmDialog;

import viewutils.InsetsHelper;

import callbacks.MenuCallback;

import java.util.ArrayList;

import shopadmin.AppBarOffsetListener;
import shopadmin.FabActions;
import shopadmin.ShopLoadedCallback;
import shopadmin.LogoReloadedCallback;

import fragments.ShopProductsFragment;

import utils.ThemeHelper;
import helpers.CropResultHolder;

import helpers.PreferenceStore;
import helpers.StoryController;
import helpers.StatusBarHelper;
import controllers.MainFragmentController;

import requests.ShopInfoRequest;

import results.ResultCallback;

import fragments.TouchAwareFragment;

public class ShopAdminActivity extends BaseActivity {
    public FrameLayout logoErrorFrame;
    public FrameLayout logoCheckFrame;
    public FrameLayout fragmentContainer;
    /**
     * Static, so it holds the app bar of the most recently created instance; onDestroy sets it to
     * null only if it is still this activity's own view.
     */
    public static AppBarLayout appBarLayout;
    public TabLayoutFont tabLayout;
    public ViewPager viewPager;
    public CoordinatorLayout coordinatorLayout;
    public View fabBackgroundLayout;
    public LinearLayout fabInstagramLayout;
    public LinearLayout fabGalleryLayout;
    /**
     * Static reference assigned in onCreate; every tab fragment reaches the same button through
     * it.
     */
    public static ExtendedFloatingActionButton addProductFab;
    public ExtendedFloatingActionButton addPostFab;
    public Toolbar toolbar;
    public LinearLayout shopSettingButton;
    public androidx.appcompat.app.AlertDialog alertDialog;
    public View settingBadge;
    public PasazhTextView productCountText, followersCountText;
    public LinearLayout countShopLayout;
    /**
     * Static; onCreate starts it moved 500 px down, and onDestroy clears it together with
     * appBarLayout.
     */
    public static RelativeLayout multiSelectToolbarHolder;
    public View addProductBackgroundView;
    public LinearLayout addProductGalleryButton, addProductInstagramButton;
    public PasazhTextView sellCountText;
    public LinearLayout shopCalendarButton;
    public PasazhTextView shopNameText, shopDescriptionText, shopNameToolbarText, shopScoresToolbarText;
    public CircleImageView shopImage, shopLogoImage;
    public ImageView shopGeneralViewImage;
    public ImageView shareImage;
    public RelativeLayout productCountContainer, sellCountContainer;
    public NewInsLoadingView insLoadingView;
    public FrameLayout addStoryFrame;

    public StoryController storyController;

    /**
     * One receiver per activity instance; the same object is passed to Analytics.register in
     * onStart and to unregisterReceiver in onDestroy.
     */
    public ShopEventReceiver ser = new ShopEventReceiver();
    public ProgressBar progressBarLoadShop;
    public RelativeLayout shopTitleContainer;
    public CircleImageView addStoryButton;
    public LinearLayout shopMainButtonsLayout;

    /**
     * Copies the fields of shopAdmin.shop into the header and toolbar views and makes the button
     * and count rows visible. It needs shop to be non-null and the views bound by onCreate. The
     * large shop image and the small toolbar logo get the same logo URL.
     */
    public static void updateShopInfo(ShopAdminActivity shopAdmin) {
        shopAdmin.shopMainButtonsLayout.setVisibility(View.VISIBLE);
        shopAdmin.shopNameText.setText(shopAdmin.shop.name);
        shopAdmin.shopNameToolbarText.setText(shopAdmin.shop.name);
        shopAdmin.countShopLayout.setVisibility(View.VISIBLE);
        shopAdmin.shopDescriptionText.setText(shopAdmin.shop.description);
        shopAdmin.followersCountText.setText(Utils.formatCount(shopAdmin.shop.followers_count));
        shopAdmin.shopImage.setImageUrl(shopAdmin.shop.getShopLogo2Address());
        shopAdmin.shopLogoImage.setImageUrl(shopAdmin.shop.getShopLogo2Address());
        // Concatenating with "" turns the formatted score into a String, whatever type formatScore
        // returns.
        shopAdmin.shopScoresToolbarText.setText("" + Utils.formatScore(shopAdmin.shop.shopScores));
    }

    /**
     * Stays -1 when no uid was found; onCreate treats -1 as "no shop" and goes back to the splash
     * screen.
     */
    public int shopUid = -1;
    public boolean sellerType = false;

    /**
     * Both this field and activity are set to this in onCreate and stay null before that.
     */
    public ShopAdminActivity activityRef;

    /**
     * collapseFabMenu sets it to false; its animation-end callback reads it again to avoid hiding
     * a menu that was reopened in the meantime.
     */
    public boolean fabMenuOpen = false;

    public ShopTabsAdapter tabController;
    /**
     * Comes from saved state "tab", else from the intent extra "tab" (default 3), and is written
     * back in onSaveInstanceState.
     */
    public int selectedTab;
    public MainFragmentController mainController;

    public ShopAdminActivity activity;

    /**
     * Every touch is first shown to the current main fragment and then dispatched normally, so the
     * fragment sees the event but cannot consume it. The cast requires the current fragment to be
     * a TouchAwareFragment; a null fragment just skips the forwarding.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        TouchAwareFragment mf;
        mf = (TouchAwareFragment) mainController.getCurrentFragment();
        if (mf != null)
            mf.handleTouch(e);
        return super.dispatchTouchEvent(e);
    }


    /**
     * Drives a three-step story flow: 142 (photo picker) starts cropping as 143, 143 opens
     * SendStoryActivity as 144, and 144 adds the cropped story. Any result other than RESULT_OK
     * stops the chain at that step.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 142) {
                // Only the first selected path is cropped; an empty list would throw
                // IndexOutOfBoundsException here.
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("cropMode", 4);
                intent.putExtra("path", photos.get(0));
                startActivityForResult(intent, 143);
            }

            if (requestCode == 143) {
                Intent intent = new Intent(activity, SendStoryActivity.class);
                startActivityForResult(intent, 144);
            }

            if (requestCode == 144) {
                // The story path is read from the static CropResultHolder, not from the result
                // intent.
                storyController.addStory(CropResultHolder.path);
            }
        }
    }


    /**
     * Back handling runs as a cascade: an open product selection panel closes first, then the main
     * controller may consume the press, then the tab fragments, and only then the default back
     * action. Each step swallows its exceptions, so a failure falls through to the next step.
     */
    @Override
    public void onBackPressed() {
        try {
            // Assumes fragment index 2 is a ShopProductsFragment; a different type or a missing
            // index throws, and the catch moves on to the next step.
            if (((ShopProductsFragment) tabController.fragments.get(2)).productsView.selectionPanel.isOpen) {
                ((ShopProductsFragment) tabController.fragments.get(2)).productsView.selectionPanel.close();

                return;
            }
        } catch (Exception ex) {

        }

        try {
            if (mainController.handleBackPressed())
                return;
        } catch (Exception ex) {

        }

        try {
            if (tabController != null) {
                boolean result = false;
                // There is no break, so every fragment receives the back press even after one of
                // them has consumed it.
                for (BaseFragment obj : tabController.fragments) {
                    if (obj.handleBackPressed())
                        result = true;
                }

                if (result)
                    return;
            }
        } catch (Exception ex) {
        }

        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_admin);

        activity = this;
        activityRef = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        // On API 23 and up, light mode gets dark status-bar icons; older versions get a solid
        // primary-dark status-bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ThemeHelper.isDarkMode(activity))
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);


        transparentBackground = new ColorDrawable(Color.TRANSPARENT);
        // Wraps a transparent drawable with a 24 px inset on every side; both drawables are kept
        // in fields.
        insetBackground = new InsetDrawable(transparentBackground, 24);


        // Saved state wins over the intent, so after recreation the tab the user was on is
        // restored. A fresh launch without a "tab" extra opens tab 3.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab"))
            selectedTab = savedInstanceState.getInt("tab");
        else
            selectedTab = getIntent().getIntExtra("tab", 3);

        // Restores only when both uid and seller flag were saved; the cached Shop object is
        // restored with them and may be null. The saved key is "isSellerType", while the intent
        // key is "sellerType".
        if (savedInstanceState != null && savedInstanceState.containsKey("shop_uid") && savedInstanceState.containsKey("isSellerType")) {
            shopUid = savedInstanceState.getInt("shop_uid");
            sellerType = savedInstanceState.getBoolean("isSellerType");
            shop = (Shop) savedInstanceState.getSerializable("shop");
        } else {
            if (getIntent() != null && getIntent().hasExtra("shop_uid")) {
                shopUid = getIntent().getIntExtra("shop_uid", -1);
                sellerType = getIntent().getBooleanExtra("sellerType", false);
            } else {
                // Without a uid the screen cannot load anything, so the app restarts from the
                // splash screen in a cleared task. The return skips all further setup, and the
                // views stay unbound.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

                return;
            }
        }

        // Also catches an intent that carries shop_uid with the value -1.
        if (shopUid == -1) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

            return;
        }

        // Ask the seller to update when the installed version is below the required minimum
        try {
            // Compares the installed versionCode with the minimum seller version stored in
            // PreferenceStore. The dialog is not cancelable, so the user must pick one of its two
            // buttons.
            if (activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode
                    < PreferenceStore.getInstance(activity).getInt("min-app-seller-version-code")) {
                ConfirmDialog dt = new ConfirmDialog(activity);
                dt.setCancelable(false);
                dt.title = "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc";
                dt.message = "\u0641\u0631\u0648\u0634\u0646\u062f\u0647 \u06af\u0631\u0627\u0645\u06cc \u0646\u0633\u062e\u0647 \u0641\u0639\u0644\u06cc \u067e\u0627\u0633\u0627\u0698 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u06a9\u0627\u0631 \u0628\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062f\u0627\u0631\u062f. \u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0622\u0646 \u0631\u0627 \u0628\u0647 \u0622\u062e\u0631\u06cc\u0646 \u0646\u0633\u062e\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.";

                dt.positiveText = "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc";
                dt.positiveListener = new DialogConfirmListener(this, 8);

                dt.negativeText = "\u0627\u0646\u0635\u0631\u0627\u0641";
                dt.negativeListener = new DialogCancelListener(this, 8);
                dt.show();
            }

        } catch (PackageManager.NameNotFoundException e) {

        }

        // Views are bound only after the redirect checks, so an early return above leaves these
        // fields null.
        this.shopLogoImage = (CircleImageView) findViewById(R.id.civShopLogo);
        this.insLoadingView = (NewInsLoadingView) findViewById(R.id.insLoadingView);
        this.addStoryFrame = (FrameLayout) findViewById(R.id.flAddStory);
        this.progressBarLoadShop = (ProgressBar) findViewById(R.id.progressBarLoadShop);
        this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        this.fabBackgroundLayout = findViewById(R.id.fabBGLayout);
        this.fabGalleryLayout = (LinearLayout) findViewById(R.id.fabLayoutGallery);
        this.fabInstagramLayout = (LinearLayout) findViewById(R.id.fabLayoutInstagram);
        this.addProductFab = (ExtendedFloatingActionButton) findViewById(R.id.fabAddProduct);
        this.addPostFab = (ExtendedFloatingActionButton) findViewById(R.id.fabAddPost);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        this.multiSelectToolbarHolder = (RelativeLayout) findViewById(R.id.rlMultiSelectToolbarHolder);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar1);
        this.tabLayout = (TabLayoutFont) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.shopSettingButton = (LinearLayout) findViewById(R.id.llShopSetting);
        this.productCountText = findViewById(R.id.tvProductCount);
        this.followersCountText = findViewById(R.id.tvFollowersCount);
        this.countShopLayout = findViewById(R.id.llCountShop);
        this.shopNameText = (PasazhTextView) findViewById(R.id.tvShopName);
        this.shopDescriptionText = findViewById(R.id.tvShopDescription);
        this.addProductBackgroundView = findViewById(R.id.vBGLayoutAddProduct);
        this.addProductGalleryButton = (LinearLayout) findViewById(R.id.fabAddProductGallery);
        this.addProductInstagramButton = (LinearLayout) findViewById(R.id.fabAddProductInstagram);
        this.shopCalendarButton = (LinearLayout) findViewById(R.id.llShopCalendar);
        this.sellCountText = findViewById(R.id.tvSellCount);
        this.sellContBar = findViewById(R.id.pbSellCont);
        this.productContBar = findViewById(R.id.pbProductCont);
        this.shopTitleContainer = findViewById(R.id.rlShopTitle);
        this.shopImage = findViewById(R.id.civShop);
        this.shopNameToolbarText = findViewById(R.id.tvShopNameToolbar);
        this.settingBadge = findViewById(R.id.vSettingBadge);
        this.logoErrorFrame = findViewById(R.id.flLogoError);
        this.logoCheckFrame = findViewById(R.id.flLogoCheck);
        this.productCountContainer = findViewById(R.id.rlProductCount);
        this.sellCountContainer = findViewById(R.id.rlSellCount);
        this.shopGeneralViewImage = findViewById(R.id.ivShopGeneralView);
        this.shareImage = findViewById(R.id.ivShare);
        this.shopScoresToolbarText = findViewById(R.id.tvShopScoresToolbar);
        this.addStoryButton = findViewById(R.id.ibAddStory);
        this.shopMainButtonsLayout = findViewById(R.id.llShopMainButton);

        InsetsHelper.setOnApplyWindowInsetsListener(coordinatorLayout, new InsetsListener(this, 8));

        // Replaces the activity intent with the one stored under "intent" in the saved state; the
        // uid, tab and seller extras were already read before this point.
        if (savedInstanceState != null)
            setIntent((Intent) savedInstanceState.getParcelable("intent"));

        multiSelectToolbarHolder.animate().translationY(500);
        insLoadingView.setVisibility(View.GONE);
        addStoryFrame.setVisibility(View.GONE);

        // The controller gets the fragment container, the app bar and all FAB views, so it can
        // swap main fragments and show or hide the add buttons itself. sellerMode marks it as the
        // admin variant.
        mainController = new MainFragmentController(activity, getSupportFragmentManager());
        mainController.container = fragmentContainer;
        mainController.appBarLayout = appBarLayout;
        mainController.sellerMode = true;
        mainController.addProductFab = addProductFab;
        // Maps -1 to tab 3, the same default used when the intent has no "tab" extra.
        mainController.selectedTab = selectedTab != -1 ? selectedTab : 3;

        mainController.addPostFab = addPostFab;
        mainController.fabBackground = fabBackgroundLayout;
        mainController.instagramLayout = fabInstagramLayout;
        mainController.galleryLayout = fabGalleryLayout;
        mainController.callback = new ControllerCallback(this, 5);
        mainController.menuCallback = new MenuCallback(this, 4);

        addProductFab.setOnClickListener(new CategoryContinueClickListener(this, 10));

        // The progress bar is shown before the request is sent.
        progressBarLoadShop.setVisibility(View.VISIBLE);

        // Fetches the shop with logo and statistics; the result is delivered to
        // ShopLoadedCallback, which receives this activity.
        ShopInfoRequest operation = new ShopInfoRequest(activity, 2);
        operation.setShopUid(shopUid);
        operation.includeLogo();
        operation.includeStatistics();
        operation.send(new ShopLoadedCallback(this));

        StatusBarHelper.init(activity);
        setSupportActionBar(toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // Each header control gets its own listener object carrying this activity and an integer
        // code.
        shopSettingButton.setOnClickListener(new RetryClickListener(this, 10));
        shopCalendarButton.setOnClickListener(new ToggleRowClickListener(this, 6));
        shopGeneralViewImage.setOnClickListener(new OnPriceRowClickListener(this, 10));
        productCountContainer.setOnClickListener(new InTownRowListener(this, 8));
        sellCountContainer.setOnClickListener(new DeliveryRowClickListener(this, 8));
        shareImage.setOnClickListener(new ModeHelpListener(this, 13));

    }

    @Override
    public void onDestroy() {
        // An older instance being destroyed after a newer one was created would otherwise null the
        // newer instance's static views; comparing against this activity's own app_bar prevents
        // that.
        if (appBarLayout != null && appBarLayout == findViewById(R.id.app_bar)) {
            appBarLayout = null;
            multiSelectToolbarHolder = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets onDestroy still reach super.onDestroy.
        try {
            activity.unregisterReceiver(ser);
        } catch (Exception ex) {
        }

        super.onDestroy();
    }

    /**
     * Inner class, so it uses the enclosing activity's storyController, shopUid and viewPager.
     * Each action is checked on its own, and an unknown action does nothing.
     */
    public class ShopEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_story_deleted")) {
                storyController.refresh();
            }

            if (intent.getAction().equals("eps_change_logo_header_shop")) {
                // Requests only the logo, without statistics, and passes the result to
                // LogoReloadedCallback.
                ShopInfoRequest operation = new ShopInfoRequest(activity, 2);
                operation.setShopUid(shopUid);
                operation.includeLogo();
                operation.send(new LogoReloadedCallback(ShopAdminActivity.this));
            }

            if (intent.getAction().equals("eps_ProductCreated"))
                viewPager.setCurrentItem(2);
        }
    }


    public InsetDrawable insetBackground;
    public ColorDrawable transparentBackground;
    /**
     * Filled from saved state in onCreate and written to the Bundle in onSaveInstanceState, so
     * Shop must be Serializable.
     */
    public Shop shop;
    public ProgressBar sellContBar;
    public ProgressBar productContBar;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys mirror the ones read back in onCreate; "isSellerType" must match the check
        // there, or the uid is taken from the intent again.
        savedInstanceState.putInt("shop_uid", shopUid);
        savedInstanceState.putBoolean("isSellerType", sellerType);
        savedInstanceState.putInt("tab", selectedTab);
        savedInstanceState.putSerializable("shop", shop);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Called on every start with the same receiver; any failure is ignored so the start is
            // not interrupted.
            Analytics.register(activity, ser);
        } catch (Exception ex) {
        }
    }

    /**
     * The ±10 px threshold per scroll event ignores small jitters, so both buttons stay as they
     * are until the scroll is clearly up (extend) or down (shrink).
     */
    public void addScrollListener(RecyclerView rv) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, dy = -15 extends both buttons, while dy = 5 leaves them as they
                // are.
                if (dy < -10) {
                    addProductFab.extend();
                    addPostFab.extend();
                } else if (dy > 10) {
                    addProductFab.shrink();
                    addPostFab.shrink();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. It reports true only when at least one result exists and
        // the first one is granted, so a denied or cancelled request gives false. permissionResult
        // must be set before the request.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionResult.onResult(true);
                } else {
                    permissionResult.onResult(false);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Receives the result of permission request code 1 through onRequestPermissionsResult.
     */
    public ResultCallback<Boolean> permissionResult;

    /**
     * Resets the rotation of the add button and slides both option buttons back to translation 0.
     * The listener on the gallery button's animation then hides the options and the dim
     * background, and restores the FAB 150 ms later.
     */
    public void collapseFabMenu() {
        // The flag is cleared before the animations start, so the end callback can tell whether
        // the menu was reopened while it ran.
        fabMenuOpen = false;
        addProductFab.animate().rotation(0);
        addProductInstagramButton.animate().translationY(0.0f);
        addProductGalleryButton.animate().translationY(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Hide the add-product options only if the menu was not reopened meanwhile
                if (!fabMenuOpen) {
                    addProductInstagramButton.setVisibility(View.GONE);
                    addProductGalleryButton.setVisibility(View.GONE);
                    addProductBackgroundView.setVisibility(View.GONE);

                    addProductFab.postDelayed(FabActions.restoreFab, 150);
                }
            }
        });
    }
}
