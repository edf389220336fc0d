package ir.torlerix.pasazh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.getcapacitor.BridgeActivity;

/**
 * Hosts the Capacitor bridge. It also covers the window with a native splash overlay until the
 * page has loaded and either the Lottie animation has ended or the minimum time has passed. It
 * also shows the Cafe Bazaar rating dialog.
 */
public class MainActivity extends BridgeActivity {
    private View splashOverlay;
    private View splashRetryContainer;


    private AlertDialog currentErrorDialog; // برای مدیریت دایالوگ جاری

    private boolean splashHidden = false;
    private boolean pageLoaded = false;
    private boolean minSplashElapsed = false;
    private boolean lottieAnimationFinished = false; // برای اطمینان از پخش کامل انیمیشن
    private boolean updateDialogShown = false; // جلوگیری از نمایش چند باره دیالوگ
    private boolean isLottieSplash = false; // whether I should wait for Lottie end
    private long splashStartMs = 0L;

    private String lastFailingUrl = null;
    private int consecutiveErrorCount = 0;



    private void showCafeBazaarRatingDialog(Runnable onShow) {
        // onShow still runs when no dialog can be shown, so the caller is never left waiting.
        // Exceptions it throws are swallowed.
        if (isFinishing() || isDestroyed()) {
            try { onShow.run(); } catch (Exception ignored) {}
            return;
        }
        
        // Posted to the main looper because dialogs must be built on the UI thread. The activity
        // may finish before the post runs, so the state is checked again inside.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            try {
                if (isFinishing() || isDestroyed()) {
                    try { onShow.run(); } catch (Exception ignored) {}
                    return;
                }
                
                // Create custom dialog view
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_network_error, null);
                TextView titleText = dialogView.findViewById(R.id.dialog_title);
                TextView messageText = dialogView.findViewById(R.id.dialog_message);
                View primaryBtn = dialogView.findViewById(R.id.dialog_btn_primary);
                View secondaryBtn = dialogView.findViewById(R.id.dialog_btn_secondary);

                // Apply IRANYekan font family and specific weights to dialog
                try {
                    // If any font asset or cast fails, the remaining styling in this block is
                    // skipped. The views keep their default typefaces.
                    Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
                    Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                    Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");
                    titleText.setTypeface(boldFont);
                    messageText.setTypeface(regularFont);
                    ((TextView)primaryBtn).setTypeface(boldFont);
                    ((TextView)secondaryBtn).setTypeface(mediumFont);
                } catch (Exception ignored) {}

                // Dialog padding
                try { dialogView.setPadding(dp(24), dp(12), dp(24), dp(24)); } catch (Exception ignored) {}

