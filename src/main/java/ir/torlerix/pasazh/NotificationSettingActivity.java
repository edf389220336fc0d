/*
 * Shows a settings screen of on/off switches, each sitting in a clickable row, plus a finish
 * button. onCreate applies the theme, inflates the layout, colors the status bar by API level and
 * night mode, and looks up the views. It then gives each row its own click listener and gives each
 * switch its saved state from SettingsStore, where 1 means on, before attaching that switch's
 * change listener. The public onClick methods send a tap to their switch through performClick, so
 * a row tap and a direct tap on the switch take the same change-listener path. Every listener is
 * built with this activity.
 */
package ir.torlerix.pasazh;

import listeners.NewProductClickListener;
import listeners.JoinClickListener;
import listeners.FabClickListener;
import listeners.GlobalNotificationClickListener;
import listeners.BuyPlanClickListener;
import listeners.CancelClickListener;
import listeners.BuyStatusClickListener;
import listeners.FinishClickListener3;
import listeners.StoryNotificationClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.kyleduo.switchbutton.SwitchButton;

import actions.EntekhabClickListener;

import callbacks.EntekhabCheckedListener;
import callbacks.StoryCheckedListener;
import callbacks.StockCheckChangeListener;
import callbacks.GlobalCheckedListener;
import callbacks.CommentCheckedListener;
import callbacks.BuyStatusCheckedListener;
import callbacks.ProductStatusCheckedListener;
import callbacks.ShopHeaderCheckedListener;

import utils.ThemeHelper;
import utils.SettingsStore;

import toggles.ProImageEditorCheckedListener;

/**
 * Notification setting activity.
 */
public class NotificationSettingActivity extends BaseActivity {

    /**
     * Views that are used many time in this class are defined here.
     * */
    public static final int defaultValue = 0;
    /**
     * Public, and the activity is handed to every listener, so those listener objects can reach
     * these switches and rows through it.
     */
    public SwitchButton globalNotificationSwitch, commentNotificationSwitch, buyStatusNotificationSwitch, proImageEditorSwitch, shopHeaderLogoChangeNotificationSwitch, entekhabPishnahadDastchinCollectionNotificationSwitch, productStatusChangeNotificationSwitch, newProductNotificationSwitch, storyNotificationSwitch;
    public RelativeLayout globalNotificationLayout, commentNotificationLayout, buyStatusNotificationLayout, shopHeaderLogoChangeNotificationLayout, proImageEditorLayout, entekhabPishnahadDastchinCollectionNotificationLayout, productStatusChangeNotificationLayout, newProductNotificationLayout, storyNotificationLayout;
    public ImageButton finishButton;
    /**
     * Self reference used as the Context for SettingsStore and ThemeHelper calls below.
     */
    public NotificationSettingActivity activity;

