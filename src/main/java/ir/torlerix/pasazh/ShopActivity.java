/*
 * Shows a shop profile screen. onCreate takes the shop id and mode flags from saved state or the
 * launching intent, and sends the user to SplashActivity when neither gives a usable id. It then
 * binds the views, sizes the header and hands the tab fragments to a TabController, which also
 * gets first say on touches and the back key. A ShopEventReceiver, passed to
 * Analytics.registerReceiver in onCreate and unregistered in onDestroy, reloads stories, refetches
 * discount codes through loadDiscountCodes or syncs the two pairs of follow/unfollow labels.
 * onSaveInstanceState writes the keys that onCreate's restore branch checks and reads.
 */
package ir.torlerix.pasazh;

import DataModels.DiscountCode;
import DataModels.Shop;

import Views.CircleImageView;
import Views.NewInsLoadingView;
import Views.PasazhImageView;
import Views.PasazhTextView;
import Views.TabLayoutFont;

import common.ButtonClickListener;
import common.ErsalRowClickListener;
import common.EstelamRowClickListener;
import listeners.IntroContinueClickListener;
import common.OnClickAddListener;
import listeners.TabPageListener;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import pager.PagerHolder;

import com.google.android.material.appbar.AppBarLayout;

import listeners.InsetsListener;
import handlers.TabSwitchListener;

import viewutils.InsetsHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import shop.AppBarOffsetListener;
import shop.ShopLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ThemeHelper;
import utils.SmoothViewPagerScroller;

import adapters.TabPagerAdapter;

import api.ApiCallback;
import api.ApiRequest;

import helpers.StatusBarHelper;
import helpers.StoryController;
import helpers.TabController;

import metrics.DisplayUtils;
import ui.PagerFragment;

import fragments.TouchAwareFragment;

import requests.ShopRequest;

import requests.DiscountCodesRequest;

import analytics.Analytics;

import base.BaseActivity;

public class ShopActivity extends BaseActivity {

    // region Surrounding Views
    public static AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public FrameLayout fragmentContainer;
    public TabLayoutFont tabLayout;
    public LinearLayout contentHolder;
    public PasazhImageView header;
    //content
    public View progressBar;
    public NewInsLoadingView loadingView;
    public ViewPager viewPager;
    public TabPagerAdapter tabPagerAdapter;
    public PagerHolder pagerHolder;
    //follow bar
    public LinearLayout followHolder;
    public RelativeLayout guestModeToolbar;
    public PasazhTextView followText;
    public PasazhTextView unfollowText;
    //shop header
    public CircleImageView profilePic;
    public View silverShopBadge;
    public PasazhTextView shopName;
    public PasazhTextView shopDescription;
    public PasazhTextView shopRateText;
    public ImageView offerImage;
    public RelativeLayout discountLayout;
    public ImageButton shareButton;
    public ImageButton optionsButton;
    public PasazhTextView contactText;
    public PasazhTextView bioText;

    public ColorDrawable transparentDrawable;
    public InsetDrawable insetBackground;

    public androidx.appcompat.app.AlertDialog shareDialog;
    public androidx.appcompat.app.AlertDialog confirmDialog;
    public androidx.appcompat.app.AlertDialog optionsDialog;

    //new views
    public ShopActivity activity;
    public ShopActivity selfActivity;
    public TabController tabController;
    public Toolbar toolbar;
    public RelativeLayout shopTitleLayout;
    public CircleImageView shopImage;
    public PasazhTextView shopNameText;
    public PasazhTextView followToolbarText;
    public PasazhTextView unfollowToolbarText;
    public RelativeLayout followToolbarLayout;

    //data
    public int shopId = -1;
    public boolean isSellerType = false;
    /**
     * This screen's own flag, so another shop screen opened on top cannot overwrite it.
     */
    public boolean isAdminMode;
    public boolean isRefreshing = false;
    public boolean isAdminDemoMode = false;
    public int initialTab;
    public Shop shop;