                // Force-set star icon and container sizes and spacing
                try {
                    ImageView iconView = dialogView.findViewById(R.id.dialog_icon);
                    View iconContainer = dialogView.findViewById(R.id.dialog_icon_container);
                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.ic_dialog_star);
                        // Fixed size for the star icon
                        try {
                            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                            lp.width = dp(64);
                            lp.height = dp(64);
                            iconView.setLayoutParams(lp);
                            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            iconView.setAdjustViewBounds(false);
                            iconView.setPadding(0, 0, 0, 0);
                            // Gravity and margins are only set when the icon's parent is a
                            // FrameLayout. Other layout params keep just the 64 dp size.
                            if (lp instanceof android.widget.FrameLayout.LayoutParams) {
                                android.widget.FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) lp;
                                flp.gravity = android.view.Gravity.CENTER;
                                flp.topMargin = 0; flp.bottomMargin = 0; flp.leftMargin = 0; flp.rightMargin = 0;
                                iconView.setLayoutParams(flp);
                            }
                        } catch (Exception ignored2) {}
                    }
                    if (iconContainer != null) {
                        iconContainer.setBackgroundResource(R.drawable.dialog_icon_bg_star);
                        // Fixed size for the icon container
                        try {
                            ViewGroup.LayoutParams lp = iconContainer.getLayoutParams();
                            lp.width = dp(84);
                            lp.height = dp(84);
                            iconContainer.setLayoutParams(lp);
                            // Same rule for the container: centring and the 16 dp bottom gap apply
                            // only inside a LinearLayout.
                            if (lp instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                                llp.gravity = Gravity.CENTER_HORIZONTAL;
                                llp.topMargin = dp(0);
                                llp.bottomMargin = dp(16);
                                iconContainer.setLayoutParams(llp);
                            }
                            iconContainer.setPadding(0,0,0,0);
                        } catch (Exception ignored2) {}
                    }
                } catch (Exception ignored) {}

                // Hide the title text
                titleText.setText("");
                // GONE rather than empty text, so the title takes no space above the message.
                try { if (titleText.getText().toString().isEmpty()) titleText.setVisibility(View.GONE); } catch (Exception ignored) {}
                
                // Set new message
                messageText.setText("چنانچه از پاساژ رضایت داری می توانید با ارائه نظر در کافه بازار ما را حمایت نمایید");

                // Set buttons text
                ((TextView)primaryBtn).setText("امتیاز می دهم");
                ((TextView)secondaryBtn).setText("خروج");

                // Build the dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                // Cancelable, so back or an outside tap closes it without opening Bazaar or
                // running onShow.
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                // Transparent window background for the custom layout
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                }
                
                // Close previous dialog if open
                if (currentErrorDialog != null && currentErrorDialog.isShowing()) {
                    try {
                        currentErrorDialog.dismiss();
                    } catch (Exception ignored) {}
                }
                currentErrorDialog = dialog;

                // Set button listeners
                primaryBtn.setOnClickListener(v -> {
                    dialog.dismiss();
                    currentErrorDialog = null;
                    // Open CafeBazaar for rating
                    try {
                        // The first attempt opens the Bazaar app directly, pinned to its package.
                        // If no activity handles it, startActivity throws and the web page for the
                        // same package name opens instead.
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                        intent.setPackage("com.farsitel.bazaar");
                        startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + getPackageName()));
                            // NEW_TASK lets the browser open in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception ignored) {}
                    }
                });
                secondaryBtn.setOnClickListener(v -> {
                    dialog.dismiss();
                    currentErrorDialog = null;
                    // Run the exit callback
                    try { onShow.run(); } catch (Exception ignored) {}
                });

                // Cancelling with back or an outside tap runs nothing, and neither does the
                // primary button. Only the secondary button, or a failure, runs onShow.
                dialog.setOnCancelListener(d -> {
                    // Nothing to do on cancel
                });
                dialog.setOnDismissListener(d -> {
                    // Clear the field only if it still points at this dialog. Dismissing a dialog
                    // that was already replaced must not drop the newer one.
                    if (currentErrorDialog == dialog) currentErrorDialog = null;
                });
                dialog.show();

            } catch (Exception e) {
                try { onShow.run(); } catch (Exception ignored) {}
            }
        });
    }

    private void createSplashOverlay() {
        try {
            splashStartMs = System.currentTimeMillis();
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.parseColor("#00297c"));
            // Ensure overlay does NOT consume window insets, so it can cover edge-to-edge area
            root.setFitsSystemWindows(false);
            root.setClipToPadding(false);
            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Center: Lottie animation preferred, fallback to PNG logo if Lottie not available
            ImageView logo;
            boolean lottieOk = false;
            try {
                LottieAnimationView lottie = new LottieAnimationView(this);
                // Asset must be under android/app/src/main/assets/lottie/pasazh_logo.json
                lottie.setAnimation("lottie/pasazh_logo.json");
                // A repeat count of 0 plays the animation once. This is what lets onAnimationEnd
                // fire and release the splash.
                lottie.setRepeatCount(0);
                lottie.setSpeed(1f);
                lottie.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams lpLottie = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(680));
                lpLottie.gravity = Gravity.CENTER;
                lpLottie.leftMargin = dp(12);
                lpLottie.rightMargin = dp(12);
                // A negative top margin lifts the centred logo 24 dp above the true centre.
                lpLottie.topMargin = -dp(24);
                lottie.setLayoutParams(lpLottie);
                // When animation ends, if everything is ready, we can hide splash
                lottie.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        lottieAnimationFinished = true;
                        // Set again on end so the hide check uses the Lottie rule.
                        isLottieSplash = true;
                        // Lottie pass نمایش داده شد؛ فوراً تلاش برای مخفی‌سازی
                        tryHideSplashOverlay();
                    }
                });
                lottie.playAnimation();
                logo = lottie;
                lottieOk = true;
                // Set only after playAnimation returns. If Lottie setup throws, the PNG path
                // clears it, so the splash falls back to the timer rule.
                isLottieSplash = true; // only treat as lottie-based when playing
            } catch (Exception ignored) {
                // Fallback to PNG splash logo if Lottie not available
                logo = new ImageView(this);
                // getIdentifier returns 0 when the name is not found. No drawable is set in that
                // case, so the launcher icon is tried next.
                logo.setImageResource(getResources().getIdentifier("pasazh_logo_white", "drawable", getPackageName()));
                if (logo.getDrawable() == null) {
                    logo.setImageResource(getResources().getIdentifier("ic_launcher", "mipmap", getPackageName()));
                }
                logo.setAdjustViewBounds(true);
                logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                isLottieSplash = false; // not playing Lottie; enforce minimum duration
                lottieAnimationFinished = false;
            }
            FrameLayout.LayoutParams lpLogo;
            if (lottieOk) {
                // If Lottie is used, set layout params there instead (width/height already set above).
                lpLogo = (FrameLayout.LayoutParams) logo.getLayoutParams();
            } else {
                // If PNG fallback, center and sensible height with margins
                lpLogo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(380));
                lpLogo.gravity = Gravity.CENTER;
                lpLogo.leftMargin = dp(16);
                lpLogo.rightMargin = dp(16);
                lpLogo.topMargin = -dp(24);
                logo.setLayoutParams(lpLogo);
            }

            // Bottom texts (company + version)
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams lpTexts = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpTexts.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lpTexts.bottomMargin = dp(48);
            lpTexts.leftMargin = dp(16);
            lpTexts.rightMargin = dp(16);
            texts.setLayoutParams(lpTexts);

            TextView compName = new TextView(this);
            compName.setText("شرکت نمونه");
            compName.setTextColor(Color.WHITE);
            compName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            compName.setGravity(Gravity.CENTER);
            compName.setAlpha(0.98f);
            // Allow wrapping and force RTL
            compName.setSingleLine(false);
            // Allows up to two lines with no ellipsis, so a long name wraps instead of being cut.
            compName.setMaxLines(2);
            compName.setEllipsize(null);
            compName.setTextDirection(View.TEXT_DIRECTION_RTL);
            compName.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            compName.setHorizontallyScrolling(false);
            // Regular font with bold style
            try {
                Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                compName.setTypeface(regularFont, Typeface.BOLD);
            } catch (Exception e) {
                // Without the font asset, the default typeface is made bold instead.
                compName.setTypeface(null, Typeface.BOLD);
            }
            // Full width, centered
            LinearLayout.LayoutParams compLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            compLp.gravity = Gravity.CENTER;
            compName.setLayoutParams(compLp);
            texts.addView(compName);

            
            TextView version = new TextView(this);
            version.setText("نسخه " + getVersionName());
            version.setTextColor(Color.WHITE);
            version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            version.setGravity(Gravity.CENTER);
            version.setAlpha(0.9f);
            version.setSingleLine(false);
            // Light weight for version
            try {
                Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanweblightfanum.ttf");
                version.setTypeface(lightFont);
            } catch (Exception ignored) {}
            LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vLp.topMargin = dp(4);
            vLp.gravity = Gravity.CENTER;
            version.setLayoutParams(vLp);
            texts.addView(version);

            // Progress ring
            ProgressBar progress = new ProgressBar(this);
            progress.setIndeterminate(true);
            try { progress.getIndeterminateDrawable().setTint(Color.WHITE); } catch (Exception ignored) {}
            FrameLayout.LayoutParams lpProg = new FrameLayout.LayoutParams(dp(32), dp(32));
            lpProg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // 112 dp from the bottom keeps the ring above the text block, which sits 48 dp from
            // the bottom.
            lpProg.bottomMargin = dp(112);
            progress.setLayoutParams(lpProg);

            // Retry UI (hidden initially) centered
            LinearLayout retryBox = new LinearLayout(this);
            retryBox.setOrientation(LinearLayout.VERTICAL);
            retryBox.setGravity(Gravity.CENTER);
            retryBox.setVisibility(View.GONE);
            FrameLayout.LayoutParams lpRetry = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpRetry.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // The 80 dp top margin pushes the retry box below the centre, clear of the logo area.
            lpRetry.topMargin = dp(80);
            retryBox.setLayoutParams(lpRetry);

            // Icon: Large retry arrow
            TextView retryIcon = new TextView(this);
            retryIcon.setText("↻");
            retryIcon.setTextColor(Color.WHITE);
            retryIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            retryIcon.setGravity(Gravity.CENTER);
            retryIcon.setAlpha(0.95f);
            // Apply regular weight to icon
            try {
                Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                retryIcon.setTypeface(regularFont);
            } catch (Exception ignored) {}
            retryBox.addView(retryIcon);

            // Message: Clean, simple text
            TextView retryMsg = new TextView(this);
            retryMsg.setText("اتصال برقرار نیست");
            retryMsg.setTextColor(Color.WHITE);
            retryMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            retryMsg.setGravity(Gravity.CENTER);
            retryMsg.setAlpha(0.9f);
            // Apply medium weight to message
            try {
                Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");
                retryMsg.setTypeface(mediumFont);
            } catch (Exception ignored) {}
            LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgLp.topMargin = dp(8);
            retryMsg.setLayoutParams(msgLp);
            retryBox.addView(retryMsg);

            // Button: White button with brand color text
            TextView retryBtn = new TextView(this);
            retryBtn.setText("تلاش مجدد");
            retryBtn.setTextColor(Color.parseColor("#E42320")); // Brand red color
            retryBtn.setBackgroundColor(Color.WHITE);
            retryBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            retryBtn.setGravity(Gravity.CENTER);
            retryBtn.setPadding(dp(24), dp(10), dp(24), dp(10));

            // Apply bold weight to button text
            try {
                Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
                retryBtn.setTypeface(boldFont);
            } catch (Exception ignored) {}
            
            // White background with rounded corners
            GradientDrawable btnBg = new GradientDrawable();
            btnBg.setColor(Color.WHITE);
            btnBg.setCornerRadius(dp(12));
            
            retryBtn.setBackground(btnBg);
            
            LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpBtn.topMargin = dp(16);
            lpBtn.gravity = Gravity.CENTER;
            retryBtn.setLayoutParams(lpBtn);
            retryBtn.setOnClickListener(v -> {
                // Animate retry icon rotation
                retryIcon.animate().rotationBy(360).setDuration(600).start();
                
                // Change button text temporarily
                retryBtn.setText("در حال بررسی...");
                
                // Check network status after a short delay
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                    if (isNetworkAvailable()) {
                        // Network available, hide splash retry and reload
                        hideSplashRetry();
                        
                        // Load the saved target, or the app URL
                        WebView webView = getBridge() != null ? getBridge().getWebView() : null;
                        String targetUrl = getAppUrl();
                        if (webView != null) {
                            try {
                                android.content.SharedPreferences prefs = webView.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                                // A stored offlineTarget in the private "pasazh_shell" preferences
                                // takes priority. Without one, the app URL is loaded.
                                targetUrl = prefs.getString("offlineTarget", targetUrl);
                            } catch (Exception ignored) {}
                            // With no bridge WebView nothing is loaded, but the error counters
                            // below are still reset.
                            webView.loadUrl(targetUrl);
                        }

                        // Reset network error tracking
                        consecutiveErrorCount = 0;
                        lastFailingUrl = null;
                    } else {
                        // Still no network, reset button text
                        retryBtn.setText("تلاش مجدد");
                        
                        // Vibrate feedback
                        try {
                            android.os.Vibrator v1 = (android.os.Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (v1 != null) {
                                // A 50 ms pulse signals that the network is still unavailable.
                                v1.vibrate(50);
                            }
                        } catch (Exception ignored) {}
                    }
                }, 500);
            });
            retryBox.addView(retryBtn);

            root.addView(logo);
            root.addView(progress);
            root.addView(texts);
            root.addView(retryBox);
            splashRetryContainer = retryBox;

            // Attach on decor view so system insets (status/nav bars) do not shift it; ensure it's topmost covering everything
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            // The content view is used when the decor view is not available.
            if (decor == null) decor = (ViewGroup) findViewById(android.R.id.content);
            if (decor != null) {
                try { decor.setFitsSystemWindows(false); decor.setClipToPadding(false); } catch (Exception ignored) {}
                // These listeners replace the views' own inset handling and return the insets
                // untouched. Neither decor nor overlay gets padded for the system bars, so the
                // overlay reaches edge to edge.
                try { androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> insets); } catch (Exception ignored) {}
                root.setFitsSystemWindows(false); root.setClipToPadding(false);
                try { androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> insets); } catch (Exception ignored) {}
                // Added last to the decor, so it draws above the web content.
                decor.addView(root);
                // Assigned only once attached. Until then, tryHideSplashOverlay returns early.
                splashOverlay = root;

                // Subtle intro animations for logo and texts (keep logo stable otherwise)
                logo.setAlpha(0f);
                logo.setScaleX(0.92f);
                logo.setScaleY(0.92f);
                logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).setStartDelay(100).start();
                progress.setAlpha(0f);
                progress.animate().alpha(1f).setDuration(400).setStartDelay(600).start();
                texts.setAlpha(0f);
                texts.animate().alpha(1f).setDuration(500).setStartDelay(400).start();
            }

            // Ensure a minimum splash duration of 1.8 seconds
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                minSplashElapsed = true;
                tryHideSplashOverlay();
            }, 1800);

        } catch (Exception e) {
        }
    }

    private String getVersionName() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception ignored) {
            // Used when the package lookup throws. The splash then reads "نسخه 13.0.0".
            return "13.0.0";
        }
    }

    /**
     * Converts dp to pixels for the current screen density and rounds. For example, dp(24) is 48
     * px at density 2.0, and dp(32) is 84 px at density 2.625.
     */
    private int dp(int v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()));
    }

    private void tryHideSplashOverlay() {
        // The overlay is null when it never got attached. This method then does nothing, and the
        // splash flags have no effect.
        if (splashOverlay == null || splashHidden) return;
        // Both paths need pageLoaded. The Lottie path ignores minSplashElapsed and waits for the
        // animation's end. The PNG path waits for the 1800 ms timer instead. Either event calls
        // this method, so whichever arrives last triggers the hide.
        boolean readyToHide = isLottieSplash ? (lottieAnimationFinished && pageLoaded) : (minSplashElapsed && pageLoaded);
        if (readyToHide) {
            // ابتدا بررسی نسخه: اگر بروزرسانی اجباری لازم باشد، همین‌جا دیالوگ بروزرسانی نمایش داده می‌شود
            if (isUpdateRequired() && !updateDialogShown) {
                updateDialogShown = true;
                showUpdateDialog();
                return; // هنوز splash را مخفی نکن
            }
            // اگر بروزرسانی لازم نبود یا قبلاً دیالوگ نمایش داده شد، splash را مخفی کن
            forceHideSplashOverlay();
        }
    }

}
