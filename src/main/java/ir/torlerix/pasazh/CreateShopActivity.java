/*
 * Runs the create-shop form screen. onCreate binds the form views, wires the click, focus and text
 * listeners, and fills the province and city spinners through ProvinceCityPicker. It also shows an
 * optional banner and an optional cached help video, whose values come from PreferenceStore. For
 * the logo, a result for request 136 carries photo paths, and the first path is sent to
 * CropImageActivity in mode 2. The crop result (request 140) is then read from CropResultHolder
 * into the logo views and logoBitmap. isVideoPrepared is the shared flag that onPause,
 * onBackPressed and onDestroy check before touching videoPlayer, which exists only when a help
 * video URL is set.
 */
package ir.torlerix.pasazh;

import DataModels.City;
import DataModels.Province;
import DataModels.RetryClickListener;

import Views.CircleImageView;
import Views.PasazhEditText;
import Views.PasazhTextView;

import listeners.DialogCancelListener;
import listeners.GenderContinueClickListener;
import listeners.ItemClickListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;

import cache.VideoCache;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import config.PlayerConfig;

import tasks.ExitHandlerRunnable;

import factories.ExtractorFactoryAdapter;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

import network.UserAgentProvider;

import com.google.android.exoplayer2.MediaItem;
import playback.VideoPlayer;

import handlers.EditTextFocusListener;
import handlers.ExitConfirmListener;
import handlers.PlayerEventListener;

import helpers.CropResultHolder;
import utils.PlayerFactory;
import utils.ThemeHelper;
import utils.TypingTimer;
import utils.UniqueAddressWatcher;

import helpers.UrlOpener;
import helpers.PreferenceStore;
import helpers.ProvinceCityPicker;

import events.OnGroupSelectedListener;
import buttons.AgeContinueClickListener;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;

public class CreateShopActivity extends base.BaseActivity {

    /**
     * Self-reference set in onCreate so anonymous listeners and helpers can pass the activity
     * without qualifying this.
     */
    public CreateShopActivity activity;
    public Spinner provinceSpinner;
    public Spinner citySpinner;
    public PasazhEditText tellEditText;
    public PasazhEditText mobileEditText;
    public PasazhEditText addressEditText;
    public PasazhEditText nameEditText;
    public PasazhEditText descriptionEditText;
    public PasazhEditText uniqueAddressEditText;
    public PasazhTextView uniqueAddressPreview;
    public PasazhTextView errName;
    public PasazhTextView errDescription;
    public PasazhTextView errUniqueAddress;
    public PasazhTextView errAddress;
    public PasazhTextView errProvinceCity;
    public PasazhTextView errLogo;
    public ProgressBar uniqueAddressProgress;
    public NestedScrollView scrollView;
    public LoadingDialog dialogHelper;
    public CheckBox rolesCheckBox;
    public PasazhTextView errRoles;
    public View saveButton;
    public ImageButton finishButton;
    public ShimmerLayout narrowMessageLayout;
    public PasazhTextView narrowMessageText;
    public FrameLayout logoFrame;
    public CircleImageView shopLogoImage;
    public ImageView changeLogoIcon;
    /**
     * Stays null until a request 140 crop result arrives; then holds the same bitmap shown in
     * shopLogoImage.
     */
    public Bitmap logoBitmap;
    public PlayerView playerView;
    /**
     * Created only when a help video URL is configured, so every use below is guarded by
     * isVideoPrepared.
     */
    public VideoPlayer videoPlayer;

    private static final int DEFAULT_INT = 0;