    /**
     * This method is called on activity creation.
     * Initializing routines are done here.
     *
     * @param savedInstanceState Saved state of activity, helpful to resume created state.
     * */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, because a theme only
        // takes effect on views inflated after it is set.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        activity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        //region :: change statusbar color if i need :))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the light status bar flag exists: night mode paints the bar with the
            // background color, otherwise the flag switches the bar icons to dark.
            if (ThemeHelper.isNightMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                View decor = getWindow().getDecorView();
                // setSystemUiVisibility replaces the whole flag set with this one flag rather than
                // adding to earlier flags.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // Below API 23 the light flag is not available, so only a color is set.
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        //endregion

        //region :: initialize views
        proImageEditorSwitch = (SwitchButton) findViewById(R.id.swProImageEditor);
        // Each id must exist in activity_notification_setting with the matching view type, or the
        // cast or later calls fail.
        globalNotificationSwitch = (SwitchButton) findViewById(R.id.swGlobalNotification);
        commentNotificationSwitch = (SwitchButton) findViewById(R.id.swCommentNotification);
        buyStatusNotificationSwitch = (SwitchButton) findViewById(R.id.swBuyStatusNotification);
        productStatusChangeNotificationSwitch = (SwitchButton) findViewById(R.id.swProductStatusChangeNotification);
        entekhabPishnahadDastchinCollectionNotificationSwitch = (SwitchButton) findViewById(R.id.swEntekhabPishnahadDastchinCollectionNotification);
        shopHeaderLogoChangeNotificationSwitch = (SwitchButton) findViewById(R.id.swShopHeaderLogoChangeNotification);
        globalNotificationLayout = (RelativeLayout) findViewById(R.id.rlGlobalNotification);
        commentNotificationLayout = (RelativeLayout) findViewById(R.id.rlCommentNotification);
        buyStatusNotificationLayout = (RelativeLayout) findViewById(R.id.rlBuyStatusNotification);
        proImageEditorLayout = (RelativeLayout) findViewById(R.id.rlProImageEditor);
        shopHeaderLogoChangeNotificationLayout = (RelativeLayout) findViewById(R.id.rlShopHeaderLogoChangeNotification);
        entekhabPishnahadDastchinCollectionNotificationLayout = (RelativeLayout) findViewById(R.id.rlEntekhabPishnahadDastchinCollectionNotification);
        productStatusChangeNotificationLayout = (RelativeLayout) findViewById(R.id.rlStatusChangeNotification);
        newProductNotificationLayout = (RelativeLayout) findViewById(R.id.rlNewProductNotification);
        newProductNotificationSwitch = (SwitchButton) findViewById(R.id.swNewProductNotification);

        storyNotificationSwitch = (SwitchButton) findViewById(R.id.swStoryNotification);
        storyNotificationLayout = (RelativeLayout) findViewById(R.id.rlStoryNotification);

        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        //endregion

        //region :: click listeners for layouts :))
        globalNotificationLayout.setOnClickListener(new GlobalNotificationClickListener(this, 11));

        commentNotificationLayout.setOnClickListener(new CancelClickListener(this, 7));

        buyStatusNotificationLayout.setOnClickListener(new BuyStatusClickListener(this, 5));

        proImageEditorLayout.setOnClickListener(new FabClickListener(this, 3));

        shopHeaderLogoChangeNotificationLayout.setOnClickListener(new BuyPlanClickListener(this, 6));

        entekhabPishnahadDastchinCollectionNotificationLayout.setOnClickListener(new EntekhabClickListener(this, 4));

        productStatusChangeNotificationLayout.setOnClickListener(new JoinClickListener(this, 7));

        newProductNotificationLayout.setOnClickListener(new NewProductClickListener(this, 4));

        storyNotificationLayout.setOnClickListener(new StoryNotificationClickListener(this, 9));

        finishButton.setOnClickListener(new FinishClickListener3(this, 7));
        //endregion

        //region :: set selected values on all SwitchButtons
        if (SettingsStore.getInstance(activity).getInt("st_isProImageEditorActive") == 1)
            proImageEditorSwitch.setChecked(true);
        else
            proImageEditorSwitch.setChecked(false);

        // The checked state is restored before the listener is attached, so restoring saved values
        // does not fire the listener as if the user had changed them.
        proImageEditorSwitch.setOnCheckedChangeListener(new ProImageEditorCheckedListener(this, 1));

        // Only a stored value of exactly 1 turns a switch on; any other int, such as 0 or 2,
        // leaves it off.
        if (SettingsStore.getInstance(activity).getInt("st_isStroyNotificationActive") == 1) {
            storyNotificationSwitch.setChecked(true);
        } else {
            storyNotificationSwitch.setChecked(false);
        }

        // The story switch keeps its state under st_isStroyNotificationActive, spelled exactly
        // like this, so any code reading or writing this setting must use the same key.
        storyNotificationSwitch.setOnCheckedChangeListener(new StoryCheckedListener(this));

        if (SettingsStore.getInstance(activity).getInt("st_isStockCheckNotificationActive") == 1)
            newProductNotificationSwitch.setChecked(true);
        else
            newProductNotificationSwitch.setChecked(false);

        // Despite its field name, this switch mirrors st_isStockCheckNotificationActive and
        // reports changes to StockCheckChangeListener.
        newProductNotificationSwitch.setOnCheckedChangeListener(new StockCheckChangeListener(this));

        if (SettingsStore.getInstance(activity).getInt("st_isGlobalNotificationActive") == 1)
            globalNotificationSwitch.setChecked(true);
        else
            globalNotificationSwitch.setChecked(false);

        globalNotificationSwitch.setOnCheckedChangeListener(new GlobalCheckedListener(this));

        if (SettingsStore.getInstance(activity).getInt("st_isCommentNotificationActive") == 1)
            commentNotificationSwitch.setChecked(true);
        else
            commentNotificationSwitch.setChecked(false);

        commentNotificationSwitch.setOnCheckedChangeListener(new CommentCheckedListener(this));

        if (SettingsStore.getInstance(activity).getInt("st_isBuyStatusNotificationActive") == 1)
            buyStatusNotificationSwitch.setChecked(true);
        else
            buyStatusNotificationSwitch.setChecked(false);

        buyStatusNotificationSwitch.setOnCheckedChangeListener(new BuyStatusCheckedListener(this));

        if (SettingsStore.getInstance(activity).getInt("st_isProductStatusChangeNotificationActive") == 1)
            productStatusChangeNotificationSwitch.setChecked(true);
        else
            productStatusChangeNotificationSwitch.setChecked(false);

        productStatusChangeNotificationSwitch.setOnCheckedChangeListener(new ProductStatusCheckedListener(this));

        if(SettingsStore.getInstance(activity).getInt("st_isEntekhabPishnahadDastchinCollectionNotificationActive") == 1)
            entekhabPishnahadDastchinCollectionNotificationSwitch.setChecked(true);
        else
            entekhabPishnahadDastchinCollectionNotificationSwitch.setChecked(false);

        // Unlike the other switch listeners here, this one is built with an extra integer
        // argument.
        entekhabPishnahadDastchinCollectionNotificationSwitch.setOnCheckedChangeListener(new EntekhabCheckedListener(this, 0));

        if (SettingsStore.getInstance(activity).getInt("st_isShopHeaderLogoChangeNotificationActive") == 1) {
            shopHeaderLogoChangeNotificationSwitch.setChecked(true);
        } else {
            shopHeaderLogoChangeNotificationSwitch.setChecked(false);
        }

        shopHeaderLogoChangeNotificationSwitch.setOnCheckedChangeListener(new ShopHeaderCheckedListener(this));
        //endregion
    }

