/*
 * Builds the settings screen: applies the theme and status-bar styling, then finds each settings
 * row and attaches its click listener. The dark-mode row appears only on API 21 and above and
 * shows a stored status label, and the common-questions row appears only when a non-empty URL is
 * stored under "common-questions-url".
 */
package ir.torlerix.pasazh;

import DataModels.LogOutClickListener;

import Views.PasazhTextView;

import base.BaseActivity;

import helpers.PreferenceStore;

import listeners.CommonQuestionsClickListener;
import listeners.CompanyShabaHelpListener;
import listeners.DarkModeClickListener;
import listeners.FinishClickListener;
import listeners.FinishClickListener2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import helper.PrefsHelper;
import utils.ThemeHelper;

public class SettingActivity extends BaseActivity {
    public RelativeLayout commonQuestionsLayout;
    public RelativeLayout darkModeLayout;
    public RelativeLayout notificationSettingLayout;
    public RelativeLayout connectToUsLayout;
    public RelativeLayout logOutLayout;
    public PasazhTextView darkModeStatusText;

    public String commonQuestionsUrl = "";

    public SettingActivity activity;
    public static final int defaultStatus = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated layout already uses the
        // chosen theme.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        activity = this;

        // The configuration is applied after setContentView, so it affects only what is set from
        // here on, not the inflation.
        ThemeHelper.applyConfiguration(activity, getResources().getConfiguration());
        // On API 23+, dark mode tints the status bar with the background color, while light mode
        // sets the light-status-bar flag, which replaces every other system UI flag on the decor
        // view. Older versions get colorPrimaryDark.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        commonQuestionsLayout = findViewById(R.id.rlCommonQuestions);
        darkModeLayout = findViewById(R.id.rlDarkMode);
        notificationSettingLayout = findViewById(R.id.rlNotificationSetting);
        connectToUsLayout = findViewById(R.id.rlConnectToUs);
        logOutLayout = findViewById(R.id.rlLogOut);
        darkModeStatusText = findViewById(R.id.tvDescriptionDarkMode);

        ImageButton backButton = findViewById(R.id.ibFinish);
        backButton.setOnClickListener(new FinishClickListener2(this, 12));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            darkModeLayout.setVisibility(View.VISIBLE);
            // The label is replaced only when a value is stored; otherwise the text from the
            // layout stays.
            if (PrefsHelper.get(activity, "dark_mode_status_name") != null)
                darkModeStatusText.setText(PrefsHelper.get(activity, "dark_mode_status_name"));

        } else {
            darkModeLayout.setVisibility(View.GONE);
        }

        // Read once here, so a URL stored later only shows the row after the screen is recreated.
        commonQuestionsUrl = PreferenceStore.getInstance(activity).getString("common-questions-url");
        if (!commonQuestionsUrl.equals("")) {
            commonQuestionsLayout.setVisibility(View.VISIBLE);
        } else {
            commonQuestionsLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is GONE; a GONE row cannot be tapped.
        commonQuestionsLayout.setOnClickListener(new CommonQuestionsClickListener(this, 8));

        darkModeLayout.setOnClickListener(new DarkModeClickListener(this, 5));

        notificationSettingLayout.setOnClickListener(new FinishClickListener(this, 10));

        connectToUsLayout.setOnClickListener(new CompanyShabaHelpListener(this, 10));

        logOutLayout.setOnClickListener(new LogOutClickListener(this, 8));
    }
}
