/*
 * Shown when there is no network. It offers a retry button wired to RetryClickListener and asks
 * NetworkChecker to check the connection once on create. Back press restarts the app at
 * SplashActivity in a fresh task instead of returning.
 */
package ir.torlerix.pasazh;

import listeners.RetryClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import helpers.CropResultHolder;
import utils.ThemeHelper;

import common.NetworkChecker;

public class NoNetworkActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public NoNetworkActivity activity;
    public View retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setupTheme(this);

        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_no_network);
        // The status bar gets primaryDark on every API level, whatever the theme.
        ThemeHelper.setStatusBarColor(activity,getWindow(),R.color.colorPrimaryDark);

        retryButton = findViewById(R.id.bfRetry);

        retryButton.setOnClickListener(new RetryClickListener(this, 14));
        NetworkChecker.getInstance(activity).checkConnection();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent(activity, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so the splash screen
        // becomes the only one; the "exit" extra is passed along with it.
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        returnIntent.putExtra("exit", "exit");
        startActivity(returnIntent);
        Bitmap croppedBitmap = CropResultHolder.croppedBitmap;
        NoNetworkActivity.this.finish();
    }

}