    /**
     * Initial value with id DEFAULT_INT (0) and a fixed escaped label; city below starts the same
     * way.
     */
    public Province province = new Province(DEFAULT_INT, "\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0633\u062a\u0627\u0646");
    public City city = new City(DEFAULT_INT, "\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0647\u0631");
    public boolean hasUniqueAddress = false;
    /**
     * Filled from the create-shop-help-video-url preference in onCreate; an empty string means no
     * player is created or shown.
     */
    public String helpVideoUrl = "";
    /**
     * Set true only at the end of the video setup, so when it is true videoPlayer is non-null and
     * prepared.
     */
    public boolean isVideoPrepared = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so theme work happens before the layout
        // is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices instead
        // tint the bar with colorPrimaryDark. On 23 and up, night mode tints it with the
        // background color and day mode switches to dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isNightMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, this.getWindow(), R.color.colorPrimaryDark);
        }

        // Specify the text we want to span our clickable region
        SpannableString ss = new SpannableString(getResources().getString(R.string.string_createshop_ruletext));
        // The rule page URL is read from preferences at click time, not when the span is built.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                UrlOpener.open(activity, PreferenceStore.getInstance(activity).getString("app-sellers-rule-page-url"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling but drops the underline that ClickableSpan draws.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Only characters 0 up to 12 (exclusive) of the rule text are clickable; setSpan throws if
        // the string resource is shorter than 12 characters.
        ss.setSpan(clickableSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PasazhTextView ruleText = (PasazhTextView) findViewById(R.id.ruleText);
        ruleText.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());

        scrollView = (NestedScrollView) findViewById(R.id.nsv);
        nameEditText = (PasazhEditText) findViewById(R.id.etName);
        errName = (PasazhTextView) findViewById(R.id.tvErrName);
        descriptionEditText = (PasazhEditText) findViewById(R.id.etDescription);
        errDescription = (PasazhTextView) findViewById(R.id.tvErrDescription);
        uniqueAddressEditText = (PasazhEditText) findViewById(R.id.etUniqueAddress);
        errUniqueAddress = (PasazhTextView) findViewById(R.id.tvErrUniqueAddress);
        uniqueAddressProgress = (ProgressBar) findViewById(R.id.pbUniqueAddress);
        uniqueAddressPreview = (PasazhTextView) findViewById(R.id.tvUniqueAddress);
        provinceSpinner = (Spinner) findViewById(R.id.spProvince);
        citySpinner = (Spinner) findViewById(R.id.spCity);
        addressEditText = (PasazhEditText) findViewById(R.id.etAddress);
        errAddress = (PasazhTextView) findViewById(R.id.tvErrAddress);
        PasazhTextView errTell = (PasazhTextView) findViewById(R.id.tvErrTell);
        tellEditText = (PasazhEditText) findViewById(R.id.etTell);
        PasazhTextView errMobile = (PasazhTextView) findViewById(R.id.tvErrMobile);
        mobileEditText = (PasazhEditText) findViewById(R.id.etMobile);
        errProvinceCity = (PasazhTextView) findViewById(R.id.tvErrProvinceCity);
        rolesCheckBox = (CheckBox) findViewById(R.id.cbRoles);
        errRoles = (PasazhTextView) findViewById(R.id.tvErrRoles);
        saveButton = findViewById(R.id.save);
        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        narrowMessageLayout = (ShimmerLayout) findViewById(R.id.slNarrowMessage);
        narrowMessageText = (PasazhTextView) findViewById(R.id.tvNarrowMessage);
        logoFrame = (FrameLayout) findViewById(R.id.flShopLogo);
        shopLogoImage = (CircleImageView) findViewById(R.id.civShopLogo);
        changeLogoIcon = (ImageView) findViewById(R.id.ivChangeLogo);
        errLogo = (PasazhTextView) findViewById(R.id.tvErrLogo);
        playerView = (PlayerView) findViewById(R.id.playerView);
        PasazhTextView titleLogoText = (PasazhTextView) findViewById(R.id.tvTitleLogo);

        // Click handling for the finish button and logo frame is delegated to listener objects
        // built with this activity and a numeric code.
        finishButton.setOnClickListener(new GenderContinueClickListener(this, 7));
        logoFrame.setOnClickListener(new AgeContinueClickListener(this, 3));

        // Built for its effect on the two spinners; the instance itself is not kept.
        new ProvinceCityPicker(activity, provinceSpinner, citySpinner, Province.getEntekhabOstan(), City.getEntekhabShahr(), new OnGroupSelectedListener(this));

        ItemClickListener availabilityCallback = new ItemClickListener(this, 4);
        Timer typingTimer = TypingTimer.Holder.timer;
        // This watcher is registered first, so on each edit it runs before the preview-mirroring
        // watcher added further down.
        uniqueAddressEditText.addTextChangedListener(new UniqueAddressWatcher(this, uniqueAddressEditText, errUniqueAddress, availabilityCallback, uniqueAddressProgress));
        // One shared focus listener instance serves all six text fields.
        EditTextFocusListener focusListener = EditTextFocusListener.INSTANCE;

        nameEditText.setOnFocusChangeListener(focusListener);
        descriptionEditText.setOnFocusChangeListener(focusListener);
        uniqueAddressEditText.setOnFocusChangeListener(focusListener);
        addressEditText.setOnFocusChangeListener(focusListener);
        tellEditText.setOnFocusChangeListener(focusListener);
        mobileEditText.setOnFocusChangeListener(focusListener);

        String topMessage = PreferenceStore.getInstance(activity).getString("create-shop-top-message");
        // An empty preference value hides the shimmer banner; any other value becomes its text.
        if (topMessage.equals("")) {
            narrowMessageLayout.setVisibility(View.GONE);
        } else {
            narrowMessageLayout.setVisibility(View.VISIBLE);
            narrowMessageText.setText(topMessage);
        }

        helpVideoUrl = PreferenceStore.getInstance(activity).getString("create-shop-help-video-url");
        // With no URL the player view is hidden and no player is created, leaving isVideoPrepared
        // false.
        if (helpVideoUrl.equals("")) {
            playerView.setVisibility(View.GONE);
        } else {
            playerView.setVisibility(View.VISIBLE);
            videoPlayer = PlayerFactory.create(activity);
            Uri videoUri = Uri.parse(helpVideoUrl);

            // The upstream factory fetches over the network with the app's user agent. Wrapping it
            // in CacheDataSourceFactory makes reads go through VideoCache first, so data already
            // cached can be served from disk.
            DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(activity,
                    UserAgentProvider.getUserAgent(activity), null);
            CacheDataSourceFactory cacheFactory =
                    new CacheDataSourceFactory(VideoCache.getInstance(activity),
                            upstreamFactory);

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorFactoryAdapter extractorsFactory1 = new ExtractorFactoryAdapter(extractorsFactory);

            DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(videoUri);
            MediaItem mediaItem = builder.build();

            // Throws NullPointerException if the built MediaItem has no playback properties; one
            // built with a URI has them.
            Objects.requireNonNull(mediaItem.playbackProperties);
            Object tag = mediaItem.playbackProperties.tag;

            // The loading check interval is ExoPlayer's byte interval for checking whether to keep loading:
            // 1048576 = 1024 × 1024, or 1 MiB.
            ProgressiveMediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(cacheFactory, extractorsFactory1)
                            .setDrmSessionManager(drmSessionManagerProvider.get(mediaItem))
                            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                            .setContinueLoadingCheckIntervalBytes(1048576)
                            .createMediaSource(mediaItem);

            // The source is set before prepare() so the player has something to load when
            // preparing.
            videoPlayer.setMediaSource(mediaSource);
            playerView.setPlayer(videoPlayer);
            // Keeps the screen on while this player view is displayed.
            playerView.setKeepScreenOn(true);
            videoPlayer.prepare();

            PlayerEventListener playerListener = new PlayerEventListener();
            videoPlayer.addListener(playerListener);

            PlayerConfig playerConfig = new PlayerConfig(3, 1);
            videoPlayer.setConfig(playerConfig);

            // Hides the fullscreen control in the player's layout.
            View hasFullScreenButton = playerView.findViewById(R.id.exo_fullscreen);
            hasFullScreenButton.setVisibility(View.GONE);
            isVideoPrepared = true;
        }


        uniqueAddressEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the raw unique-address text into the preview label on every keystroke,
                // with no filtering.
                uniqueAddressPreview.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        saveButton.setOnClickListener(new RetryClickListener(this, 5));

        ProvinceCityPicker.prepare(activity);
    }

    @Override
    public final void onPause() {
        // Pauses without releasing; the player is released only in onDestroy.
        if (isVideoPrepared) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.setPlayWhenReady(false);
            }
            int videoState = videoPlayer.getPlaybackState();
        }
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (isVideoPrepared) {
            int videoState = videoPlayer.getPlaybackState();
        }
    }

    @Override
    public final void onDestroy() {
        if (isVideoPrepared) {
            // Stops playback, then frees the player's resources; skipped when no help video was
            // set up.
            videoPlayer.setPlayWhenReady(false);
            videoPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs; it
     * shares the back-press path.
     */
    public void onClickClose(View v) {
        onBackPressed();
    }

    /**
     * Never calls super.onBackPressed, so a back press alone does not finish the activity; leaving
     * depends on the dialog's positive listener. The video is paused first so it does not keep
     * playing behind the dialog.
     */
    @Override
    public final void onBackPressed() {
        if (isVideoPrepared) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.setPlayWhenReady(false);
            }
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.title = activity.getString(R.string.tavajoh);
        dialog.message = "\u062f\u0631 \u0635\u0648\u0631\u062a \u062e\u0631\u0648\u062c \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u062d\u0630\u0641 \u0645\u06cc \u06af\u0631\u062f\u062f.\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f";
        // The dialog message is drawn in the dialogRed color.
        dialog.messageColor = activity.getResources().getColor(R.color.dialogRed);
        dialog.positiveText = activity.getString(R.string.khorooj);
        // Both dialog actions go to listener objects holding the dialog and a numeric code (0 for
        // positive, 5 for negative).
        dialog.positiveListener = new ExitConfirmListener(this, dialog, 0);
        dialog.negativeText = activity.getString(R.string.enseraf);
        dialog.negativeListener = new DialogCancelListener(dialog, 5);
        dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave the current logo unchanged, for example
        // CropImageActivity's back press, which sets RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            // Request 136 returns a list of photo paths under PHOTOS, and only the first is
            // cropped. Mode 2 makes CropImageActivity use a 1:1 crop with result size 200, and its
            // result returns here as request 140.
            if (requestCode == 136) { //for Logo
                ArrayList<String> photo = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                Intent cropIntent = new Intent(CreateShopActivity.this, CropImageActivity.class);
                cropIntent.putExtra("cropMode", 2);
                cropIntent.putExtra("path", photo.get(0));
                startActivityForResult(cropIntent, 140);
            }
            if (requestCode == 140) {
                // The cropped bitmap is read from the static CropResultHolder, not from the result
                // intent. The change-logo icon is hidden once a logo is set.
                shopLogoImage.setImageBitmap(CropResultHolder.bitmap);
                logoBitmap = CropResultHolder.bitmap;
                changeLogoIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Acts only when request 1's first permission is granted; an empty result array,
                // as with a cancelled request, does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A zero delay still queues the runnable on the UI thread, so it runs after
                    // this callback returns.
                    logoFrame.postDelayed(new ExitHandlerRunnable(this, 1), DEFAULT_INT);
                }
            }
        }
    }
}