    /**
     * These public void name(View) methods have the shape that an android:onClick attribute in a
     * layout requires.
     */
    public void onClickClose(View view) {
        this.finish();
    }

    public void onClickProImageEditor(View view) {
        // performClick toggles the SwitchButton, which fires its OnCheckedChangeListener, so
        // storing the new value happens in that listener and not here.
        proImageEditorSwitch.performClick();
    }

    public void onClickGlobalNotification(View view) {
        globalNotificationSwitch.performClick();
    }

    public void onClickCommentNotification(View view) {
        commentNotificationSwitch.performClick();
    }

    public void onClickBuyStatusNotification(View view) {
        buyStatusNotificationSwitch.performClick();
    }

    public void onClickShopHeaderLogoChangeNotification(View view) {
        shopHeaderLogoChangeNotificationSwitch.performClick();
    }

    public void onClickEntekhabPishnahadDastchinCollectionNotification(View view) {
        entekhabPishnahadDastchinCollectionNotificationSwitch.performClick();
    }

    public void onClickProductStatusChangeNotification(View view) {
        productStatusChangeNotificationSwitch.performClick();
    }

    public void onClickStockCheckNotification(View view) {
        // Toggles the switch that mirrors st_isStockCheckNotificationActive.
        newProductNotificationSwitch.performClick();
    }
}
