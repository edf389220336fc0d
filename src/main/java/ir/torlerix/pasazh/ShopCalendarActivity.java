/*
 * Shows a video player above a calendar fragment and switches the player between normal and
 * fullscreen by requesting an orientation. The fullscreen button flips the requested orientation,
 * and onConfigurationChanged then resizes the player. In landscape the player fills the screen and
 * the app bar and calendar card are hidden; in portrait it is 220 dp tall and they return. Back in
 * landscape goes through the same button to return to portrait first. onCreate builds the calendar
 * fragment with a font and default settings and gives it this activity's eventColors map.
 */
package ir.torlerix.pasazh;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import base.BaseActivity;

import calendarconfig.MonthFormat;
import calendarconfig.WeekStart;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import calendarview.CalendarDay;
import calendarview.CalendarFragment;

import fonts.FontLoader;

import utils.ThemeHelper;

import java.util.HashMap;

import common.Utils;

public class ShopCalendarActivity extends BaseActivity {
    public AppBarLayout appBar;
    public CardView calendarCard;
    public ShopCalendarActivity activity;

    public CalendarFragment calendarFragment;
    public static final int defaultValue = 0;
    /**
     * The calendar fragment's eventColors field is pointed at this same map in onCreate, so
     * entries added here are visible to the fragment.
     */
    public HashMap<CalendarDay, Integer> eventColors = new HashMap<>();

    public PlayerView playerView;
    public ImageView fullscreenButton;

    @Override
    public void onBackPressed() {
        // In landscape the fullscreen toggle is used to leave fullscreen first
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The button's click listener requests portrait, so back rotates out of fullscreen
            // instead of closing the activity.
            fullscreenButton.performClick();
        } else
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);

            // FLAG_FULLSCREEN hides the status bar while the video fills the screen; the portrait
            // branch clears it again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            appBar.setVisibility(View.GONE);
            calendarCard.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The portrait height is 220 dp, converted to pixels for the current screen density.
            params.height = Utils.dpToPx(220, activity);
            playerView.setLayoutParams(params);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            appBar.setVisibility(View.VISIBLE);
            calendarCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_calendar);

        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        // Unlike a light-mode screen, dark mode here also paints the status bar with the
        // background color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);


        playerView = (PlayerView) findViewById(R.id.playerView);
        // The fullscreen button is looked up inside the player view's controller, not in the
        // activity layout.
        fullscreenButton = playerView.findViewById(R.id.exo_fullscreen);
        // Requesting an explicit orientation locks the screen to it. Each click picks the opposite
        // of the current orientation.
        fullscreenButton.setOnClickListener(v -> setRequestedOrientation(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        calendarCard = (CardView) findViewById(R.id.cvCalendar);

        Typeface typeface = FontLoader.getFont(activity, R.font.iran_yekan_medium);
        calendarFragment = new CalendarFragment();
        calendarFragment.typeface = typeface;
        calendarFragment.weekStart = WeekStart.DEFAULT;
        calendarFragment.monthFormat = MonthFormat.DEFAULT;
        // Clears the fragment's original map before the field is pointed at the activity's map;
        // the activity's map is not affected.
        calendarFragment.eventColors.clear();
        calendarFragment.eventColors = eventColors;
        // The fragment is added under its class name as tag, replacing any fragment in flCalendar;
        // commit runs the transaction asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flCalendar, calendarFragment, CalendarFragment.class.getName()).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