    public ArrayList<DiscountCode> discountCodes = new ArrayList<>();
    /**
     * When true, the next follow broadcast leaves the header follow/unfollow labels untouched; the
     * receiver clears it after that broadcast.
     */
    public boolean followPending = false;
    /**
     * Same role for the toolbar follow/unfollow labels.
     */
    public boolean unfollowPending = false;
    // endregion

    public StoryController storiesManager;

    /**
     * manage event receives
     */
    public ShopEventReceiver shopReceiver = new ShopEventReceiver();
    /**
     * Dispatches on the broadcast action string, testing each action separately; the actions are
     * distinct, so at most one branch runs per broadcast.
     */
    class ShopEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("eps_story_deleted")){
                storiesManager.reload();
            }

            // Both discount-code actions refetch the whole list rather than patching the current
            // one.
            if (intent.getAction().equals("eps_discount_code_edited")) {
                loadDiscountCodes();
            }

            if (intent.getAction().equals("eps_discount_code_status_changed")) {
                loadDiscountCodes();
            }

            if (intent.getAction().equals("eps_FollowChanges")) {
                // Expects a Bundle extra named "bundle" holding a serialized Shop under "shop";
                // its is_follow decides which label of each pair is visible.
                Shop shop = (Shop) intent.getBundleExtra("bundle").getSerializable("shop");

                // Example: followPending true and is_follow true leave the header labels as they
                // are but show the toolbar unfollow label; both flags are then cleared, so a
                // pending flag suppresses just one broadcast.
                if (!followPending) {
                    if (shop.is_follow) {
                        unfollowText.setVisibility(View.VISIBLE);
                        followText.setVisibility(View.GONE);
                    } else {
                        followText.setVisibility(View.VISIBLE);
                        unfollowText.setVisibility(View.GONE);
                    }
                }

                if (!unfollowPending) {
                    if (shop.is_follow) {
                        followToolbarText.setVisibility(View.GONE);
                        unfollowToolbarText.setVisibility(View.VISIBLE);
                    } else {
                        followToolbarText.setVisibility(View.VISIBLE);
                        unfollowToolbarText.setVisibility(View.GONE);
                    }
                }

                unfollowPending = false;
                followPending = false;
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The current fragment must be a TouchAwareFragment or null, otherwise this cast throws;
        // the fragment sees every touch before normal dispatch but cannot consume it, because the
        // result comes from super.
        TouchAwareFragment f = (TouchAwareFragment)tabController.currentFragment();
        if (f != null) {
            f.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        // The tab controller gets the back key first; when it returns true the activity stays
        // open.
        if (tabController.handleBack()) {
            return;
        }

        if (pagerHolder != null) {
            boolean hasUnsavedChanges = false;
            // Back is swallowed when any pager fragment reports unsaved changes; the loop checks
            // every fragment rather than stopping at the first.
            for (PagerFragment item : pagerHolder.fragments) {
                if (item.hasUnsavedChanges())
                    hasUnsavedChanges = true;
            }
            if (hasUnsavedChanges) return;
        }
        super.onBackPressed();
    }

    public boolean isAnimating = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Theme goes before super.onCreate and setContentView so inflation uses it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        activity = this;
        selfActivity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        insetBackground = new InsetDrawable(transparentDrawable, 24);

        // A builder with no detections configured yields an empty policy, replacing any VM policy
        // set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Analytics.registerReceiver(activity, shopReceiver);

        // A saved tab wins over the intent's; -1 means none was given and later maps to tab 3.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab")) {
            initialTab = savedInstanceState.getInt("tab");
        } else {
            initialTab = getIntent().getIntExtra("tab", -1);
        }

        // Saved state is used only when all four flag keys are present; shop may be absent there
        // and then stays null.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("shop_uid") &&
                savedInstanceState.containsKey("isAdminMode") &&
                savedInstanceState.containsKey("isAdminDemoMode") &&
                savedInstanceState.containsKey("isSellerType")) {

            shopId = savedInstanceState.getInt("shop_uid");
            isAdminMode = savedInstanceState.getBoolean("isAdminMode");

            isAdminDemoMode = savedInstanceState.getBoolean("isAdminDemoMode");
            isSellerType = savedInstanceState.getBoolean("isSellerType");
            shop = (Shop) savedInstanceState.getSerializable("shop");
        } else if (getIntent() != null && getIntent().hasExtra("shop_uid")) {
            shopId = getIntent().getIntExtra("shop_uid", -1);
            isAdminMode = getIntent().getBooleanExtra("adminMode", false);
            isSellerType = getIntent().getBooleanExtra("sellerType", false);
            isAdminDemoMode = getIntent().getBooleanExtra("adminDemoMode", false);
        } else {
            // With no shop to show, restart at SplashActivity in a fresh task and finish,
            // returning before any view is looked up.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
            return;
        }

        // Also catches an explicit -1 from either source, since -1 is the field's "no shop" value.
        if (shopId == -1) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
            return;
        }

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted whenever a shop screen is created.
        notificationManager.cancelAll();

        shopName = findViewById(R.id.name);
        shopDescription = findViewById(R.id.shop_description);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        profilePic = findViewById(R.id.profile_pic);
        header = findViewById(R.id.header);
        contentHolder = findViewById(R.id.ll_content_holder);

        guestModeToolbar = findViewById(R.id.toolbar_guest_mode);
        followText = findViewById(R.id.tv_follow);
        unfollowText = findViewById(R.id.tv_unfollow);

        shopDescription = findViewById(R.id.shop_description);
        viewPager = findViewById(R.id.viewpager);
        guestModeToolbar = findViewById(R.id.toolbar_guest_mode);
        followText = findViewById(R.id.tv_follow);
        unfollowText = findViewById(R.id.tv_unfollow);
        silverShopBadge = findViewById(R.id.silver_shop);
        shopRateText = findViewById(R.id.shop_rate);
        progressBar = findViewById(R.id.progressBarLoadShop);
        loadingView = findViewById(R.id.insLoadingView);
        // appBarLayout is static, so it is shared by all ShopActivity instances: each onCreate
        // overwrites it with its own view, and onDestroy clears it only while it still holds that
        // instance's view.
        appBarLayout = findViewById(R.id.app_bar);
        shareButton = findViewById(R.id.ibShare);
        optionsButton = findViewById(R.id.ibOptionsIcon);
        discountLayout = findViewById(R.id.rlDiscount);
        offerImage = findViewById(R.id.ivOffer);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        fragmentContainer = findViewById(R.id.fragment_container);
        followHolder = findViewById(R.id.llFollowHolder);
        contactText = findViewById(R.id.tvContact);
        bioText = findViewById(R.id.tvBio);

        //new views
        toolbar = findViewById(R.id.toolbar1);
        shopTitleLayout = findViewById(R.id.rlShopTitle);
        shopImage = findViewById(R.id.civShop);
        shopNameText = findViewById(R.id.tvShopName);
        followToolbarText = findViewById(R.id.tvFollowToolbar);
        unfollowToolbarText = findViewById(R.id.tvUnfollowToolbar);
        followToolbarLayout = findViewById(R.id.rlFollowToolbar);

        // Unlike the settings screen, dark mode on API 23+ leaves the status bar untouched; light
        // mode replaces all system UI flags with the light-status-bar flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!ThemeHelper.isDarkMode(activity)) {
                int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        InsetsHelper.setOnApplyInsets(coordinatorLayout, new InsetsListener(this, 5));

        discountLayout.setVisibility(View.GONE);

        // The toolbar follow controls are hidden in admin demo mode.
        if (isAdminDemoMode) {
            followToolbarLayout.setVisibility(View.GONE);
        } else {
            followToolbarLayout.setVisibility(View.VISIBLE);
        }

        // TabController is configured here before tab switching, touch dispatch or back handling
        // reach it; startTab falls back to 3 when initialTab is -1, for example a launch intent
        // without a "tab" extra.
        tabController = new TabController(activity, getSupportFragmentManager());
        tabController.fragmentContainer = fragmentContainer;
        tabController.appBarLayout = appBarLayout;
        tabController.adminMode = isAdminMode;
        tabController.startTab = (initialTab == -1) ? 3 : initialTab;
        tabController.tabSwitchListener = new TabSwitchListener(this, 5);

        tabController.tabPageListener = new TabPageListener(this, 4);

        optionsButton.setOnClickListener(new EstelamRowClickListener(this, 12));

        shareButton.setOnClickListener(new ErsalRowClickListener(this, 8));

        loadingView.setVisibility(View.GONE);

        // set header size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Header height is 40% of the screen width, truncated to an int: a 1080-pixel-wide display
        // gives 432 px.
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        layoutParams.height = (int) (width * 0.4);
        header.setLayoutParams(layoutParams);

        // replace the pager's scroller through reflection
        try {
            Field mScroller;
            // Replaces ViewPager's private mScroller with a SmoothViewPagerScroller that uses a
            // linear interpolator; if the field is missing or inaccessible, the exception is
            // swallowed and the pager keeps its default scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SmoothViewPagerScroller scroller = new SmoothViewPagerScroller(activity, new LinearInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (Exception ignore) {
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentHolder.getLayoutParams();
        // Content starts 63dp above the header's bottom edge: with a 432-px header and 63dp
        // converting to 189 px, the top margin is 243 px.
        params.setMargins(0, layoutParams.height - DisplayUtils.dpToPx(63.0F, activity), 0, 0);

        if (savedInstanceState != null) {
            Intent startIntent = savedInstanceState.getParcelable("intent");
            setIntent(startIntent);
        }

        guestModeToolbar.setVisibility(View.GONE);

        // The request gets the shop id and a ShopLoadCallback that holds this activity.
        ApiRequest shopRequest = new ShopRequest(activity, 2);
        shopRequest.setShopId(shopId);
        shopRequest.setCallback(new ShopLoadCallback(this));

        StatusBarHelper.setup(activity);

        silverShopBadge.setOnClickListener(new ButtonClickListener(this, 8));

        contactText.setOnClickListener(new OnClickAddListener(this, 7));

        setSupportActionBar(toolbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    @Override
    public final void onDestroy() {
        // Another ShopActivity created later may have replaced the static field; the identity
        // check leaves that newer screen's reference in place.
        if (appBarLayout != null && appBarLayout == findViewById(R.id.app_bar)) {
            appBarLayout = null;
        }
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; any
        // exception here is ignored.
        try{
            activity.unregisterReceiver(shopReceiver);
        }catch (Exception x){}
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                throw null;
            }
            throw null;
        }


    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys match onCreate's restore branch, which needs all four flag keys present.
        // "tab" stores initialTab, not the tab currently shown, and shop is stored as a
        // Serializable.
        outState.putInt("shop_uid", shopId);
        outState.putBoolean("isAdminMode", isAdminMode);
        outState.putBoolean("isAdminDemoMode", isAdminDemoMode);
        outState.putBoolean("isSellerType", isSellerType);
        outState.putInt("tab", initialTab);
        outState.putSerializable("shop",shop);

        super.onSaveInstanceState(outState);
    }



    public final boolean isNightHour() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour < 0 || hour > 8;
    }

    public final void loadDiscountCodes() {
        try {

            // Fetches this shop's discount codes; a successful parse replaces discountCodes as a
            // whole.
            ApiRequest discountCodesRequest = new DiscountCodesRequest(activity, 0);
            discountCodesRequest.setShopId(shopId);
            discountCodesRequest.setCallback(new ApiCallback() {
                @Override
                public void _RESULT_OK(String message, JSONObject data) {
                    try {
                        discountCodes = DiscountCode.parse(data.getJSONArray("discount_codes"));

                        // A non-empty list shows the discount banner, makes it clickable and
                        // shakes the offer icon; an empty list hides it. JSON errors and API
                        // errors leave the banner as it was, which is GONE after onCreate.
                        if(discountCodes.size() > 0) {
                            discountLayout.setVisibility(View.VISIBLE);
                            discountLayout.setOnClickListener(new IntroContinueClickListener(ShopActivity.this,15));

                            Animation AnimationShake1 = AnimationUtils.loadAnimation(activity, R.anim.shake1);
                            offerImage.startAnimation(AnimationShake1);

                        } else {
                            discountLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void _RESULT_ERROR(int error_code, String message) {

                }
            });

        } catch (Exception ExcNChRequest) {
        }
    }
}
